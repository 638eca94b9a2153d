/*
 * Works like SuitLaunchAdCallback but reaches its activity through owner.clickListener.owner, the
 * chain of listeners that loaded the ad.
 */
package app.category.frame;

import android.content.Intent;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

import java.util.concurrent.TimeUnit;

/**
 * Dismiss handler for ads loaded through SuitLaunchClickListener.AdLoadListener, also when the ad
 * fails to show. It records the dismiss time and then opens SuitActivity.
 */
public class SuitLaunchAdCallbackSecondary extends FullScreenContentCallback {

    public final SuitLaunchClickListener.AdLoadListener owner;

    public SuitLaunchAdCallbackSecondary(SuitLaunchClickListener.AdLoadListener owner) {
        this.owner = owner;

    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // Cleared first so the shared flag no longer reports a loaded ad once this one is gone.
        AdConfig.isAdLoaded = false;
        // Whole seconds since the epoch, cast to int, become the new "mytime" baseline for the ad
        // interval.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        owner.clickListener.owner.activity.cacheHelper.putInt("mytime", currentTime);

        owner.clickListener.owner.activity.startActivity(
                new Intent(owner.clickListener.owner.activity, SuitActivity.class)
        );


    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure reuses the dismiss path, so the user still reaches SuitActivity and the
        // interval starts again.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
