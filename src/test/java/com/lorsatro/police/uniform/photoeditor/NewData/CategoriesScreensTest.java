/*
 * Robolectric tests for the category list and frame screens, run against an AppServer started on a
 * free port whose address becomes the API base. Categories, ads and the decoded frame are held in
 * static fields shared by the activities, so setUp resets them before every test. Each test starts
 * a screen, then calls waitFor, which pumps the main looper until network replies, downloads and
 * ad callbacks have landed. row forces a full layout before reading a row. Taps are checked
 * through the next intent the shadow records, and ad timing through the "mytime" preference.
 */
package com.lorsatro.police.uniform.photoeditor.NewData;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.category.frame.CategoriesAdapter;
import app.category.frame.CategoryItem;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesScreensTest {
    /**
     * Root address given by AppServer.start; paths such as /api and /frames are appended to it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, so tests never clash over one.
        base = AppServer.start(0);
        AdConfig.serverUrl = base + "/api";
        // The list is static and outlives each activity, and startCategories waits for exactly 12
        // entries, so it must start empty.
        AdConfig.categories.clear();
        AdConfig.nativeAd = null;
        AdConfig.nativeAdBackup = null;
        AdConfig.adShow = false;
        // 60 seconds is the interval the tap test steps past with now - 61.
        AdConfig.adIntervalSeconds = 60;
        // With fill on, ad loads succeed unless a test turns it off.
        MobileAds.fill = true;
        SubCategoriesActivity.decodedBitmap = null;
        // The app is in the foreground, where the interstitials are shown.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }

    @Test
    public void categoriesKeepAdSlotsOneAndEightAndBackClearsTheList() throws Exception {
        // With no ad fill, slots 1 and 8 keep the Integer 0 placeholder, and row 8 shows the
        // shimmer view instead of an ad.
        MobileAds.fill = false;
        CategoriesActivity noAd = startCategories();
        // 12 entries are the server's 10 categories plus the two ad slots.
        assertEquals(12, AdConfig.categories.size());
        assertEquals(0, AdConfig.categories.get(1));
        assertEquals(0, AdConfig.categories.get(8));
        assertNotNull(row(noAd.topRecycler, 8).findViewById(R.id.shimmer_view_container));
        TextView name = row(noAd.topRecycler, 0).findViewById(R.id.txt_categories);
        assertEquals(((CategoryItem) AdConfig.categories.get(0)).name, name.getText().toString());
        // The banner sits as the first child of the bottom layout.
        assertSame(noAd.bannerAdView, noAd.bottomLayout.getChildAt(0));
        noAd.onBackPressed();
        assertTrue(noAd.isFinishing());
        // Back empties the shared list, so the next start fetches it afresh rather than appending
        // to it.
        assertTrue(AdConfig.categories.isEmpty());

        MobileAds.fill = true;
        CategoriesActivity activity = startCategories();
        // The native ad arrives asynchronously, after the list is shown.
        waitFor(() -> AdConfig.categories.get(1) instanceof NativeAd);
        assertEquals(12, AdConfig.categories.size());
        assertTrue(AdConfig.categories.get(8) instanceof NativeAd);
        // contains(0) compares against a boxed Integer 0, so this proves that no placeholder is
        // left.
        assertFalse(AdConfig.categories.contains(0));
        View ad = row(activity.topRecycler, 1);
        assertTrue(ad instanceof NativeAdView);
        // The ad row is bound from AdConfig.nativeAd, so its headline view shows that ad's
        // headline.
        assertEquals(AdConfig.nativeAd.getHeadline(), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        activity.refreshNativeAd();                                  // the old ads make way, none stack
        assertEquals(12, AdConfig.categories.size());
        assertTrue(AdConfig.categories.get(8) instanceof NativeAd);
    }

    @Test
    public void homeStartedAgainListsEachCategoryOnce() throws Exception {
        // Points the store address at the local server as well.
        AdConfig.storeUrl = base + "/store?id=";
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitFor(() -> AdConfig.categories.size() == 10);
        // The second start builds new item objects, so once a different object sits at index 0,
        // the reload has run.
        Object kept = AdConfig.categories.get(0);
        Robolectric.buildActivity(FirstActivity.class).setup();      // home again, the list still filled
        waitFor(() -> AdConfig.categories.get(0) != kept);
        startCategories();
        Set<String> names = new HashSet<>();
        // names.add returns false on a repeat, so a category listed twice fails here; only
        // CategoryItem entries are counted, not ad slots.
        for (Object item : AdConfig.categories) {
            if (item instanceof CategoryItem) assertTrue(names.add(((CategoryItem) item).name));
        }
        assertEquals(10, names.size());
    }

    @Test
    public void tapOnCategoryOpensItsFramesDirectlyOrAfterTheAd() throws Exception {
        CategoriesActivity activity = startCategories();
        PrefsHelper prefs = new PrefsHelper(activity);
        // Seconds since the epoch, the unit "mytime" is stored in.
        int now = (int) (System.currentTimeMillis() / 1000);

        assertOpened(activity, tapCategory(activity, 0));            // ads off
        AdConfig.adShow = true;
        // A stored time of now means 0 seconds have passed, which is under the 60-second interval.
        prefs.putInt("mytime", now);
        assertOpened(activity, tapCategory(activity, 2));            // interval not passed: no ad
        // 61 seconds ago is past the 60-second interval, so this tap shows the ad first.
        prefs.putInt("mytime", now - 61);
        String id = tapCategory(activity, 3);
        // The ad is still up, so nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertOpened(activity, id);                                  // once the ad is dismissed
        // Dismissing the ad stores the current time as the start of the next interval.
        assertTrue(prefs.getInt("mytime") >= now);
        MobileAds.fill = false;
        // A time of 0 is long past the interval, so an ad is due, but with fill off it fails to
        // load.
        prefs.putInt("mytime", 0);
        assertOpened(activity, tapCategory(activity, 4));            // the ad failed to load
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesDownloadAndADownloadedFrameOpensTheSuit() throws Exception {
        // Category 1 has two frames, 11 and 12, served under /frames.
        SubCategoriesActivity activity = startFrames("1");
        assertEquals(base + "/frames/11.png", activity.items.get(0).frameUrl);
        assertEquals(base + "/frames/12.png", activity.items.get(1).frameUrl);
        View row = row(activity.recyclerView, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download_done).getVisibility());

        // A download that breaks off midway leaves no file behind, so row 1 still offers it.
        HttpServer broken = serve(ex -> {
            // A length of 0 makes the reply chunked; the handler writes 4096 bytes and then
            // throws, so the body ends before it is complete.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[4096]);
            ex.getResponseBody().flush();
            throw new IOException("cut off");
        });
        // Only row 1's address is redirected, so row 0 still downloads from the main server.
        activity.items.get(1).frameUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/frames/12.png";
        View second = row(activity.recyclerView, 1);
        second.findViewById(R.id.rel_download).performClick();
        // The progress view being hidden marks the end of the attempt, whether it failed or
        // succeeded.
        waitFor(() -> second.findViewById(R.id.linear_layout_wallpapar_activity_download_progress).getVisibility() == View.GONE);
        broken.stop(0);
        assertFalse(new File(activity.getFilesDir(), "Love Photo Frame/12.png").exists());

        // Not downloaded yet: neither tap opens anything.
        row.findViewById(R.id.rel_thumb).performClick();
        row.findViewById(R.id.rel_done).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(SubCategoriesActivity.decodedBitmap);

        TextView progress = row.findViewById(R.id.text_view_wallpaper_activity_download_progress);
        // The download decodes the frame when it ends, so decodedBitmap turning non-null below
        // serves as the signal that it is done.
        row.findViewById(R.id.rel_download).performClick();
        File file = new File(activity.getFilesDir(), "Love Photo Frame/11.png");
        waitFor(() -> SubCategoriesActivity.decodedBitmap != null);
        // The saved file matches, byte for byte, the file the server hands out.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/frame_navy.png").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals("100%", progress.getText().toString());
        // The row is fetched again because the adapter rebinds it after the download.
        row = row(activity.recyclerView, 0);
        assertEquals(View.GONE, row.findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_done).getVisibility());
        assertEquals(View.VISIBLE, row(activity.recyclerView, 1).findViewById(R.id.linear_layout_wallpaper_activity_download).getVisibility());

        // Cleared so the next assertion proves that the thumb tap decodes the saved file again.
        SubCategoriesActivity.decodedBitmap = null;
        row.findViewById(R.id.rel_thumb).performClick();
        assertStarted(activity, SuitActivity.class);
        assertNotNull(SubCategoriesActivity.decodedBitmap);

        // Through the interstitial: SuitActivity opens once the ad is dismissed.
        AdConfig.adShow = true;
        row.findViewById(R.id.rel_done).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertStarted(activity, SuitActivity.class);
        // The interstitial's dismissal stored a time, so the next ad waits out the interval.
        assertTrue(new PrefsHelper(activity).getInt("mytime") > 0);
    }

    @Test
    public void backOnFramesClosesAtOnceWithoutAdsAndAfterTheAdWithThem() throws Exception {
        SubCategoriesActivity activity = startFrames("2");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Closing also empties the frame list.
        assertTrue(activity.items.isEmpty());

        AdConfig.adShow = true;
        SubCategoriesActivity withAd = startFrames("2");
        withAd.onBackPressed();
        // With ads on, back shows the interstitial first, and the screen only finishes once it is
        // dismissed.
        assertFalse(withAd.isFinishing());
        waitFor(withAd::isFinishing);
        assertTrue(withAd.items.isEmpty());
        assertTrue(new PrefsHelper(withAd).getInt("mytime") > 0);
    }

    @Test
    public void loadingEndsWhenTheServerFailsOrHasNoFrames() throws Exception {
        AdConfig.serverUrl = base + "/none";                         // answers 404
        // Built directly rather than through startCategories, whose wait for 12 entries could
        // never succeed here.
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        waitFor(() -> categories.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Unable to load the categories. Please try again.", ShadowToast.getTextOfLatestToast());
        // openFrames is used because startFrames would wait for two frames that never come.
        SubCategoriesActivity frames = openFrames("1");
        waitFor(() -> frames.animLayout.getVisibility() == View.GONE);
        assertEquals("Unable to load the frames. Please try again.", ShadowToast.getTextOfLatestToast());

        byte[] none = "{\"data\":[]}".getBytes();                 // a category without frames
        HttpServer empty = serve(ex -> {
            // The request body is read in full before the reply, then the exchange is closed, so
            // each request gets a complete answer.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, none.length);
            ex.getResponseBody().write(none);
            ex.close();
        });
        AdConfig.serverUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/api";
        SubCategoriesActivity noFrames = openFrames("1");
        waitFor(() -> noFrames.animLayout.getVisibility() == View.GONE);
        empty.stop(0);
        assertTrue(noFrames.items.isEmpty());
    }

    private CategoriesActivity startCategories() throws InterruptedException {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // Slot 1 stops being a CategoryItem once the ad slots are in place, holding either the
        // placeholder 0 or a NativeAd.
        waitFor(() -> AdConfig.categories.size() == 12 && !(AdConfig.categories.get(1) instanceof CategoryItem));
        return activity;
    }

    private SubCategoriesActivity startFrames(String id) throws InterruptedException {
        SubCategoriesActivity activity = openFrames(id);
        waitFor(() -> activity.items.size() == 2);
        return activity;
    }

    private static SubCategoriesActivity openFrames(String id) {
        // The category is passed both as the static selectedCategory and as the "id" extra;
        // assertOpened checks both.
        CategoriesAdapter.selectedCategory = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoriesActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(SubCategoriesActivity.class, intent).setup().get();
    }

    /** A server of the test's own on 127.0.0.1 that answers every request with the handler. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Backlog 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Taps the category row at a position and gives its id. */
    private String tapCategory(CategoriesActivity activity, int position) {
        row(activity.topRecycler, position).findViewById(R.id.card).performClick();
        // The cast fails at an ad slot, so the position must hold a CategoryItem, which rules out
        // 1 and 8.
        return ((CategoryItem) AdConfig.categories.get(position)).itemId;
    }

    private void assertOpened(CategoriesActivity activity, String id) throws InterruptedException {
        // Waits rather than checks at once, since an ad may have to be dismissed before the screen
        // starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(id, assertStarted(activity, SubCategoriesActivity.class).getStringExtra("id"));
        assertEquals(id, CategoriesAdapter.selectedCategory);
    }

    private static Intent assertStarted(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row at a position, after a layout tall enough to hold every row. */
    private static View row(RecyclerView recycler, int position) {
        // A 20000-pixel-tall exact measure lays out all 12 category rows at once, so
        // findViewHolderForAdapterPosition finds a holder for any position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until done holds, while Volley, the download and the ads answer. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each advancing the looper clock 20 ms and sleeping 10 ms of real time,
        // so background threads get about 4 seconds to answer before the final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
