/*
 * Robolectric tests that drive the share screen and the creations gallery through real clicks,
 * then check the dialogs, toasts, started intents and files that result. Static fields the screens
 * read (SaveActivity.sharedBitmap, ImageStore.imagePath, the AdConfig flags and MobileAds.fill)
 * are set before each activity is built with setup(). picture() puts image files in the Police
 * Photo Suit folder that both screens work from. Started activities are read back one at a time
 * from the activity's shadow, so each check consumes the intent it inspects.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.InitializationProvider;

import app.adapter.GalleryAdapter;
import app.adapter.ShareScanListener;
import app.ads.AdConfig;
import app.style.images.ImageStore;

import com.google.android.gms.ads.MobileAds;
import com.lorsatro.police.uniform.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareCreationsTest {

    /** A PNG file in the save folder. */
    private static File picture(String name) throws IOException {
        // Creates the Police Photo Suit folder under external storage if needed and copies the
        // bytes of the alert drawable resource into the named file; Files.copy without options
        // throws if the target already exists, so each test uses a distinct name.
        File file = new File(Environment.getExternalStorageDirectory(), "Police Photo Suit/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.alert)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so
        // successive calls walk through the started activities in order, and null means nothing
        // more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsThePictureFullViewAndSharesToInstalledAppsOnly() throws IOException {
        SaveActivity.sharedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File saved = picture("share.png");
        ImageStore.imagePath = saved.getAbsolutePath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        activity.savedImage.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        // assertSame proves the full-view dialog shows the very bitmap object stored in
        // SaveActivity.sharedBitmap, not a copy of it.
        assertSame(SaveActivity.sharedBitmap, ((BitmapDrawable) ((ImageView) full.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
        full.findViewById(R.id.dialog_close).performClick();
        assertFalse(full.isShowing());

        int[] buttons = {R.id.share_whatsapp, R.id.share_instagram, R.id.share_facebook};
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.instagram.android", "Instagram"}, {"com.facebook.katana", "Facebook"}};
        // Index i pairs each button with apps[i]. First the package is absent and the click only
        // toasts; then the package is installed through the shadow package manager, and the same
        // click must send the file to that package alone.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(apps[i][1] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            // The toast path must start no activity at all, so the intent read below can only come
            // from the second click.
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = apps[i][0];
            shadowOf(activity.getPackageManager()).installPackage(info);
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][0], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream is a content Uri whose authority is the app's own package name and
            // whose path ends with the saved file's folder and name.
            assertEquals(activity.getPackageName(), stream.getAuthority());
            assertTrue(stream.getPath().endsWith("/Police Photo Suit/share.png"));
        }
    }

    @Test
    public void homeFollowsTheAdRuleAndCreationsOpens() {
        // With ads off, home starts FirstActivity and finishes straight away, with no looper
        // idling needed.
        AdConfig.adShow = false;
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.share_home).performClick();
        assertEquals(FirstActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());

        // Runs the androidx-startup initializers declared in the manifest before ads are turned on
        // for the next activity.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorsatro.police.uniform.photoeditor.androidx-startup");
        AdConfig.adShow = true;
        AdConfig.adIntervalSeconds = 60;
        MobileAds.fill = true;
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // A stored time of 0 puts the last ad far more than 60 seconds back, so the click takes
        // the ad path: nothing starts until the main looper idles, and only then does
        // FirstActivity start and the activity finish.
        activity.preferences.putInt("mytime", 0);
        activity.findViewById(R.id.share_home).performClick();
        assertNull(startedClass(activity));
        shadowOf(getMainLooper()).idle();
        assertEquals(FirstActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
        // The stored time is in whole seconds since the epoch, so comparing it with the current
        // second shows it was refreshed during this flow.
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        assertTrue(now - activity.preferences.getInt("mytime") < 5);

        // The last ad time is now under 60 seconds old, and the home click below is checked
        // without idling the looper, so here it navigates at once.
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        activity.findViewById(R.id.share_creation).performClick();
        assertEquals(My_Creation_Activity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.share_home).performClick();
        assertEquals(FirstActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void creationsListsTheSavedFilesAndDeletesAfterConfirmation() throws IOException {
        My_Creation_Activity activity = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        // No files exist yet, so the first launch shows the empty text.
        assertEquals(View.VISIBLE, My_Creation_Activity.emptyText.getVisibility());

        File first = picture("a.png");
        File second = picture("b.png");
        // A fresh activity is built after the files exist; two files give two grid items and hide
        // the empty image.
        activity = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        GridView grid = activity.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, My_Creation_Activity.emptyImage.getVisibility());

        // Each round deletes the first item through a freshly inflated row, confirms the dialog
        // and idles the looper so the deletion lands. left counts 1 then 0, and the empty text
        // shows only when nothing is left.
        for (int left = 1; left >= 0; left--) {
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgDelete).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(left, grid.getAdapter().getCount());
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, My_Creation_Activity.emptyText.getVisibility());
        }
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(View.VISIBLE, My_Creation_Activity.emptyImage.getVisibility());
    }

    /**
     * Native graphics mode makes the bitmap work in this test use real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void creationRowSetsTheWallpaperAndSharesTheScannedFile() throws IOException {
        File saved = picture("c.png");
        My_Creation_Activity activity = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        GalleryAdapter adapter = (GalleryAdapter) activity.gridView.getAdapter();
        View view = adapter.getView(0, null, activity.gridView);

        view.findViewById(R.id.imgSetAs).performClick();
        assertEquals("Set Wallpaper SuccessFully", ShadowToast.getTextOfLatestToast());
        // Besides the toast, WallpaperManager must now return a system wallpaper file.
        assertNotNull(WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM));

        view.findViewById(R.id.imgShare).performClick();
        // Share first hands the saved path to the media scanner. The test then passes a scan
        // result to ShareScanListener itself, with a content Uri of its own choosing, and expects
        // a chooser wrapping ACTION_SEND with exactly that Uri as the stream.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        Uri scanned = Uri.parse("content://media/external/images/media/7");
        new ShareScanListener(adapter, activity).onScanCompleted(saved.getAbsolutePath(), scanned);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
