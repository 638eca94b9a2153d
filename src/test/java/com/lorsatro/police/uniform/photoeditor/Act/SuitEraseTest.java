/*
 * Robolectric tests, in native graphics mode, of the suit composer and the eraser. setUp builds a
 * 40x20 test face into CutActivity.croppedPreview and a blank 30x30 suit into
 * SubCategoriesActivity.decodedBitmap, and the activities built afterwards show these. The touch
 * helpers send raw MotionEvents, and idle() advances the main looper in small steps so posted work
 * settles before each assertion. Ad behaviour is steered through the static AdConfig and
 * MobileAds.fill fields, and erase results are read back pixel by pixel from getFinalBitmap at
 * positions scaled from face coordinates.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.startup.InitializationProvider;

import app.ads.AdConfig;
import app.photoeditor.listeners.EraseAdDismissCallback;
import app.photoeditor.listeners.SaveAdCallback;
import app.photoeditor.listeners.SuitAdCallback;

import com.google.android.gms.ads.MobileAds;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitEraseTest {
    /**
     * DARK is far enough from white that automatic erasing keeps it, unlike LIGHT.
     */
    private static final int WHITE = Color.WHITE, LIGHT = Color.rgb(235, 235, 235), DARK = Color.rgb(128, 128, 128);

    @Before
    public void setUp() {
        // Runs the androidx-startup initializers declared in the manifest before any activity is
        // built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorsatro.police.uniform.photoeditor.androidx-startup");
        // 40x20 face: white, a light-grey patch (within the threshold of white) and a dark-grey
        // patch on the left; a black bar from top to bottom cuts the white right part off.
        Bitmap face = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        face.eraseColor(WHITE);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                // Columns 18 to 21 form the black bar over all 20 rows. The patches cover rows 8
                // to 11, LIGHT in columns 4 to 7 and DARK in columns 10 to 13, all left of the
                // bar.
                if (x >= 18 && x < 22) face.setPixel(x, y, Color.BLACK);
                else if (y >= 8 && y < 12 && x >= 4 && x < 8) face.setPixel(x, y, LIGHT);
                else if (y >= 8 && y < 12 && x >= 10 && x < 14) face.setPixel(x, y, DARK);
            }
        }
        CutActivity.croppedPreview = face;
        SubCategoriesActivity.decodedBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
    }

    @After
    public void tearDown() {
        // Static fields outlive a test, so ads go back to off, with no interval and fill on, for
        // the next one.
        AdConfig.adShow = false;
        AdConfig.adIntervalSeconds = 0;
        MobileAds.fill = true;
    }

    private static void idle() {
        // Ten rounds of 20 ms looper time each, 200 ms in all, with a short real sleep between
        // them, so work that finishes off the main thread can post results that a later round then
        // runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            SystemClock.sleep(10);
        }
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled after dispatch and
        // is not used again.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void stroke(View view, float x1, float x2, float y) {
        // A horizontal drag at height y: down at x1, a move to the midpoint and another to x2,
        // then up at x2.
        touch(view, MotionEvent.ACTION_DOWN, x1, y);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, x2, y);
        touch(view, MotionEvent.ACTION_UP, x2, y);
    }

    private static void pickFlip(SuitActivity suit, int item) {
        suit.findViewById(R.id.suit_flip).performClick();
        // Clicks list position item in the flip dialog, passing item as the row id as well; the
        // dialog must close after a pick.
        suit.flipDialog.getListView().performItemClick(null, item, item);
        assertFalse(suit.flipDialog.isShowing());
    }

    @Test
    public void suitShowsFrameAndFaceMovesFaceAndFlipsEachLayer() {
        SuitActivity suit = Robolectric.buildActivity(SuitActivity.class).setup().get();
        // assertSame shows that each layer displays the exact bitmap object set in setUp.
        assertSame(SubCategoriesActivity.decodedBitmap, shown(suit.suitView));
        assertSame(CutActivity.croppedPreview, shown(suit.photoView));

        touch(suit.photoView, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging from (10, 10) to (40, 25) moves the face by the finger's offset: 30 across and
        // 15 down.
        touch(suit.photoView, MotionEvent.ACTION_MOVE, 40, 25);
        assertEquals(30f, suit.photoView.getTranslationX(), 0.01f);
        assertEquals(15f, suit.photoView.getTranslationY(), 0.01f);

        pickFlip(suit, 0);
        // Item 0 turns only the suit layer, by 180 degrees on Y.
        assertEquals(180f, suit.suitView.getRotationY(), 0f);
        assertEquals(0f, suit.photoView.getRotationY(), 0f);
        // The photo mirrors on its own pick, whatever the suit's state.
        pickFlip(suit, 1);
        assertEquals(180f, suit.photoView.getRotationY(), 0f);
        pickFlip(suit, 0);
        // A second pick of item 0 adds another 180 degrees, giving 360 rather than going back to
        // 0, and leaves the photo's flip alone.
        assertEquals(360f, suit.suitView.getRotationY(), 0f);
        assertEquals(180f, suit.photoView.getRotationY(), 0f);
    }

    @Test
    public void suitOpensEraseAndSaveWithAdsOffOnAndUnfilled() {
        // Round 0 has ads off, round 1 ads on with fill, and round 2 ads on without fill; every
        // round must still reach EraseActivity and then SaveActivity.
        for (int round = 0; round < 3; round++) {
            AdConfig.adShow = round > 0;
            MobileAds.fill = round < 2;
            SuitActivity suit = Robolectric.buildActivity(SuitActivity.class).setup().get();
            suit.findViewById(R.id.suit_erase).performClick();
            idle();
            assertEquals(EraseActivity.class.getName(), shadowOf(suit).getNextStartedActivity().getComponent().getClassName());
            // Opening the eraser keeps the suit screen alive, while saving finishes it.
            assertFalse(suit.isFinishing());

            // Cleared first, so the size checks below can only see the bitmap made by this save.
            SuitActivity.finalBitmap = null;
            suit.findViewById(R.id.suit_save).performClick();
            idle();
            assertEquals(SaveActivity.class.getName(), shadowOf(suit).getNextStartedActivity().getComponent().getClassName());
            assertTrue(suit.isFinishing());
            View frame = suit.findViewById(R.id.suit_frame);
            // The saved bitmap has exactly the pixel size of the suit_frame view.
            assertEquals(frame.getWidth(), SuitActivity.finalBitmap.getWidth());
            assertEquals(frame.getHeight(), SuitActivity.finalBitmap.getHeight());
            // A shown interstitial records its close time.
            assertEquals(round == 1, suit.prefs.getInt("mytime") > 0);
            // Reset so that the next round's check starts from 0.
            suit.prefs.putInt("mytime", 0);
        }
        // an ad that fails to show goes on as a dismissed one does
        SuitActivity suit = Robolectric.buildActivity(SuitActivity.class).setup().get();
        // Calls the failure callbacks directly, wrapping the activity's inner load callbacks and
        // passing a null error.
        new SuitAdCallback(suit.new EraseAdLoadCallback()).onAdFailedToShowFullScreenContent(null);
        assertEquals(EraseActivity.class.getName(), shadowOf(suit).getNextStartedActivity().getComponent().getClassName());
        new SaveAdCallback(suit.new SaveAdLoadCallback()).onAdFailedToShowFullScreenContent(null);
        assertEquals(SaveActivity.class.getName(), shadowOf(suit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(suit.isFinishing());
    }

    private EraseActivity startErase() {
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        idle();
        return erase;
    }

    private static void click(EraseActivity erase, int id) {
        erase.findViewById(id).performClick();
        idle();
    }

    @Test
    public void autoManualRestoreThenUndoRedoStepThroughHistory() {
        EraseActivity erase = startErase();
        // f is the integer scale from face to displayed bitmap, so face pixel (x, y) sits near (x
        // * f, y * f). With f = 4 the LIGHT patch spans displayed columns 16 to 31, and 5 * f = 20
        // falls inside it.
        int f = shown(erase.eraseView).getWidth() / 40;
        assertTrue(f >= 4);

        click(erase, R.id.iv_Auto);
        // A single tap in the white top-left corner in auto mode, with the offset bar at 300.
        erase.offsetSeekBar1.setProgress(300);
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, 2 * f, 2 * f);
        touch(erase.eraseView, MotionEvent.ACTION_UP, 2 * f, 2 * f);
        Bitmap auto = erase.eraseView.getFinalBitmap();
        // The erase spreads by colour and connection: the white left part and the LIGHT patch
        // become transparent, while DARK, the black bar and the white right part beyond the bar
        // all stay.
        assertEquals(Color.TRANSPARENT, auto.getPixel(2 * f, 2 * f));
        assertEquals(Color.TRANSPARENT, auto.getPixel(5 * f, 9 * f));
        assertEquals(DARK, auto.getPixel(11 * f, 9 * f));
        assertEquals(Color.BLACK, auto.getPixel(19 * f, 9 * f));
        assertEquals(WHITE, auto.getPixel(30 * f, 9 * f));

        // Manual: radius 10, the circle 20 px above the finger.
        click(erase, R.id.iv_Manual);
        erase.radiusSeekBar.setProgress(0);
        erase.offsetSeekBar.setProgress(320);
        int y = 10 * f;
        // Strokes from 26 * f to 34 * f, 20 px below row y, so the circle travels along row y;
        // with f = 4 that runs from x 104 to x 136.
        stroke(erase.eraseView, 26 * f, 34 * f, y + 20);
        Bitmap manual = erase.eraseView.getFinalBitmap();
        // Row y is cleared at 30 * f, the finger's own row stays white, and 38 * f (152 when f =
        // 4) lies more than the radius past the stroke's end, so it stays white too.
        assertEquals(Color.TRANSPARENT, manual.getPixel(30 * f, y));
        assertEquals(WHITE, manual.getPixel(30 * f, y + 20));
        assertEquals(WHITE, manual.getPixel(38 * f, y));

        click(erase, R.id.iv_Restore);
        // Restore mode shows the overlay view, and the same stroke then brings back the white
        // erased at (30 * f, y).
        assertEquals(View.VISIBLE, erase.overlayView.getVisibility());
        stroke(erase.eraseView, 26 * f, 34 * f, y + 20);
        assertEquals(WHITE, erase.eraseView.getFinalBitmap().getPixel(30 * f, y));

        // History: auto, manual, restore. Undo walks back to the untouched face and stops there.
        int[][] expected = {{WHITE, WHITE}, {Color.TRANSPARENT, WHITE}, {Color.TRANSPARENT, Color.TRANSPARENT}, {Color.TRANSPARENT, WHITE}};
        // Row at + 1 of expected holds the two probe pixels for history index at: -1 is the
        // untouched face, 0 is after auto, 1 after manual and 2 after restore. Starting at index
        // 2, four undos ask for 1, 0, -1 and -2; Math.max clamps the last to -1, so the extra undo
        // changes nothing and the button ends disabled.
        for (int index = 1; index >= -2; index--) {
            click(erase, R.id.iv_Undo);
            int at = Math.max(index, -1);
            assertEquals(at, erase.eraseView.historyIndex);
            Bitmap now = erase.eraseView.getFinalBitmap();
            assertEquals(expected[at + 1][0], now.getPixel(2 * f, 2 * f));
            assertEquals(expected[at + 1][1], now.getPixel(30 * f, y));
        }
        assertFalse(erase.findViewById(R.id.iv_Undo).isEnabled());
        // Four redos from -1 ask for 0 to 3. Math.min clamps at 2, the last entry, after which
        // Redo is disabled and Undo is enabled.
        for (int index = 0; index <= 3; index++) {
            click(erase, R.id.iv_Redo);
            int at = Math.min(index, 2);
            assertEquals(at, erase.eraseView.historyIndex);
            Bitmap now = erase.eraseView.getFinalBitmap();
            assertEquals(expected[at + 1][0], now.getPixel(2 * f, 2 * f));
            assertEquals(expected[at + 1][1], now.getPixel(30 * f, y));
        }
        assertFalse(erase.findViewById(R.id.iv_Redo).isEnabled());
        assertTrue(erase.findViewById(R.id.iv_Undo).isEnabled());
    }

    @Test
    public void saveHandsErasedFaceToSuitAfterAdAndToastsOffline() {
        // Ads are on, so the save must still reach SuitActivity after the ad and record a close
        // time.
        AdConfig.adShow = true;
        EraseActivity erase = startErase();
        int f = shown(erase.eraseView).getWidth() / 40;
        click(erase, R.id.iv_Auto);
        erase.offsetSeekBar1.setProgress(300);
        // Only a down event is sent, and the erase it makes still reaches the saved result.
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, 2 * f, 2 * f);

        click(erase, R.id.iv_save);
        // Saving replaces CutActivity.croppedPreview with the erased face, then starts
        // SuitActivity and finishes.
        assertEquals(Color.TRANSPARENT, CutActivity.croppedPreview.getPixel(2 * f, 2 * f));
        assertEquals(SuitActivity.class.getName(), shadowOf(erase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(erase.isFinishing());
        assertTrue(erase.preferences.getInt("mytime") > 0);
        // an ad that fails to show goes on as a dismissed one does
        erase = startErase();
        // An empty anonymous subclass of the inner EraseAdHolder is enough to build the callback;
        // a failed show must also start SuitActivity and finish.
        new EraseAdDismissCallback(erase.new EraseAdHolder() {}).onAdFailedToShowFullScreenContent(null);
        assertEquals(SuitActivity.class.getName(), shadowOf(erase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(erase.isFinishing());
        SuitActivity suit = Robolectric.buildActivity(SuitActivity.class).setup().get();
        // A suit screen built afterwards shows that same croppedPreview object.
        assertSame(CutActivity.croppedPreview, shown(suit.photoView));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, save only toasts and starts nothing; pressing back then finishes
        // the eraser.
        shadowOf(manager).setActiveNetworkInfo(null);
        erase = startErase();
        click(erase, R.id.iv_save);
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(erase).getNextStartedActivity());
        erase.onBackPressed();
        assertTrue(erase.isFinishing());
    }
}
