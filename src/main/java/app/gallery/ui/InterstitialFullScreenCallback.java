/*
 * Ends an interstitial shown from the gallery by resetting the shared ad flag and recording the
 * dismissal time. The gallery click handler compares against that time to space ads apart.
 */
package app.gallery.ui;

import android.content.Intent;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen callback for gallery interstitials. CutActivity opens once the ad is dismissed or
 * fails to show.
 */
public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialFullScreenCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Routes a show failure through the dismissal path, so the same reset, timestamp and
        // navigation happen.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Saves epoch seconds as an int. Among the gallery code shown, this is the only place
        // "mytime" is written, so a failed load does not restart the interval.
        owner.owner.activity.helper.putInt("mytime", now);
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, CutActivity.class));
    }
}
