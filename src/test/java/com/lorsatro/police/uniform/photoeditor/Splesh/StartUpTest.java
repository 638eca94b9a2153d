/*
 * Robolectric tests of the start-up path: the splash with its app-open ad or interstitial, the
 * remote ad settings it reads, the app-open manager's foreground rule, and the permission and exit
 * screens that follow. The tests steer the ads through the static MobileAds.fill switch, point
 * FirebaseDatabase.file at a temporary JSON file, and read or set the static
 * AppOpenManager.isShowingAd. Because these statics outlive each test instance, restore puts them
 * back after every test. Most splash tests go through launch, which sets fill and the storage
 * grants, builds the splash and steps the main looper until a next screen is started.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.AppOpenCallback;
import app.ads.PrefsHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Both storage permissions are granted or denied together, and the same array is handed back
     * in permission results.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit creates the instance, before the test body runs, so restore can put back the
     * path a test redirects.
     */
    final String database = FirebaseDatabase.file;
    /**
     * Holds the last splash that launch built, so a test can check which ad it kept.
     */
    Splash1 splash;

    @After
    public void restore() {
        // Statics survive into the next test; a fill left false would make every later load answer
        // "No fill."
        MobileAds.fill = true;
        AppOpenManager.isShowingAd = false;
        FirebaseDatabase.file = database;
    }

    /** Launches the splash and runs the main looper as on a device until it opens the next screen. */
    String launch(boolean fill, boolean granted) {
        // noFill reads this switch when a load is asked for, so it must be set before the splash
        // is built.
        MobileAds.fill = fill;
        if (granted) {
            shadowOf(app).grantPermissions(STORAGE);
        } else {
            shadowOf(app).denyPermissions(STORAGE);
        }
        // setup runs create, start and resume before any looper time passes, so only ad answers
        // and delayed steps are left for the loop below.
        splash = Robolectric.buildActivity(Splash1.class).setup().get();
        // 1200 slices of 10 ms give the splash up to 12 s of looper time, which outlasts the 10 s
        // timer. A null result means nothing was started in that span.
        for (int i = 0; i < 1200; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            // The paused clock only moves here, so posted ad answers and delayed runnables run in
            // time order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheAppOpenAdThenGoesOn() {
        // Before any "first" preference is stored, with fill and storage granted, the splash must
        // end on FirstActivity holding an app-open ad.
        assertEquals(FirstActivity.class.getName(), launch(true, true));
        assertNotNull(splash.appOpenAd);
        new PrefsHelper(app).putBoolean("first", false);
        // With no fill and storage denied, it ends on PermissionActivity and holds no app-open ad.
        assertEquals(PermissionActivity.class.getName(), launch(false, false));
        assertNull(splash.appOpenAd);
    }

    @Test
    public void laterLaunchesShowTheInterstitialOrWaitForTheTimer() {
        new PrefsHelper(app).putBoolean("first", true);
        // The interstitial shows only while the app is in the foreground; the host keeps
        // ProcessLifecycleOwner from earlier tests, so put it there.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        // With fill, an interstitial is loaded and kept, and denied storage sends the splash to
        // PermissionActivity.
        assertEquals(PermissionActivity.class.getName(), launch(true, false));
        assertNotNull(splash.interstitialAd);
        // With no fill, no interstitial is kept, and granted storage leads to FirstActivity.
        assertEquals(FirstActivity.class.getName(), launch(false, true));
        assertNull(splash.interstitialAd);
        // Without a network no ad is asked for, and the 10 s timer goes on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // uptimeMillis only advances through idleFor, so this difference is looper time. At least
        // 10000 ms means at least 1000 of launch's 10 ms slices.
        long start = SystemClock.uptimeMillis();
        assertEquals(FirstActivity.class.getName(), launch(true, true));
        assertTrue(SystemClock.uptimeMillis() - start >= 10000);
        assertNull(splash.interstitialAd);
    }

    /** An interstitial still on screen: it counts its shows and keeps its callback for the test. */
    static class OpenAd extends InterstitialAd {
        int shows;
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            // Unlike FullScreenAd.show, this reports neither shown nor dismissed, so the splash
            // can go on only when the test fires the callback.
            shows++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    @Test
    public void laterLaunchShowsTheInterstitialOnceAndGoesOnWhenItIsNotShown() {
        new PrefsHelper(app).putBoolean("first", true);
        shadowOf(app).grantPermissions(STORAGE);
        // No load is asked for, so only the ad the test hands the splash is there.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the process only CREATED the ad must not be shown and the splash goes straight on.
        // With STARTED it is shown exactly once and the splash waits until the show fails.
        for (Lifecycle.State state : new Lifecycle.State[]{Lifecycle.State.CREATED, Lifecycle.State.STARTED}) {
            ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(state);
            Splash1 splash = Robolectric.buildActivity(Splash1.class).setup().get();
            OpenAd ad = new OpenAd();
            // The ad is set before the 200 ms idle, so whatever the splash runs in that time sees
            // it.
            splash.interstitialAd = ad;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (state == Lifecycle.State.STARTED) {
                assertEquals(1, ad.shows);
                // Nothing has been started yet: the splash is waiting on the ad's callback.
                assertNull(shadowOf(splash).getNextStartedActivity());
                // A failed show must release the splash just as a dismissal would.
                ad.callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            }
            assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // In both states the showing flag must end cleared, or the app-open manager would
            // treat an ad as still on screen.
            assertFalse(AppOpenManager.isShowingAd);
        }
    }

    @Test
    public void remoteSettingsLandInAdConfigAndPreferencesUnlessTheNodeIsBad() throws Exception {
        // These values differ from both nodes, so the asserts can only pass if the first node
        // wrote its values.
        AdConfig.adIntervalSeconds = 0;
        AdConfig.adShow = false;
        PrefsHelper prefs = new PrefsHelper(app);
        // The first node sets 45 and true. The second has a non-number AdTime, and the asserts
        // require it to change nothing, so the first node's values must survive in both AdConfig
        // and the preferences.
        for (String node : new String[]{"{\"AdTime\": 45, \"AdShow\": true}", "{\"AdTime\": \"soon\", \"AdShow\": false}"}) {
            File file = File.createTempFile("database", ".json");
            // The node is placed under "Police Photo Suit" with child key "0".
            Files.write(file.toPath(), ("{\"Police Photo Suit\": {\"0\": " + node + "}}").getBytes(StandardCharsets.UTF_8));
            file.deleteOnExit();
            FirebaseDatabase.file = file.getPath();
            Robolectric.buildActivity(Splash1.class).setup();
            // This runs the posted database answer before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(45, AdConfig.adIntervalSeconds);
            assertTrue(AdConfig.adShow);
            assertEquals(45, prefs.getInt("AdSecond"));
            assertTrue(prefs.getBoolean("Ads_show"));
        }
    }

    @Test
    public void appOpenAdShowsOnAForegroundStartOnlyWhenHeldAndNoneShowing() {
        AdConfig.isAdLoaded = false;
        AppOpenManager manager = new AppOpenManager((MyApplication) app);
        Robolectric.buildActivity(ExitActivity.class).setup();
        // The host's process lifecycle may already be started in this sandbox: begin with none held.
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenManager.isShowingAd = false;
        manager.appOpenAd = null;
        // Foreground starts as ProcessLifecycleOwner reports them (its own registry is kept by the
        // host from earlier tests, so a fresh one stands in for it).
        LifecycleRegistry process = new LifecycleRegistry(ProcessLifecycleOwner.get());
        process.addObserver(manager);
        // A start with none held shows nothing, but the load it triggers leaves an ad held once
        // the looper idles.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertFalse(AppOpenManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd held = manager.appOpenAd;
        assertNotNull(held);

        // While an ad is marked showing, a new foreground start must neither show nor replace the
        // held ad.
        AppOpenManager.isShowingAd = true;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(held, manager.appOpenAd);

        // With one held and none showing, the start shows it at once, so the flag is set before
        // any idle. The stub's posted dismissal then clears the flag, and a fresh load replaces
        // the shown ad.
        AppOpenManager.isShowingAd = false;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(AppOpenManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotSame(held, manager.appOpenAd);

        // One that fails to show is dropped for the next, as a closed one is.
        held = manager.appOpenAd;
        new AppOpenCallback(manager).onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(held, manager.appOpenAd);
    }

    @Test
    public void allowAsksForStorageAndGoesOnOnlyWhenGranted() {
        // Denied storage keeps PermissionActivity on its asking path instead of going straight on.
        shadowOf(app).denyPermissions(STORAGE);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The privacy dialog is up after setup, and tapping allow must close it.
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.allow).performClick();
        assertFalse(privacy.isShowing());

        PermissionsActivity asked = ask(activity);
        // With both denied, the alert's negative button finishes the permissions screen, and
        // PermissionActivity starts nothing.
        asked.onRequestPermissionsResult(6937, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second ask that grants both permissions must move on to FirstActivity.
        ask(activity).onRequestPermissionsResult(6937, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnThePermissionScreenOpensTheExitScreenWhereStayStaysAndExitLeaves() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The same permission screen is reused: first "no", then "yes", and back must reopen the
        // exit screen each time.
        for (int button : new int[]{R.id.btn_exit_no, R.id.btn_exit_yes}) {
            activity.onBackPressed();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
            // The exit screen is built from the started intent as LeavingExit, so the test can see
            // whether finishAffinity was called.
            LeavingExit exit = Robolectric.buildActivity(LeavingExit.class, intent).setup().get();
            exit.findViewById(button).performClick();
            assertTrue(exit.isFinishing());
            // Only the exit button must close every screen, while both buttons finish the exit
            // screen.
            assertEquals(button == R.id.btn_exit_yes, exit.left);
            // Neither button may finish the permission screen directly.
            assertFalse(activity.isFinishing());
        }
    }

    /** The exit screen, noting whether it closed every screen of the app (the host only marks it finished). */
    public static class LeavingExit extends ExitActivity {
        /**
         * This turns true once finishAffinity was called on this screen.
         */
        boolean left;

        @Override
        public void finishAffinity() {
            left = true;
            // super is still called, so isFinishing reports true for both buttons.
            super.finishAffinity();
        }
    }

    /** Taps allow and opens the permissions screen it starts. */
    PermissionsActivity ask(PermissionActivity activity) {
        activity.findViewById(R.id.btn_allow).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // It is built from the intent the allow tap started, so it carries the permissions that
        // were asked for.
        PermissionsActivity asked = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // It asks the system (the host records the request as a started activity).
        assertEquals(6937, shadowOf(asked).getLastRequestedPermission().requestCode);
        shadowOf(asked).getNextStartedActivity();
        return asked;
    }
}
