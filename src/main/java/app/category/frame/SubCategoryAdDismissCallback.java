/*
 * Installed on the exit interstitial loaded through SubCategoriesActivity.ExitAdLoadCallback; a
 * failure to show follows the same path as a dismissal.
 */
package app.category.frame;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

import java.util.concurrent.TimeUnit;

/**
 * Closes the sub-category screen once its exit interstitial is dismissed or fails to show.
 */
public class SubCategoryAdDismissCallback extends FullScreenContentCallback {
    public final SubCategoriesActivity.ExitAdLoadCallback owner;

    public SubCategoryAdDismissCallback(SubCategoriesActivity.ExitAdLoadCallback owner) {
        this.owner = owner;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdLoaded = false;
        // The close time is saved under "mytime" so that the next click can measure the ad
        // interval from it.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        owner.activity.cacheHelper.putInt("mytime", currentTime);
        // Cleared before finish because SubCategoriesResponseListener appends to this list instead
        // of replacing it.
        owner.activity.items.clear();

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
