/*
 * Ends the ad branch of a category click started by AdLoadCallback. It clears the shared ad flag,
 * saves the close time so that CategoryItemClickListener can hold back the next ad, and opens
 * SubCategoriesActivity for the item that was clicked.
 */
package app.category.frame;

import android.content.Intent;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

import java.util.concurrent.TimeUnit;

/**
 * Runs when the category interstitial closes or fails to show. It stores the close time first,
 * then opens the chosen category.
 */
public class CategoryAdDismissCallback extends FullScreenContentCallback {
    public final AdLoadCallback loadCallback;

    public CategoryAdDismissCallback(AdLoadCallback adLoadCallback) {
        this.loadCallback = adLoadCallback;

    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.isAdLoaded = false;

        // Seconds since the epoch, cast to int; CategoryItemClickListener subtracts this stored
        // value from the current seconds and compares the gap with AdConfig.adIntervalSeconds.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        loadCallback.clickListener.adapter.prefs.putInt("mytime", currentTime);

        loadCallback.clickListener.adapter.activity.runOnUiThread(() -> {
            // Set before startActivity so that SubCategoriesRequest can read it as the "category"
            // parameter.
            CategoriesAdapter.selectedCategory = loadCallback.clickListener.item.itemId;
            Intent intent = new Intent(loadCallback.clickListener.adapter.activity, SubCategoriesActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", loadCallback.clickListener.item.itemId);
            System.out.println("idd=====" + loadCallback.clickListener.item.itemId);

            loadCallback.clickListener.adapter.activity.startActivity(intent);

        });

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure takes the same path, so the user still reaches the chosen category.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
