package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConfig;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.ExitActivity;

import java.util.concurrent.TimeUnit;

/**
 * Handles ad dismissal callback for exit flow
 * Navigates to ExitActivity after ad is dismissed
 */
public class ExitAdCallback extends FullScreenContentCallback {
    public final FirstActivity.ExitAdHolder holder;

    public ExitAdCallback(FirstActivity.ExitAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Reset first so the flag no longer reports an interstitial as showing.
        AdConfig.isAdLoaded = false;
        long currentTimeInMillis = System.currentTimeMillis();
        // Epoch seconds as int, e.g. 1,700,000,000,900 ms gives 1,700,000,000. This restarts the
        // shared ad interval.
        int lastAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
        holder.outer.preferences.putInt("mytime", lastAdSeconds);
        // The intent is built from the application context, but startActivity is called on
        // holder.outer.
        Intent intent = new Intent(holder.outer.getApplicationContext(), ExitActivity.class);
        // The exit screen opens only after the ad is closed.
        holder.outer.startActivity(intent);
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
