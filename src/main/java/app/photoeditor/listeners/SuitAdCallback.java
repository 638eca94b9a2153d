/*
 * Leads from the suit screen to the erase screen after the interstitial ad. It clears the loaded
 * flag and records the time before starting EraseActivity.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

import app.ads.AdConfig;

import java.util.concurrent.TimeUnit;

/**
 * Runs when the interstitial closes, or fails to show: either way the erase screen opens.
 */
public class SuitAdCallback extends FullScreenContentCallback {

    public final SuitActivity.EraseAdLoadCallback owner;

    public SuitAdCallback(SuitActivity.EraseAdLoadCallback eraseAdLoadCallback) {
        owner = eraseAdLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        // Seconds since the epoch, truncated to int, are saved under "mytime", the same key that
        // SaveAdCallback writes.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        owner.activity.prefs.putInt("mytime", seconds);
        // Unlike SaveAdCallback, the owner's activity is not finished, so pressing back returns to
        // it.
        owner.activity.startActivity(new Intent(owner.activity, EraseActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
