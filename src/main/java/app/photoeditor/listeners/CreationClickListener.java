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
import com.lorsatro.police.uniform.photoeditor.Act.My_Creation_Activity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

/**
 * Handles creation button click with ad logic
 */
public class CreationClickListener implements View.OnClickListener {
    public final FirstActivity activity;

    public CreationClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network only a toast appears and the creation screen is not opened.
        if (AdConfig.isNetworkAvailable(activity)) {
            // With ads on, a click loads an interstitial once adIntervalSeconds have passed since
            // the stored time, and opens the screen at once before that. With ads off, navigation
            // is immediate.
            if (AdConfig.adShow) {
                long currentTimeInMillis = System.currentTimeMillis();
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
                int lastAdSeconds = activity.preferences.getInt("mytime");
                if (seconds - lastAdSeconds < AdConfig.adIntervalSeconds) {
                    activity.startActivity(new Intent(activity, My_Creation_Activity.class));
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
                // The dialog cannot be cancelled, so it blocks repeat taps until a load callback
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                // A transparent window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AdRequest adRequest = new AdRequest.Builder().build();
                // A new request and interstitial are made per click past the interval. The ad is
                // shown at most once.
                InterstitialAd.load(activity, AdConfig.interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load still opens the creation screen, so the click always leads
                        // somewhere.
                        AdConfig.isAdLoaded = false;
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, My_Creation_Activity.class));
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Dismissed before show() so the loading dialog is gone when the ad
                        // appears.
                        dialog.dismiss();
                        // Only show the ad while the app is at least started
                        if ((ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) {
                            AdConfig.isAdLoaded = true;
                            interstitialAd.show(activity);
                        } else {
                            // Not shown: go on as a failed load does.
                            AdConfig.isAdLoaded = false;
                            activity.startActivity(new Intent(activity, My_Creation_Activity.class));
                        }
                        // After this callback is attached, closing the ad stores the time and
                        // opens My_Creation_Activity.
                        interstitialAd.setFullScreenContentCallback(
                                new CreationAdCallback(new CreationAdHolder(CreationClickListener.this, this)));
                    }
                });
            } else {
                activity.startActivity(new Intent(activity, My_Creation_Activity.class));
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ad callback holder for full screen content
     */
    public static class CreationAdHolder {
        /**
         * The ad callback reaches the listener's activity through this field, for preferences and
         * navigation.
         */
        public final CreationClickListener outer;
        public final InterstitialAdLoadCallback callback;

        public CreationAdHolder(CreationClickListener outer, InterstitialAdLoadCallback callback) {
            this.outer = outer;
            this.callback = callback;
        }
    }
}
