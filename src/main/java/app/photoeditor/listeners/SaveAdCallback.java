/*
 * Moves from the suit screen to the save screen once the interstitial ad is done. Closing the ad
 * and failing to show it both take this path, so navigation happens in either case.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

import app.ads.AdConfig;

import java.util.concurrent.TimeUnit;

public class SaveAdCallback extends FullScreenContentCallback {

    public final SuitActivity.SaveAdLoadCallback owner;

    public SaveAdCallback(SuitActivity.SaveAdLoadCallback saveAdLoadCallback) {
        owner = saveAdLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Marks the ad as used and stores the current time under "mytime" as whole seconds since
        // the epoch, truncated to int.
        AdConfig.isAdLoaded = false;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        owner.activity.prefs.putInt("mytime", seconds);
        owner.activity.startActivity(new Intent(owner.activity, SaveActivity.class));
        // Finishing the owner's activity removes it from the back stack, so pressing back does not
        // return to it.
        owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
