/*
 * Set by SubCategoryItemClickListener's load callback on the interstitial it shows; it reaches the
 * activity through the listener's adapter.
 */
package app.category.frame;

import android.content.Intent;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

import java.util.concurrent.TimeUnit;

/**
 * Runs after the sub-category interstitial closes or fails to show. It records the time for the
 * ad interval and then opens SuitActivity.
 */
public class SuitLaunchAdCallback extends FullScreenContentCallback {

    public final SubCategoryItemClickListener owner;

    public SuitLaunchAdCallback(SubCategoryItemClickListener owner) {
        this.owner = owner;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        // Stored in whole seconds as an int under "mytime", the value SubCategoryItemClickListener
        // subtracts from the current time to decide on the next ad.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        owner.holder.activity.cacheHelper.putInt("mytime", currentTime);

        owner.holder.activity.startActivity(
                new Intent(owner.holder.activity, SuitActivity.class)
        );

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Delegating here means a show failure still saves the time and opens SuitActivity.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
