/*
 * Handles a tap on a subcategory frame by working out where that frame's file sits in app storage.
 * If the file is already there, it decodes the file into the static bitmap on
 * SubCategoriesActivity and then opens SuitActivity. Before opening, it may put up a
 * non-cancelable loading dialog and load an interstitial. That ad path is gated by network state,
 * the AdConfig switch and the seconds elapsed since the stored "mytime" value.
 */
package app.category.frame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SubCategoryLoadClickListener implements View.OnClickListener {
    public final SubCategoriesActivity.SubCategoryAdapter owner;
    public final int position;

    public SubCategoryLoadClickListener(SubCategoriesActivity.SubCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
        // The file name is the text after the last slash, so a URL ending in /frames/rose.png
        // gives rose.png. Any exception here is swallowed, which leaves currentUrl and fileName
        // holding whatever they held before.
        owner.currentUrl = owner.items.get(position).frameUrl;
        owner.fileName = owner.currentUrl.substring(owner.currentUrl.lastIndexOf("/") + 1);
    }
        catch (Exception  e){}

 owner.folderPath = owner.activity.getFilesDir().getAbsolutePath()+"/Love Photo Frame/";

        // Both references name the same file, because java.io.File collapses the doubled separator
        // that the string form gets from folderPath already ending in a slash.
        File frameFile = new File(owner.folderPath, owner.fileName);
        SubCategoriesActivity.downloadedFile = new File(owner.folderPath+"/"+owner.fileName);
        System.out.println("f1=="+SubCategoriesActivity.downloadedFile);

        // When the frame file is absent, this listener does nothing further and no download starts
        // from here.
        if (frameFile.exists()) {

            SubCategoriesActivity.decodedBitmap = BitmapFactory.decodeFile(SubCategoriesActivity.downloadedFile.getAbsolutePath());
            if (AdConfig.isNetworkAvailable(owner.activity)) {
                if (AdConfig.adShow) {
                    // Elapsed time is counted in whole epoch seconds. With "mytime" stored at 1000
                    // and the clock at 1045, difference is 45, so an ad is tried only if
                    // adIntervalSeconds is 45 or less.
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    int difference = currentTime - owner.activity.cacheHelper.getInt("mytime");
                    if (difference >= AdConfig.adIntervalSeconds) {
                        // The user cannot dismiss this dialog, so only the load callbacks below
                        // close it; both of them call dismiss.
                        Dialog dialog = new Dialog(owner.activity);
                        View view = LayoutInflater.from(owner.activity).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        AdRequest adRequest = new AdRequest.Builder().build();

                        InterstitialAd.load(owner.activity, AdConfig.interstitialAdUnitId, adRequest, new SuitLaunchClickListener.AdLoadListener(this) {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdConfig.isAdLoaded = false;
                                dialog.dismiss();
                                owner.activity.startActivity(new Intent(owner.activity, SuitActivity.class));


                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                dialog.dismiss();
                                // Show the ad only while the app process is at least started
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                    AdConfig.isAdLoaded = true;
                                    ad.show(owner.activity);
                                } else {
                                    // When the process is in the background, the loaded ad is not
                                    // shown and SuitActivity opens directly.
                                    AdConfig.isAdLoaded = false;
                                    owner.activity.startActivity(new Intent(owner.activity, SuitActivity.class));
                                }

                                ad.setFullScreenContentCallback(new SuitLaunchAdCallbackSecondary(this));
                            }
                        });
                    } else {
                        owner.activity.startActivity(new Intent(owner.activity, SuitActivity.class));
                    }
                } else {
                    owner.activity.startActivity(new Intent(owner.activity, SuitActivity.class));
                }
            } else {
                // Without a network the frame is not opened even though the file is local; only
                // the toast appears.
                Toast.makeText(owner.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
