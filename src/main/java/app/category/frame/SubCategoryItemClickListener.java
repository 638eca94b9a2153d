/*
 * Handles a tap on a frame in the sub-category list. It works out the frame's local file from its
 * URL. Only if that file exists does it decode the file into SubCategoriesActivity.decodedBitmap
 * and open SuitActivity, either directly or after an interstitial. It uses the same network,
 * adShow and interval checks as the category screen. The URL and the file name are kept in fields
 * of the adapter, so each click overwrites them.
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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SubCategoryItemClickListener implements View.OnClickListener {
    /**
     * SubCategoryAdapter whose activity, items and path fields each click reads and overwrites.
     */
    public final SubCategoriesActivity.SubCategoryAdapter holder;
    /**
     * Position captured when the listener is created and used to index holder.items.
     */
    public final int position;

    public SubCategoryItemClickListener(SubCategoriesActivity.SubCategoryAdapter holder, int position) {
        this.holder = holder;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // If the lookup throws, the catch ignores it, and currentUrl and fileName keep their
        // values from the previous click.
        try {
            holder.currentUrl = holder.items.get(this.position).frameUrl;
            // Takes the text after the last slash: a frameUrl ending in "/frames/red.png" gives
            // "red.png". With no slash, lastIndexOf returns -1 and the whole URL is kept.
            holder.fileName = holder.currentUrl.substring(holder.currentUrl.lastIndexOf("/") + 1);

        } catch (Exception ignored) {
        }
        // Frames are looked for in a fixed folder under the app's private files directory.
        holder.folderPath = holder.activity.getFilesDir().getAbsolutePath() + "/Love Photo Frame/";
        File frameFile = new File(holder.folderPath, holder.fileName);

        // The extra "/" makes a double slash, which File normalizes, so this names the same file
        // as frameFile.
        SubCategoriesActivity.downloadedFile = new File(holder.folderPath + "/" + holder.fileName);

        System.out.println("f1==" + SubCategoriesActivity.downloadedFile);


        // Only a frame already on disk goes on; for a missing file this method does nothing more.
        if (frameFile.exists()) {


            // Decoded before the network and ad checks, so the static bitmap is set even when the
            // offline branch only shows a toast.
            SubCategoriesActivity.decodedBitmap = BitmapFactory.decodeFile(SubCategoriesActivity.downloadedFile.getAbsolutePath());

            // Even with the frame on disk, no connection means only a toast and no SuitActivity.
            if (AdConfig.isNetworkAvailable(holder.activity)) {
                if (AdConfig.adShow) {
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                    int savedTime = holder.activity.cacheHelper.getInt("mytime");

                    // Same interval rule as CategoryItemClickListener, but the saved time comes
                    // from the activity's cacheHelper.
                    if ((currentTime - savedTime) >= AdConfig.adIntervalSeconds) {
                        AdRequest adRequest = new AdRequest.Builder().build();

                        Dialog progressDialog;
                        progressDialog = new Dialog(holder.activity);
                        LayoutInflater inflater = LayoutInflater.from(holder.activity);
                        View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);
                        progressDialog.setContentView(dialogView);

                        // Blocking dialog that only the load callback below dismisses.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                        InterstitialAd.load(holder.activity,
                                AdConfig.interstitialAdUnitId,
                                adRequest,

                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                                        AdConfig.isAdLoaded = false;
                                        progressDialog.dismiss();
                                        holder.activity.startActivity(
                                                new Intent(holder.activity, SuitActivity.class)
                                        );

                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        progressDialog.dismiss();

                                        // only show the ad while the app is at least started
                                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {

                                            // Reached for STARTED or RESUMED. A process that is
                                            // only CREATED, as in the background, takes the else
                                            // branch and opens SuitActivity without the ad.
                                            AdConfig.isAdLoaded = true;

                                            interstitialAd.show(holder.activity);

                                        } else {
                                            AdConfig.isAdLoaded = false;
                                            holder.activity.startActivity(
                                                    new Intent(holder.activity, SuitActivity.class)
                                            );
                                        }

                                        // SuitLaunchAdCallback opens SuitActivity once the shown
                                        // ad closes or fails to show.
                                        interstitialAd.setFullScreenContentCallback(new SuitLaunchAdCallback(SubCategoryItemClickListener.this));

                                    }

                                });

                    } else {

                        // Inside the interval the frame opens straight away, without an ad.
                        holder.activity.startActivity(
                                new Intent(holder.activity, SuitActivity.class)
                        );

                    }


                } else {

                    holder.activity.startActivity(
                            new Intent(holder.activity, SuitActivity.class)
                    );

                }

            } else {
                Toast.makeText(holder.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

            }


        }


    }
}
