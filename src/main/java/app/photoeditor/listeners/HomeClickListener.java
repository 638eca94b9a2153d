/*
 * Click handler for the home button on ShareActivity that may show an interstitial ad before
 * returning to FirstActivity. A new interstitial is loaded only when the device is online,
 * AdConfig.adShow is on, and at least adIntervalSeconds have passed since the "mytime" value. In
 * that case a loading dialog covers the load, and a HomeAdCallback does the navigation once the ad
 * closes. Every other online path starts FirstActivity and finishes ShareActivity at once;
 * offline, only a toast appears.
 */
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
import com.lorsatro.police.uniform.photoeditor.Act.ShareActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

/**
 * Handles home navigation with ad logic
 */
public class HomeClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public HomeClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AdConfig.isNetworkAvailable(activity)) {
            if (AdConfig.adShow) {
                // Elapsed seconds since the stored time. For example, now 1,700,000,100 and stored
                // 1,700,000,040 give 60. With adIntervalSeconds 60 an ad is loaded; at 59 seconds
                // the user goes home directly.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        - activity.preferences.getInt("mytime");
                if (seconds >= AdConfig.adIntervalSeconds) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
                    // The dialog cannot be cancelled, so the user waits until one of the load
                    // callbacks dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, AdConfig.interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load still takes the user home, so the click never stops at
                            // the ad.
                            AdConfig.isAdLoaded = false;
                            dialog.dismiss();
                            activity.startActivity(new Intent(activity, FirstActivity.class));
                            activity.finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            dialog.dismiss();
                            // Only show the ad while the app is at least started
                            if ((ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) {
                                AdConfig.isAdLoaded = true;
                                interstitialAd.show(activity);
                            } else {
                                // When the process is below STARTED the ad is skipped, and
                                // navigation happens here as on a failed load.
                                AdConfig.isAdLoaded = false;
                                activity.startActivity(new Intent(activity, FirstActivity.class));
                                activity.finish();
                            }
                            // The HomeAdCallback built here does the time-stamping and navigation
                            // once a shown ad closes or fails to show.
                            interstitialAd.setFullScreenContentCallback(
                                    new HomeAdCallback(new HomeAdHolder(HomeClickListener.this, this)));
                        }
                    });
                    // Returning here leaves navigation to the ad callbacks; the lines below cover
                    // the case where the interval has not yet passed.
                    return;
                }
                activity.startActivity(new Intent(activity, FirstActivity.class));
                activity.finish();
                return;
            }
            // Ads switched off: go home without loading anything.
            activity.startActivity(new Intent(activity, FirstActivity.class));
            activity.finish();
            return;
        }
        Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ad callback holder for full screen content
     */
    public static class HomeAdHolder {
        /**
         * Gives HomeAdCallback the listener, and through it the share activity whose preferences
         * it stamps and which it finishes.
         */
        public final HomeClickListener outer;
        public final InterstitialAdLoadCallback callback;

        public HomeAdHolder(HomeClickListener outer, InterstitialAdLoadCallback callback) {
            this.outer = outer;
            this.callback = callback;
        }
    }
}
