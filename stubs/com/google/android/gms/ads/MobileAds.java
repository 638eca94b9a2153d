// Stand-in for Google Mobile Ads' MobileAds (no ad service here): reports set-up done, and holds the fill switch.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Only tests set this: false means every load answers "no fill". */
    public static boolean fill = true;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Answers later on the main looper, as the ad service does. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error of a load of this unit, or null when the load is filled. */
    public static LoadAdError noFill(String adUnitId) {
        return fill && adUnitId != null && !adUnitId.isEmpty() ? null : new LoadAdError(3, "No fill.");
    }
}
