package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConfig;
import app.photoeditor.listeners.FirstCollageClickListener.CollageAdHolder;
import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;

import java.util.concurrent.TimeUnit;

/**
 * Handles ad callbacks for collage screen
 * Navigates to collage gallery after ad dismissed
 */
public class CollageAdCallback extends FullScreenContentCallback {
    public final CollageAdHolder holder;

    public CollageAdCallback(CollageAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so the flag no longer reports an interstitial as on screen once the user
        // continues.
        AdConfig.isAdLoaded = false;
        long currentTimeInMillis = System.currentTimeMillis();
        // Whole epoch seconds cast to int, e.g. 1,700,000,000,123 ms becomes 1,700,000,000. The
        // cast wraps once seconds exceed Integer.MAX_VALUE.
        int lastAdSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis);
        // The same "mytime" key is written by every ad callback, so any dismissed ad restarts the
        // interval that the click listeners check.
        holder.outer.activity.preferences.putInt("mytime", lastAdSeconds);
        // The gallery opens only after the ad is closed.
        holder.outer.activity.startActivity(new Intent(holder.outer.activity, CollageGalleryActivity.class));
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
