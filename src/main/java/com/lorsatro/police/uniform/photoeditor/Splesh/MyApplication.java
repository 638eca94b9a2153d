/*
 * Starts the Mobile Ads SDK and creates the app-open ad manager when the app process starts.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.app.Application;

import app.ads.AdInitListener;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    public static final int defaultFlag = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AdInitListener.instance);
        new AppOpenManager(this);
    }
}
