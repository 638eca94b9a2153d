package app.photoeditor.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.ads.AdConfig;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

/**
 * Handles collage button click with ad logic
 */
public class FirstCollageClickListener implements View.OnClickListener {
    public final FirstActivity activity;

    public FirstCollageClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network only a toast appears and the gallery is not opened.
        if (AdConfig.isNetworkAvailable(activity)) {
            // With ads switched on, a click loads an interstitial once adIntervalSeconds have
            // passed since the last one closed, and opens the gallery at once before that. With
            // ads off, the gallery opens directly.
            if (AdConfig.adShow) {
                long currentTimeInMillis = System.currentTimeMillis();
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
                int lastAdSeconds = activity.preferences.getInt("mytime");
                if (seconds - lastAdSeconds < AdConfig.adIntervalSeconds) {
                    activity.startActivity(new Intent(activity, CollageGalleryActivity.class));
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
                // The dialog cannot be cancelled, so it blocks further taps until a load callback
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AdRequest adRequest = new AdRequest.Builder().build();
                // A fresh request and interstitial are made on each click past the interval. The
                // ad is shown once and not kept.
                InterstitialAd.load(activity, AdConfig.interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load still opens the gallery, so the click always leads
                        // somewhere.
                        AdConfig.isAdLoaded = false;
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, CollageGalleryActivity.class));
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Dismissed before show() so the loading dialog does not stay behind the
                        // ad.
                        dialog.dismiss();
                        // Only show the ad while the app is at least started
                        if ((ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) {
                            AdConfig.isAdLoaded = true;
                            interstitialAd.show(activity);
                        } else {
                            // Not shown: go on as a failed load does.
                            AdConfig.isAdLoaded = false;
                            activity.startActivity(new Intent(activity, CollageGalleryActivity.class));
                        }
                        // Once this callback is attached, closing the ad records the time and
                        // opens the gallery.
                        interstitialAd.setFullScreenContentCallback(
                                new CollageAdCallback(new CollageAdHolder(FirstCollageClickListener.this, this)));
                    }
                });
            } else {
                activity.startActivity(new Intent(activity, CollageGalleryActivity.class));
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ad callback holder for full screen content
     */
    public static class CollageAdHolder {
        /**
         * The ad callback reaches the listener's activity through this field, for preferences and
         * navigation.
         */
        public final FirstCollageClickListener outer;
        public final InterstitialAdLoadCallback callback;

        public CollageAdHolder(FirstCollageClickListener outer, InterstitialAdLoadCallback callback) {
            this.outer = outer;
            this.callback = callback;
        }
    }
}
