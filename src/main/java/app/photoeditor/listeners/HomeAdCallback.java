/*
 * Full-screen callback for the interstitial that HomeClickListener shows on the way home. When the
 * ad closes or cannot show, it clears AdConfig.isAdLoaded and records the time under "mytime". It
 * then starts FirstActivity and finishes the share activity it reaches through the holder.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConfig;
import app.photoeditor.listeners.HomeClickListener.HomeAdHolder;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;

import java.util.concurrent.TimeUnit;

/**
 * Handles ad callbacks for home screen
 * Navigates to FirstActivity after ad dismissed
 */
public class HomeAdCallback extends FullScreenContentCallback {
    public final HomeAdHolder holder;

    public HomeAdCallback(HomeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        long currentTimeInMillis = System.currentTimeMillis();
        // Epoch seconds are cast to int, the same unit HomeClickListener subtracts from the
        // current time and compares with adIntervalSeconds on its next click.
        holder.outer.activity.preferences.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis));
        holder.outer.activity.startActivity(new Intent(holder.outer.activity, FirstActivity.class));
        holder.outer.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure takes the same path as a close, so the user still reaches the home
        // screen.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No action needed
    }
}
