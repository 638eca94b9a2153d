/*
 * Finishes the cut-dialog ad flow once the interstitial closes. It clears AdConfig.isAdLoaded and
 * stores the current epoch seconds as "mytime" so CutAdClickListener's interval restarts. It then
 * opens CategoriesActivity and cancels the dialog.
 */
package app.photoeditor.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

import app.ads.AdConfig;

import java.util.concurrent.TimeUnit;

public class CutAdDismissCallback extends FullScreenContentCallback {

    public final CutAdClickListener.CutAdHolder holder;

    public CutAdDismissCallback(CutAdClickListener.CutAdHolder holder) {
        this.holder = holder;
    }

    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;

        int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        holder.clickListener.activity.preferences.putInt("mytime", currentSeconds);

        holder.clickListener.activity.startActivity(new Intent(holder.clickListener.activity, CategoriesActivity.class));

        holder.clickListener.dialog.cancel();
    }

    /**
     * A failed show takes the same path, so the user still moves on to CategoriesActivity.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }

    public void onAdShowedFullScreenContent() {
    }
}
