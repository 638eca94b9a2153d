/*
 * Handles a tap on a category card. Without a network it only shows a toast. With ads off, or
 * inside the ad interval, it opens the sub-category screen at once. Otherwise it shows a blocking
 * dialog and loads an interstitial, and AdLoadCallback takes over navigation from there.
 */
package app.category.frame;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryItem item;
    public final CategoriesAdapter adapter;

    public CategoryItemClickListener(CategoriesAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View v) {

        if (AdConfig.isNetworkAvailable(adapter.activity)) {
            if (AdConfig.adShow) {
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                // The gap in seconds since the last ad closed decides whether an ad is loaded. For
                // example, if adIntervalSeconds were 60 and the saved time were 1000, a tap at
                // 1059 gives 59 and skips the ad, while a tap at 1060 gives 60 and loads one.
                int savedTime = adapter.prefs.getInt("mytime");

                if ((currentTime - savedTime) >= AdConfig.adIntervalSeconds) {
                    Dialog progressDialog;
                    progressDialog = new Dialog(adapter.activity);
                    LayoutInflater inflater = LayoutInflater.from(adapter.activity);
                    View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);
                    progressDialog.setContentView(dialogView);

                    // The user cannot dismiss the dialog; AdLoadCallback closes it when the load
                    // succeeds or fails.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(adapter.activity,
                            AdConfig.interstitialAdUnitId,
                            adRequest,
                            new AdLoadCallback(this, progressDialog)
                    );

                } else {
                    adapter.activity.runOnUiThread(new OpenSubCategoryRunnable(this));
                }
            } else {
                adapter.activity.runOnUiThread(new OpenSubCategoryWithoutAdRunnable(this));
            }
        } else {
            Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
