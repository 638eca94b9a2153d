/*
 * Ends the erase-screen ad flow when the interstitial closes or fails to show. It clears
 * AdConfig.isAdLoaded and saves the current epoch seconds as "mytime" to restart the ad interval.
 * It then opens SuitActivity.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity.EraseAdHolder;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

import app.ads.AdConfig;

import java.util.concurrent.TimeUnit;

public class EraseAdDismissCallback extends FullScreenContentCallback {
    public final EraseAdHolder holder;

    public EraseAdDismissCallback(EraseAdHolder holder) {
        this.holder = holder;
    }

    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;

        int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        holder.activity.preferences.putInt("mytime", currentSeconds);

        holder.activity.startActivity(new Intent(holder.activity, SuitActivity.class));
        // Finishing the erase activity removes it from the back stack, so Back from SuitActivity
        // does not return here.
        holder.activity.finish();
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }

    public void onAdShowedFullScreenContent() {
    }
}
