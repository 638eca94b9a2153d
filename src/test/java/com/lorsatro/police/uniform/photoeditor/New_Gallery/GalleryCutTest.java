/*
 * Robolectric tests for the collage gallery and the cut screen, with native graphics so bitmaps
 * hold real pixels. MediaStoreProvider is registered under the media store authority and answers
 * the gallery's queries from the static rows list; photo() adds to that list after writing a small
 * red PNG to the cache. The cut tests hand a bitmap to CutActivity through the static
 * CollageGalleryActivity.selectedBitmap. They drive the cut view with synthetic touches, press
 * save, and read the static croppedPreview. They then use the dialog and check the PNGs written
 * under advanceCutDir and trimmedDir. idle pumps the looper and sleeps so background work can
 * finish between checks.
 */
package com.lorsatro.police.uniform.photoeditor.New_Gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.ads.AdConfig;
import app.gallery.ui.CollageCallbackImpl;
import app.gallery.ui.GalleryMediaQuery;
import app.gallery.ui.InterstitialFullScreenCallback;
import app.gallery.ui.InterstitialLoadCallback;

import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;
import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCutTest {
    /** The device's media store: one {_data, bucket_display_name} pair per image. */
    static final List<String[]> rows = new ArrayList<>();

    /**
     * Content provider that stands in for the media store, built from the static rows list.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow whatever projection the caller asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // A selection argument filters by path substring after its % wildcards are
                // stripped; for example, "%Shots%" becomes "Shots" and keeps only paths containing
                // it.
                if (args != null && !row[0].contains(args[0].replace("%", ""))) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _data maps to the path, bucket_display_name to the folder, _size to the file
                    // length, and any other column to the file name.
                    values[i] = projection[i].equals("_data") ? row[0] : projection[i].equals("bucket_display_name")
                            ? row[1] : projection[i].equals("_size") ? new File(row[0]).length() : new File(row[0]).getName();
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // rows is static, so it is cleared before each test.
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        GalleryMediaQuery.selectedPath = "";
        AdConfig.adShow = false;
        // An interval of 0 never holds back an ad once ads are on.
        AdConfig.adIntervalSeconds = 0;
    }

    private static String photo(String folder, String name) throws Exception {
        // Each folder becomes its own directory under the cache, so the path contains the folder
        // name that the provider filters on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered after the file exists, so the provider's _size reads its real length.
        rows.add(new String[]{file.getPath(), folder});
        return file.getPath();
    }

    private static void idle() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    private static TextView title(CollageGalleryActivity gallery, int row) {
        // The child index equals the row only while every row is on screen, which holds for these
        // two-folder lists.
        return gallery.recyclerview_main.getChildAt(row).findViewById(R.id.imgname);
    }

    @Test
    public void galleryListsFoldersAndTheirPhotosFromMediaStore() throws Exception {
        CollageGalleryActivity empty = Robolectric.buildActivity(CollageGalleryActivity.class).setup().get();
        assertEquals(0, empty.recyclerview_main.getAdapter().getItemCount());
        assertEquals(0, empty.recyclerview_sub.getAdapter().getItemCount());

        photo("Camera", "a.png");
        photo("Camera", "b.png");
        String shot = photo("Shots", "c.png");
        CollageGalleryActivity gallery = Robolectric.buildActivity(CollageGalleryActivity.class).setup().get();
        assertEquals(2, gallery.folders.size());
        // Camera holds two photos, a.png and b.png.
        assertEquals(2, gallery.folders.get(0).selectedCount);
        assertEquals("Camera", title(gallery, 0).getText().toString());
        assertEquals("Shots", title(gallery, 1).getText().toString());
        int white = gallery.getResources().getColor(R.color.white);
        assertEquals(white, title(gallery, 0).getCurrentTextColor());
        // Before any folder is tapped, the photo list shows all three photos.
        assertEquals(3, gallery.recyclerview_sub.getAdapter().getItemCount());

        // Tapping the second folder, Shots, narrows the photo list to its single photo.
        gallery.recyclerview_main.getChildAt(1).performClick();
        idle();
        assertEquals(1, gallery.recyclerview_sub.getAdapter().getItemCount());
        assertEquals(shot, gallery.photos.get(0).path);
        assertEquals(white, title(gallery, 1).getCurrentTextColor());
    }

    @Test
    public void photoTapOpensCutScreenWithThatPhotoWithAndWithoutAnAd() throws Exception {
        String path = photo("Camera", "a.png");
        // Registers androidx startup's provider under the app's authority so its initializers run
        // before the gallery starts.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorsatro.police.uniform.photoeditor.androidx-startup");
        // The same flow runs once with ads off and once with them on.
        for (boolean ads : new boolean[]{false, true}) {
            AdConfig.adShow = ads;
            CollageGalleryActivity.selectedBitmap = null;
            CollageGalleryActivity gallery = Robolectric.buildActivity(CollageGalleryActivity.class).setup().get();
            gallery.recyclerview_sub.getChildAt(0).performClick();
            Intent next = null;
            // Up to 200 idle rounds, leaving time for the ad, when on, to show and be dismissed.
            for (int i = 0; i < 200 && next == null; i++) {
                idle();
                next = shadowOf(gallery).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(CutActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(CollageGalleryActivity.selectedBitmap);
            // The path is kept as a file URI string, not as a plain path.
            assertEquals(Uri.fromFile(new File(path)).toString(), CollageGalleryActivity.selectedImagePath);
            // the dismissed ad starts the interval before the next one
            assertEquals(ads, gallery.helper.getInt("mytime") > 0);
            // an ad that fails to show goes on as a dismissed one does
            AdConfig.isAdLoaded = true;
            // The callback chain is built by hand and its failure fired directly, without any ad
            // load.
            new InterstitialFullScreenCallback(new InterstitialLoadCallback(new CollageCallbackImpl(gallery), null)).onAdFailedToShowFullScreenContent(null);
            assertEquals(CutActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
            assertFalse(AdConfig.isAdLoaded);
        }
    }

    private static CutActivity startCut(Bitmap photo, Intent intent) throws InterruptedException {
        CollageGalleryActivity.selectedBitmap = photo;
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        // Stops early on finishing, which is what a null photo leads to.
        for (int i = 0; i < 200 && cut.cutView.sourceBitmap == null && !cut.isFinishing(); i++) idle();
        return cut;
    }

    private static void touch(View view, float[]... points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is a down and the last an up, with moves between; with three points
            // that gives down, move, up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i][0], points[i][1], 0));
        }
    }

    /** Picks the mode, marks a region around the view's centre, cuts it and returns the cut. */
    private static Bitmap cut(CutActivity cut, int buttonId) {
        cut.findViewById(buttonId).performClick();
        float cx = cut.cutView.getWidth() / 2f, cy = cut.cutView.getHeight() / 2f;
        // r is a quarter of the smaller side, so the marked region stays well inside the view.
        float r = Math.min(cx, cy) / 2;
        if (buttonId == R.id.imageButtonIcCircleCut || buttonId == R.id.imageButtonIcSquareCut) {
            // Circle and square are dragged from the centre outward by r; the repeated last point
            // becomes the up event.
            touch(cut.cutView, new float[]{cx, cy}, new float[]{cx + r, cy}, new float[]{cx + r, cy});
        } else {
            float[] c = {cx - r, cy + r};
            // Exact and smart cuts trace a triangle with corners at top-left, top-right and
            // bottom-left, each r from the centre; the bottom-left point is sent twice, the second
            // time as the up.
            touch(cut.cutView, new float[]{cx - r, cy - r}, new float[]{cx + r, cy - r}, c, c);
        }
        cut.findViewById(R.id.imageButtonIcSave).performClick();
        // Every mode spans 2r in both directions, allowing 2 pixels either way.
        assertEquals(2 * r, CutActivity.croppedPreview.getWidth(), 2);
        assertEquals(2 * r, CutActivity.croppedPreview.getHeight(), 2);
        return CutActivity.croppedPreview;
    }

    @Test
    public void eachCutModeLeavesEverythingOutsideTheMarkedRegionTransparent() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        CutActivity cut = startCut(photo, null);
        // The second number is 1 when the cut's bottom-right corner should be transparent, and 0
        // when it should be opaque.
        int[][] modes = {{R.id.imageButtonIcExactCut, 1}, {R.id.imageButtonIcSmartCut, 1}, {R.id.imageButtonIcCircleCut, 1}, {R.id.imageButtonIcSquareCut, 0}};
        for (int[] mode : modes) {
            Bitmap piece = cut(cut, mode[0]);
            // the chosen button shows its selected image
            ImageView button = cut.findViewById(mode[0]);
            // The selection is checked by the colour of the button's drawn image.
            assertEquals(Color.rgb(0xF2, 0xB2, 0x33), ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(24, 24));
            int w = piece.getWidth(), h = piece.getHeight();
            // The point a quarter of the way in lies inside every shape; for the circle it is
            // about 0.71 r from the centre, which is within r.
            assertEquals(Color.RED, piece.getPixel(w / 4, h / 4));
            // a triangle's and a circle's bottom right corner lie outside them, a square's inside
            assertEquals(mode[1] == 1 ? 0 : 255, Color.alpha(piece.getPixel(w - 2, h - 2)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Closing the dialog readies the screen for the next mode.
            dialog.findViewById(R.id.button_close).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    private static Bitmap read(File file) throws Exception {
        // Returns null for a missing file, so the polling below can treat "absent" and "not yet
        // decodable" alike.
        if (!file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int opaque(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Counts pixels whose ARGB value is not 0, so a fully transparent pixel is not
            // counted.
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) != 0) count++;
        }
        return count;
    }

    @Test
    public void confirmingWritesTheCutAsPngsAndOpensCategories() throws Exception {
        // the saves run in the order they are started, one after another
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both paths are static fields of CutActivity, shared by both rounds.
        File advance = new File(CutActivity.advanceCutDir), trimmed = new File(CutActivity.trimmedDir);
        // Whether or not "result return" is set, confirming opens CategoriesActivity.
        for (boolean resultReturn : new boolean[]{false, true}) {
            for (File dir : new File[]{advance, trimmed}) {
                File[] old = dir.listFiles();
                // Old files are removed so the stamp found below belongs to this round.
                for (int i = 0; old != null && i < old.length; i++) old[i].delete();
            }
            // the photo's left half is transparent
            Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            // Setting pixels to 0 makes the left 50 columns fully transparent.
            for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) photo.setPixel(x, y, 0);
            CutActivity cut = startCut(photo, new Intent().putExtra("result return", resultReturn));
            Bitmap piece = cut(cut, R.id.imageButtonIcCircleCut);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.button_done).performClick();
            // The screen is started at once, while the files are still being written.
            assertEquals(CategoriesActivity.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
            assertFalse(dialog.isShowing());

            String stamp = null;
            // The stamp is taken from the _cropped.png name, then the loop waits until the trimmed
            // and original files with that stamp decode.
            for (int i = 0; i < 100 && (stamp == null || read(new File(trimmed, stamp + "_trimmed.png")) == null
                    || read(new File(advance, stamp + "_original.png")) == null); i++) {
                idle();
                String[] names = advance.list();
                for (int j = 0; names != null && j < names.length; j++) {
                    if (names[j].endsWith("_cropped.png")) stamp = names[j].replace("_cropped.png", "");
                }
            }
            assertNotNull(stamp);
            assertTrue(new File(advance, ".nomedia").exists());
            // the trimmed file keeps each visible pixel of the cut, without the transparent rest
            Bitmap written = read(new File(trimmed, stamp + "_trimmed.png"));
            // The transparent columns are trimmed off, so the file comes out narrower than three
            // quarters of the cut.
            assertTrue(written.getWidth() < piece.getWidth() * 3 / 4);
            assertEquals(opaque(piece), opaque(written));
            assertEquals(Color.BLUE, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
            // The original is written at the cut view's width, not at the photo's width.
            assertEquals(cut.cutView.getWidth(), read(new File(advance, stamp + "_original.png")).getWidth());
        }
    }

    @Test
    public void missingPhotoEndsTheCutScreenAndAFailedCutStopsWithTheirMessages() throws Exception {
        // A null photo makes the screen finish, with the load message.
        CutActivity cut = startCut(null, null);
        assertTrue(cut.isFinishing());
        assertEquals("Unable to load the Photo. Please try another photo.", ShadowToast.getTextOfLatestToast());
        // nothing marked: the cut fails, once
        cut = startCut(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null);
        // Runs the crop directly with no region marked.
        cut.new CropPreparationTask().execute();
        // The load failure above was the first toast, so this waits for a second.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) idle();
        assertEquals("Unable to cut the Photo. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
