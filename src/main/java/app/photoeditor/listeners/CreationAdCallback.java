package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConfig;
import app.photoeditor.listeners.CreationClickListener.CreationAdHolder;
import com.lorsatro.police.uniform.photoeditor.Act.My_Creation_Activity;

import java.util.concurrent.TimeUnit;

/**
 * Handles ad callbacks for creation screen
 * Navigates to My_Creation_Activity after ad dismissed
 */
public class CreationAdCallback extends FullScreenContentCallback {
    public final CreationAdHolder holder;

    public CreationAdCallback(CreationAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Reset before navigating so the flag no longer reports an interstitial as showing.
        AdConfig.isAdLoaded = false;
        long currentTimeInMillis = System.currentTimeMillis();
        // Epoch seconds as int, e.g. 1,700,000,000,500 ms gives 1,700,000,000. This is the start
        // point for the ad interval.
        int lastAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
        holder.outer.activity.preferences.putInt("mytime", lastAdSeconds);
        // My_Creation_Activity opens only after the ad is closed. The current screen stays on the
        // back stack.
        holder.outer.activity.startActivity(new Intent(holder.outer.activity, My_Creation_Activity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // An ad that cannot show goes on as a closed one does.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No action needed
    }
}
