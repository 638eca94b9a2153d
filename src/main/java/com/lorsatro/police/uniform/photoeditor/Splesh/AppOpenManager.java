/*
 * Shows an app-open ad when the app process comes to the foreground, using the last activity that
 * started or resumed. The constructor registers the manager for per-activity callbacks, which
 * track currentActivity, and for process lifecycle events, which drive onStart. loadAd requests
 * one portrait ad and keeps it in appOpenAd. onStart either loads when no ad is held or showing is
 * flagged, or shows the held ad when AdConfig.isAdLoaded is false.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdConfig;
import app.ads.AppOpenCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared; when true, onStart loads instead of showing. This class only reads it.
     */
    public static boolean isShowingAd = false;
    public final MyApplication application;
    public AppOpenAd appOpenAd = null;
    /**
     * Set by every activity start and resume, and cleared when any activity is destroyed.
     */
    public Activity currentActivity;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        // Registers for activity callbacks first, so currentActivity is tracked before the first
        // process ON_START.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Does nothing while an ad is already held, so one ad is loaded at a time.
        if (this.appOpenAd != null) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                // The loaded ad is stored here; a failed load leaves appOpenAd null, so the next
                // foreground start tries again.
                AppOpenManager.this.appOpenAd = appOpenAd;
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this.application, AdConfig.appOpenAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no ad held, or with isShowingAd set, the foreground start only loads; otherwise the
        // ad is shown unless AdConfig.isAdLoaded is true.
        if (isShowingAd || this.appOpenAd == null) {
            loadAd();
        } else if (!AdConfig.isAdLoaded) {
            AppOpenCallback lifecycleCallbacksAdapter = new AppOpenCallback(this);
            // The callback is given this manager before show, so it is in place for the ad's
            // full-screen events.
            this.appOpenAd.setFullScreenContentCallback(lifecycleCallbacksAdapter);
            this.appOpenAd.show(this.currentActivity);
        }
    }
}
