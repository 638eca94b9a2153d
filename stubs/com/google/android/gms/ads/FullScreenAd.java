// Stand-in for what Google Mobile Ads' full-screen ads share: a load answered later on the main
// looper, and "showing" that reports shown, then dismissed on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;

import java.util.function.Supplier;

public class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T> void load(String adUnitId, Supplier<T> ad, AdLoadCallback<T> loadCallback) {
        LoadAdError error = MobileAds.noFill(adUnitId);
        MobileAds.post(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(ad.get());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        MobileAds.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
