/*
 * Full-screen callback for an interstitial shown from SaveActivity, reached through
 * ShareAdHolder.outer. When the ad closes or fails to show, it clears AdConfig.isAdLoaded, stores
 * the current epoch seconds under "mytime" in the activity's timeStore and opens ShareActivity.
 * SaveActivity itself is not finished.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConfig;
import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity.ShareAdHolder;
import com.lorsatro.police.uniform.photoeditor.Act.ShareActivity;

import java.util.concurrent.TimeUnit;

/**
 * Handles ad callbacks for share screen
 * Navigates to ShareActivity after ad dismissed
 */
public class ShareAdCallback extends FullScreenContentCallback {
    public final ShareAdHolder holder;

    public ShareAdCallback(ShareAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        long currentTimeInMillis = System.currentTimeMillis();
        // Stored as int seconds, the unit the click listeners compare against adIntervalSeconds.
        int lastAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
        holder.outer.timeStore.putInt("mytime", lastAdSeconds);
        holder.outer.startActivity(new Intent(holder.outer, ShareActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure to show takes the same path as a close, so the user still reaches the share
        // screen.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No action needed
    }
}
