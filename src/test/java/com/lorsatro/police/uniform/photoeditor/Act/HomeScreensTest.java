/*
 * Drives the home, settings and more-apps screens under Robolectric against a local AppServer
 * whose reported version and catalog the tests control. setUp points every AdConfig address at
 * that server, empties the shared static category and item lists, resets the ad flags, makes
 * AsyncTasks run inline and sets up the androidx startup provider, so each test starts from the
 * same state. Screens fetch over real sockets, so waitFor alternates simulated main-looper time
 * with real sleeps until a condition holds, and next then pops the intent the screen started.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.category.frame.CategoryItem;
import app.photoeditor.listeners.CollageAdCallback;
import app.photoeditor.listeners.CreationAdCallback;
import app.photoeditor.listeners.CreationClickListener;
import app.photoeditor.listeners.ExitAdCallback;
import app.photoeditor.listeners.FirstCollageClickListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsatro.police.uniform.photoeditor.More.PlayStoreActivity;
import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;
import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Splesh.ExitActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The app's package, which appears in the expected store links and in the startup provider's
     * authority.
     */
    static final String PKG = "com.lorsatro.police.uniform.photoeditor";
    String base;

    @Before
    public void setUp() throws Exception {
        // start is given 0 and returns the server's root address, from which every URL below is
        // built.
        base = AppServer.start(0);
        // This matches the version the settings screen shows (Version - 1.0), so each version
        // check finds no update unless a test raises it.
        AppServer.version = "1.0";
        AdConfig.serverUrl = base + "/api";
        AdConfig.catalogUrl = base + "/catalog";
        AdConfig.storeUrl = base + "/store?id=";
        // These lists are static and outlive a test, so counts such as 10 categories or 7 items
        // only hold after clearing them.
        AdConfig.categories.clear();
        AdConfig.items.clear();
        AdConfig.adShow = false;
        AdConfig.adIntervalSeconds = 0;
        AdConfig.nativeAd = null;
        AdConfig.nativeAdBackup = null;
        // Ad loads succeed by default; one test turns fill off to check that screens still open
        // without an ad.
        MobileAds.fill = true;
        // The version checks' AsyncTasks run at once, so a check that finds no update is over too.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs the androidx startup initializer, which sets up ProcessLifecycleOwner; one test
        // below casts its lifecycle to LifecycleRegistry and moves it.
        Robolectric.setupContentProvider(InitializationProvider.class, PKG + ".androidx-startup");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each advancing the main looper 20 ms and sleeping 10 ms of real time
        // so server threads can answer: about 3 s real and 6 s simulated before the final
        // assertion fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next started activity's class, or its address for a view intent. */
    static String next(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static FirstActivity home() {
        // setup takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void onlineHomeChecksStoreVersionPrefetchesCategoriesAndShowsNativeAd() throws Exception {
        // 1.1 is newer than the 1.0 the app reports, so home must show the update dialog.
        AppServer.version = "1.1";
        FirstActivity home = home();
        // Waits both for the category prefetch, which yields 10 entries, and for the native ad
        // view to be added to the ad container.
        waitFor(() -> AdConfig.categories.size() == 10 && home.adContainer.getChildCount() == 1);
        assertEquals("City Police", ((CategoryItem) AdConfig.categories.get(0)).name);
        assertTrue(home.adContainer.getChildAt(0) instanceof NativeAdView);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.update).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=" + PKG, next(home));

        // Back at 1.0, a second home screen opens no dialog, so the latest dialog is still the
        // earlier update one.
        AppServer.version = "1.0";
        home();
        shadowOf(getMainLooper()).idle();
        assertSame(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineHomeShowsDialogUntilTheReceiverSeesANetwork() throws Exception {
        // Wi-Fi is marked disconnected and no network is active, so the home screen finds itself
        // offline.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        shadowOf(manager).setActiveNetworkInfo(null);
        FirstActivity home = home();
        assertTrue(home.noInternetDialog.isShowing());
        // While offline, the dialog's button and the back key only show toasts and start no
        // screen.
        home.noInternetDialog.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Making Wi-Fi connected and sending the connectivity broadcast lets the home screen's
        // receiver close the dialog and fetch the ad settings. It keeps them in preferences
        // (Ads_show true, AdSecond 30) and in AdConfig.adShow.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !home.noInternetDialog.isShowing() && new PrefsHelper(home).getBoolean("Ads_show"));
        assertTrue(AdConfig.adShow);
        assertEquals(30, new PrefsHelper(home).getInt("AdSecond"));
    }

    @Test
    public void homeButtonsWithoutAdsOpenTheirScreensStraightAway() throws Exception {
        // With adShow false, each button starts its screen without any ad step.
        FirstActivity home = home();
        home.rateButton.performClick();
        assertEquals("market://details?id=" + PKG, next(home));
        home.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
        home.menuButton.performClick();
        assertEquals(CollageGalleryActivity.class.getName(), next(home));
        home.albumButton.performClick();
        assertEquals(My_Creation_Activity.class.getName(), next(home));
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home));
    }

    @Test
    public void homeButtonsWithAdsOpenTheirScreensAfterTheInterstitial() throws Exception {
        AdConfig.adShow = true;
        FirstActivity home = home();
        // With ads on, the click first shows a dialog; the collage screen starts only once the
        // interstitial has run, and by then the dialog is closed.
        home.menuButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CollageGalleryActivity.class.getName(), next(home));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // mytime holds a positive value once the ad has run.
        assertTrue(new PrefsHelper(home).getInt("mytime") > 0);
        home.albumButton.performClick();
        assertEquals(My_Creation_Activity.class.getName(), next(home));
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home));

        // No fill: the screens still open.
        MobileAds.fill = false;
        home.menuButton.performClick();
        assertEquals(CollageGalleryActivity.class.getName(), next(home));
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home));

        // Within the ad interval since the last ad closed, the screens open at once, with no ad.
        AdConfig.adIntervalSeconds = 60;
        home.menuButton.performClick();
        // next is not used here because with no ad the screen starts during the click, needing no
        // looper time.
        assertEquals(CollageGalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.albumButton.performClick();
        assertEquals(My_Creation_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenTheirScreensWhenTheInterstitialIsNotShown() throws Exception {
        AdConfig.adShow = true;
        FirstActivity home = home();
        // Loaded while the app is in the background, the ad is not shown.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is lowered to CREATED, as if the app were in the background, and
        // is restored to its earlier state afterwards.
        Lifecycle.State was = process.getCurrentState();
        process.setCurrentState(Lifecycle.State.CREATED);
        home.menuButton.performClick();
        assertEquals(CollageGalleryActivity.class.getName(), next(home));
        home.albumButton.performClick();
        assertEquals(My_Creation_Activity.class.getName(), next(home));
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home));
        process.setCurrentState(was);

        // Shown but failing to show, it goes on as a closed one does.
        new CollageAdCallback(new FirstCollageClickListener.CollageAdHolder(new FirstCollageClickListener(home), null)).onAdFailedToShowFullScreenContent(null);
        assertEquals(CollageGalleryActivity.class.getName(), next(home));
        new CreationAdCallback(new CreationClickListener.CreationAdHolder(new CreationClickListener(home), null)).onAdFailedToShowFullScreenContent(null);
        assertEquals(My_Creation_Activity.class.getName(), next(home));
        new ExitAdCallback(home.new ExitAdHolder() {}).onAdFailedToShowFullScreenContent(null);
        assertEquals(ExitActivity.class.getName(), next(home));
    }

    @Test
    public void withoutAStoreAppTheUpdateLinksOpenTheStoreWebPage() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=" + PKG;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppServer.version = "1.1";
        FirstActivity home = home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        assertEquals(web, next(home));
        // The settings screen's update row takes the same fallback.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.updateAppLayout.performClick();
        assertEquals(web, next(settings));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndCheckTheVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Shows the app version and the fixed save folder path.
        assertEquals("Version - 1.0", settings.versionText.getText().toString());
        assertEquals("/storage/emulated/0/Police Photo Suit", settings.savePathText.getText().toString());
        settings.moreAppLayout.performClick();
        assertEquals(PlayStoreActivity.class.getName(), next(settings));
        settings.shareAppLayout.performClick();
        // The share row starts a chooser, and the send intent inside it has text ending in the
        // app's store link.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));
        settings.privacyPolicyLayout.performClick();
        // The privacy row opens AdConfig.storeUrl followed by the package.
        assertEquals(base + "/store?id=" + PKG, next(settings));
        settings.rateAppLayout.performClick();
        assertEquals("market://details?id=" + PKG, next(settings));

        // At version 1.0 the update row starts nothing; at 2.0 it opens the store link and shows
        // the update animation.
        settings.updateAppLayout.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(settings).getNextStartedActivity());
        AppServer.version = "2.0";
        settings.updateAppLayout.performClick();
        assertEquals("market://details?id=" + PKG, next(settings));
        assertEquals(View.VISIBLE, settings.updateAnimation.getVisibility());

        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void moreAppsShowsBannerOfFirstFourAndGridOfTheRest() throws Exception {
        ActivityController<PlayStoreActivity> screen = Robolectric.buildActivity(PlayStoreActivity.class).setup();
        PlayStoreActivity more = screen.get();
        ViewPager pager = more.findViewById(R.id.viewpager);
        RecyclerView grid = more.findViewById(R.id.recycler_view);
        // The catalog has 7 items: the first 4 fill the pager banner and the remaining 3 fill the
        // grid.
        waitFor(() -> grid.getChildCount() == 3 && more.adContainer.getChildCount() == 1);
        assertEquals(7, AdConfig.items.size());
        assertEquals(4, pager.getAdapter().getCount());
        // Grid child 0 is the fifth catalog item.
        View fifth = grid.getChildAt(0);
        assertEquals("Text Art", ((TextView) fifth.findViewById(R.id.more_app_name)).getText().toString());
        fifth.performClick();
        // Tapping it opens the store link for that item's package.
        assertEquals("market://details?id=com.example.catalog.textart", next(more));
        int page = pager.getCurrentItem();
        // After 3000 ms of looper time the banner moves on one page, wrapping after the fourth:
        // from page 3 it goes to page 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals((page + 1) % 4, pager.getCurrentItem());
        // Its pager reads the shared list, which the next test clears.
        screen.pause().stop().destroy();
    }

    @Test
    public void moreAppsStaysEmptyWhenTheCatalogFails() throws Exception {
        // A path the server does not serve, so the catalog fetch fails.
        AdConfig.catalogUrl = base + "/missing";
        PlayStoreActivity more = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // A fixed 50 rounds of looper time and real sleep stand in for waitFor, since there is no
        // change to wait for; they give the failed request time to come back.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(AdConfig.items.isEmpty());
        // With no items, neither the pager nor the grid gets an adapter.
        assertNull(((ViewPager) more.findViewById(R.id.viewpager)).getAdapter());
        assertNull(((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter());
    }
}
