/*
 * Receives the result of the interstitial request made by CategoryItemClickListener, and both
 * outcomes dismiss the progress dialog first. A failed load, or a load that finishes while the
 * process is below STARTED, opens the sub-category screen at once through
 * OpenSubCategoryAfterFailRunnable. Otherwise the ad is shown, and CategoryAdDismissCallback opens
 * the screen after the ad closes.
 */
package app.category.frame;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Non-cancelable dialog shown while the ad loads; it is closed both on success and on failure.
     */
    public final Dialog dialog;
    public final CategoryItemClickListener clickListener;

    public AdLoadCallback(CategoryItemClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        AdConfig.isAdLoaded = false;
        dialog.dismiss();
        clickListener.adapter.activity.runOnUiThread(new OpenSubCategoryAfterFailRunnable(AdLoadCallback.this));

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        dialog.dismiss();

        // only show the ad while the app is at least started
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            // The flag is set only when show is called; the other two outcomes clear it.
            AdConfig.isAdLoaded = true;

            interstitialAd.show(clickListener.adapter.activity);
        } else {
            AdConfig.isAdLoaded = false;
            clickListener.adapter.activity.runOnUiThread(new OpenSubCategoryAfterFailRunnable(AdLoadCallback.this));
        }

        interstitialAd.setFullScreenContentCallback(new CategoryAdDismissCallback(AdLoadCallback.this));

    }
}
