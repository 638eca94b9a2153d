/*
 * Handles a click in the cut dialog by maybe showing an interstitial ad, then opening
 * CategoriesActivity and cancelling the dialog. onClick checks the network, the global
 * AdConfig.adShow flag and the time since the last ad, and it loads the ad only when all three
 * pass. The load callback, a CutAdHolder, is handed to CutAdDismissCallback. After the ad closes,
 * that callback runs the same navigation and refreshes the "mytime" timestamp. AdConfig.isAdLoaded
 * is shared static state, set on every load outcome.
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
import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;
import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import app.ads.AdConfig;

import java.util.concurrent.TimeUnit;

public class CutAdClickListener implements View.OnClickListener {
    public final CutActivity activity;
    public final Dialog dialog;

    public CutAdClickListener(CutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Without a network only a toast appears; the dialog stays open and no navigation happens.
        if (AdConfig.isNetworkAvailable(this.activity)) {
            if (AdConfig.adShow) {
                // Seconds now minus the stored "mytime" seconds; e.g. stored 1000, now 1030 and an
                // interval of 20 gives 30, so the ad path runs.
                int secondsSinceLastAd = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - this.activity.preferences.getInt("mytime");
                if (secondsSinceLastAd >= AdConfig.adIntervalSeconds) {

                    Dialog adLoadingDialog = new Dialog(this.activity);
                    adLoadingDialog.setContentView(LayoutInflater.from(this.activity).inflate(R.layout.ad_load_dialog, null));
                    // Not cancelable, so the user cannot back out while the ad loads; both load
                    // outcomes below dismiss it.
                    adLoadingDialog.setCancelable(false);
                    adLoadingDialog.show();
                    adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this.activity, AdConfig.interstitialAdUnitId, adRequest, new CutAdHolder(this) {
                        // A load failure falls back to the same navigation as the no-ad paths, so
                        // the user still reaches CategoriesActivity.
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdConfig.isAdLoaded = false;
                            adLoadingDialog.dismiss();
                            CutAdClickListener.this.activity.startActivity(new Intent(CutAdClickListener.this.activity, CategoriesActivity.class));
                            CutAdClickListener.this.dialog.cancel();
                        }

                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            adLoadingDialog.dismiss();

                            // Show the ad only while the lifecycle is at least STARTED
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                AdConfig.isAdLoaded = true;
                                interstitialAd.show(CutAdClickListener.this.activity);
                            } else {
                                AdConfig.isAdLoaded = false;
                                CutAdClickListener.this.activity.startActivity(new Intent(CutAdClickListener.this.activity, CategoriesActivity.class));
                                CutAdClickListener.this.dialog.cancel();
                            }

                            // The dismiss callback records the time and navigates once the ad
                            // closes or fails to show; `this` here is the CutAdHolder.
                            interstitialAd.setFullScreenContentCallback(new CutAdDismissCallback(this));
                        }
                    });
                } else {
                    // Too soon since the last ad, so navigation happens directly with no ad.
                    this.activity.startActivity(new Intent(this.activity, CategoriesActivity.class));
                    this.dialog.cancel();
                }
            } else {
                this.activity.startActivity(new Intent(this.activity, CategoriesActivity.class));
                this.dialog.cancel();
            }
        } else {
            Toast.makeText(this.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Abstract load callback that carries the click listener, letting the anonymous subclass in
     * onClick pass itself on.
     */
    public abstract static class CutAdHolder extends InterstitialAdLoadCallback {
        // Lets CutAdDismissCallback reach the listener that loaded the ad
        public final CutAdClickListener clickListener;

        CutAdHolder(CutAdClickListener cutAdClickListener) {
            clickListener = cutAdClickListener;
        }
    }
}
