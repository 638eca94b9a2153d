/*
 * Runs the splash screen, which waits up to ten seconds for an interstitial ad. When it moves on,
 * it opens FirstActivity if both storage permissions are granted, or PermissionActivity otherwise.
 * onCreate first asks the realtime database once for the "Police Photo Suit"/"0" entry. While the
 * "first" preference is unset, it sets that preference and loads an app open ad instead, starting
 * no timer. Otherwise it loads an interstitial when the network is up and starts splashTimer
 * either way; the load callback fills interstitialAd, which onTick polls. adHandled and the static
 * AppOpenManager.isShowingAd are shared by all these callbacks.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.PrefsHelper;
import app.photoeditor.listeners.RemoteConfigListener;
import app.ads.AppOpenLoadCallback;
import app.ads.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.FirebaseDatabase;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.R;

public class Splash1 extends Activity {


    public InterstitialAd interstitialAd;
    public PrefsHelper prefsHelper;
    /**
     * Set once the ad path has taken over navigation, either by showing the ad or by a failed
     * load. onFinish then does nothing, so the next screen is not opened a second time.
     */
    public boolean adHandled = false;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public AppOpenAd appOpenAd;

    /**
     * Runs 10*1000 = 10000 ms with a tick every 10 ms, so the interstitial field is checked about
     * 1000 times, until an ad is there.
     */
    public CountDownTimer splashTimer = new CountDownTimer(10*1000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // interstitialAd stays null until onAdLoaded runs, and for good when no network was
            // found or the load failed. In those cases only onFinish or onAdFailedToLoad move the
            // app on.
            if (interstitialAd != null) {
                // Stops the timer, so no later tick shows the ad again.
                splashTimer.cancel();
                // Show the ad only while the app is at least started
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    adHandled = true;
                    AppOpenManager.isShowingAd = true;
                    interstitialAd.show(Splash1.this);

                } else {
                    // Not shown: go on now, as the timer's end does with no ad.
                    onFinish();
                }

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        AppOpenManager.isShowingAd = false;
                        splashTimer.cancel();

                        // Both storage permissions must be granted to skip PermissionActivity; the
                        // same rule is repeated in onFinish and in onAdFailedToLoad.
                        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)  && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            Intent main = new Intent(Splash1.this, FirstActivity.class);
                            startActivity(main);
                        } else
                        {
                            Intent main = new Intent(Splash1.this, PermissionActivity.class);
                            startActivity(main);
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot show goes on as a closed one does.
                        onAdDismissedFullScreenContent();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });


            }

        }

        @Override
        public void onFinish() {
            // onFinish is reached after the full 10000 ms or called directly from onTick;
            // cancelling here stops further ticks in the direct case.
            splashTimer.cancel();

            if (!adHandled) {
                AppOpenManager.isShowingAd = false;
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)  && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    Intent main = new Intent(Splash1.this, FirstActivity.class);
                    startActivity(main);
                } else
                {
                    Intent main = new Intent(Splash1.this, PermissionActivity.class);
                    startActivity(main);
                }

            }

        }
    };

    /**
     * The helper is built in the constructor, before onCreate, where it is read for the
     * first-launch flag.
     */
    public Splash1() {
        prefsHelper = new PrefsHelper(Splash1.this);
    }

    public boolean hasPermission(String perm) {

        // Any value other than PERMISSION_DENIED counts as granted.
        return ContextCompat.checkSelfPermission(Splash1.this, perm) != PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash11);
        // The flag stays raised for the whole splash. It is lowered when the ad is closed or fails
        // to show, when the interstitial fails to load, or in onFinish when no ad was handled.
        AppOpenManager.isShowingAd = true;
        // This one-shot read runs on every launch, before the branch below, and its result goes to
        // RemoteConfigListener.
        FirebaseDatabase.getInstance().getReference().child("Police Photo Suit").child("0").addListenerForSingleValueEvent(new RemoteConfigListener(Splash1.this));



        // The flag is stored before the load, so only the launch that first finds it false takes
        // the app open path.
        if (!prefsHelper.getBoolean("first")) {
            prefsHelper.putBoolean("first", true);
            appOpenLoadCallback = new AppOpenLoadCallback(this);

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    this, AdConfig.appOpenAdUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    appOpenLoadCallback);
            // Returning here skips both the interstitial and splashTimer, so nothing in this class
            // navigates on this path.
            return;
        }

        if (AdConfig.isNetworkAvailable(getApplicationContext())) {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(Splash1.this, AdConfig.interstitialAdUnitId, request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Navigates at once instead of waiting for the timer; adHandled keeps
                            // the timer, which is still running, from opening a second screen in
                            // onFinish.
                            AppOpenManager.isShowingAd = false;
                            adHandled = true;

                            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)  && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                Intent main = new Intent(Splash1.this, FirstActivity.class);
                                startActivity(main);
                            } else
                            {
                                Intent main = new Intent(Splash1.this, PermissionActivity.class);
                                startActivity(main);
                            }

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                           // Only stores the ad; the next onTick, at most 10 ms later, shows it.
                           interstitialAd = ad;

                        }
                    });

            splashTimer.start();

        }else {
            // With no network no ad is requested, so the timer runs its full ten seconds and
            // onFinish navigates.
            splashTimer.start();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The body is empty, so the back key cannot leave the splash before it navigates.
     */
    @Override
    public void onBackPressed() {
    }

}
