/*
 * Exercises the save screen with Robolectric's native graphics, so bitmaps are really drawn,
 * decoded and compared pixel by pixel. setUp draws a 60 by 80 uniform that is transparent except
 * for a magenta body rectangle, hands it to the suit screen, presses its save button and then
 * builds the save screen, so every test edits that composed picture. The helpers click a view and
 * advance the main looper 100 ms, encode which panels are visible as a bitmask, and save the
 * picture to read back a corner pixel. Tests cover panel switching, the move prompt, frames,
 * overlays, background colour, stickers, typed text and saving with ads off and on.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import app.ads.AdConfig;
import app.photoeditor.listeners.ShareAdCallback;
import app.style.images.ImageStore;
import app.views.StickerView;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Text.TextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTextTest {
    private SaveActivity activity;

    @Before
    public void setUp() {
        // The suit screen composes the picture from a uniform that is transparent around its body.
        Bitmap uniform = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Paint body = new Paint();
        body.setColor(Color.MAGENTA);
        // The body spans x 15 to 45 and y 30 to 80, so the pixel at (10, 10) read by savedCorner
        // lies outside it and shows whatever is behind the uniform.
        new Canvas(uniform).drawRect(15, 30, 45, 80, body);
        // Static fields carry pictures between screens; croppedPreview is cleared so no earlier
        // cropped picture is used.
        SubCategoriesActivity.decodedBitmap = uniform;
        CutActivity.croppedPreview = null;
        AdConfig.adShow = false;
        Robolectric.buildActivity(SuitActivity.class).setup().get().findViewById(R.id.suit_save).performClick();
        activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Tests turn ads on and change the interval in static AdConfig fields, which outlive the
        // test.
        AdConfig.adShow = false;
        AdConfig.adIntervalSeconds = 0;
    }

    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private int onlyVisiblePanels() {
        // Bit i is set when panel i is visible: overlay 1, sticker 2, frame list 4, opacity bar 8,
        // background 16. The frame button shows the list and the bar, which gives 4 | 8 = 12.
        View[] panels = {activity.overlayList, activity.stickerLayout, activity.scrollView, activity.opacitySeekBar, activity.backgroundLayout};
        int mask = 0;
        for (int i = 0; i < panels.length; i++) {
            mask |= panels[i].getVisibility() == View.VISIBLE ? 1 << i : 0;
        }
        return mask;
    }

    private static Bitmap bitmap(ImageView view) {
        // Assumes the drawable is a BitmapDrawable; its bitmap is null once the overlay has been
        // cleared.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Saves the picture and gives the saved file's pixel at a corner, where the uniform is transparent. */
    private int savedCorner() {
        click(R.id.btnSave);
        // The save writes the file whose path is then held in ImageStore.imagePath.
        return BitmapFactory.decodeFile(ImageStore.imagePath).getPixel(10, 10);
    }

    private int[] location(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Position in the window plus size, so one comparison catches a sticker that moved or was
        // resized.
        return new int[]{at[0], at[1], view.getWidth(), view.getHeight()};
    }

    @Test
    public void eachPanelOpensAloneAndMoveAsksFirst() {
        // Each panel button leaves only its own panel visible.
        click(R.id.btnOverlay);
        assertEquals(1, onlyVisiblePanels());
        click(R.id.btnSticker);
        assertEquals(2, onlyVisiblePanels());
        click(R.id.btnFrame);
        assertEquals(4 | 8, onlyVisiblePanels());
        click(R.id.btnColor);
        assertEquals(16, onlyVisiblePanels());

        // Move hides all panels and asks in loadingDialog: the positive button closes the dialog
        // and attaches a touch listener to the picture, while the negative one leaves no listener.
        click(R.id.btnMove);
        assertEquals(0, onlyVisiblePanels());
        activity.loadingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(shadowOf(activity.saveImageFinal).getOnTouchListener());
        assertFalse(activity.loadingDialog.isShowing());
        click(R.id.btnMove);
        activity.loadingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity.saveImageFinal).getOnTouchListener());
    }

    @Test
    public void frameColourOpacityAndOverlayShowAroundTheUniform() {
        // Before any frame is chosen, the corner is transparent.
        assertEquals(Color.TRANSPARENT, savedCorner());
        click(R.id.btnFrame);
        // Sorted without regard to case: Frame_Blue, frame_green, Frame_Sand.
        clickItem(activity.scrollView, 1);
        assertEquals(Color.rgb(40, 160, 70), savedCorner());

        click(R.id.btnOverlay);
        // Overlay item 2 is solid red at its corner; item 0 removes the overlay, leaving no
        // bitmap.
        clickItem(activity.overlayList, 2);
        assertEquals(Color.rgb(210, 40, 40), bitmap(activity.overlayView).getPixel(0, 0));
        clickItem(activity.overlayList, 0);
        assertNull(bitmap(activity.overlayView));

        click(R.id.btnColor);
        click(R.id.pickColor);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ArrayList<View> swatch = new ArrayList<>();
        // The red swatch is found by its content description #FFFF0000, opaque red.
        dialog.getWindow().getDecorView().findViewsWithText(swatch, "#FFFF0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatch.get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Choosing a colour drops the background bitmap and sets a red ColorDrawable instead,
        // which the saved corner then shows.
        assertNull(bitmap(activity.backgroundView));
        assertEquals(Color.RED, ((ColorDrawable) activity.backgroundView.getBackground()).getColor());
        assertFalse(dialog.isShowing());
        assertEquals(Color.RED, savedCorner());
        // Progress maps to alpha over 255: 51 / 255 = 0.2.
        activity.opacitySeekBar.setProgress(51);
        assertEquals(0.2f, activity.backgroundView.getAlpha(), 0.01f);
    }

    @Test
    public void stickerTapAddsStickerThatKeepsItsPlaceAsPanelsOpenAndClose() {
        click(R.id.btnSticker);
        // Taken before the tap so the checks below can compare against them.
        int before = activity.saveImageFrame.getChildCount();
        int width = activity.saveImageFrame.getWidth(), height = activity.saveImageFrame.getHeight();
        clickItem(activity.stickerLayout, 0);
        assertEquals(before + 1, activity.saveImageFrame.getChildCount());
        View sticker = activity.saveImageFrame.getChildAt(before);
        assertTrue(sticker instanceof StickerView);
        // The sticker covers the picture and leaves its frame at the picture's size.
        assertEquals(width, activity.saveImageFrame.getWidth());
        assertEquals(height, activity.saveImageFrame.getHeight());
        assertEquals(width, sticker.getWidth());
        // The sticker gets a positive id, recorded in stickerIds, by which findViewById finds it.
        assertTrue(sticker.getId() > 0);
        assertEquals(sticker, activity.findViewById(activity.stickerIds.get(0)));
        assertEquals(View.GONE, activity.stickerLayout.getVisibility());

        // Opening the frame panel and cancelling the move prompt must leave the sticker where it
        // was and at its size.
        int[] place = location(sticker);
        click(R.id.btnFrame);
        assertArrayEquals(place, location(sticker));
        click(R.id.btnMove);
        activity.loadingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, onlyVisiblePanels());
        assertArrayEquals(place, location(sticker));
    }

    private Intent typeText(String text) {
        click(R.id.btnText);
        // The text button starts TextActivity for a result. The test builds that activity from the
        // same intent, types, presses done and hands its result code and intent back to the save
        // screen with receiveResult.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), started.getComponent().getClassName());
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, started).setup().get();
        ((EditText) textActivity.findViewById(R.id.textInput)).setText(text);
        textActivity.findViewById(R.id.textDone).performClick();
        assertTrue(textActivity.isFinishing());
        int resultCode = shadowOf(textActivity).getResultCode();
        Intent result = shadowOf(textActivity).getResultIntent();
        shadowOf(activity).receiveResult(started, resultCode, result);
        return result;
    }

    @Test
    public void typedTextComesBackAsStickerAndEmptyTextDoesNot() {
        int before = activity.saveImageFrame.getChildCount();
        // Text of only spaces adds no view to the picture frame.
        typeText("   ");
        assertEquals(before, activity.saveImageFrame.getChildCount());

        // Hello comes back in EXTRA_TEXT and becomes stickerItemView, appended as the next child
        // with a positive id.
        assertEquals("Hello", typeText("Hello").getStringExtra(TextActivity.EXTRA_TEXT));
        assertEquals(before + 1, activity.saveImageFrame.getChildCount());
        assertEquals(activity.stickerItemView, activity.saveImageFrame.getChildAt(before));
        assertTrue(activity.stickerItemView.getId() > 0);
    }

    private void assertSavedAndShared() throws IOException {
        File saved = new File(ImageStore.imagePath);
        // The file lies in saveDir and has the suit screen's final size, and it is magenta at its
        // centre inside the body; sharedBitmap has the same width.
        assertEquals(SaveActivity.saveDir(), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(SuitActivity.finalBitmap.getWidth(), decoded.getWidth());
        assertEquals(SuitActivity.finalBitmap.getHeight(), decoded.getHeight());
        assertEquals(Color.MAGENTA, decoded.getPixel(decoded.getWidth() / 2, decoded.getHeight() / 2));
        assertEquals(decoded.getWidth(), SaveActivity.sharedBitmap.getWidth());
        Intent next = null;
        // Polls up to 100 times, at 100 ms of looper time each, until the share screen has been
        // started.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void saveWritesPictureToFolderAndOpensShareWithAdsOffAndOn() throws IOException {
        // Cleared so the path read afterwards is the one this save wrote.
        ImageStore.imagePath = null;
        click(R.id.btnSave);
        assertSavedAndShared();

        // Ads on and the interval passed: the share screen opens once the interstitial closes.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorsatro.police.uniform.photoeditor.androidx-startup");
        // A fresh save screen with ads on and a zero interval, so the interstitial is due at once.
        activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        AdConfig.adShow = true;
        AdConfig.adIntervalSeconds = 0;
        ImageStore.imagePath = null;
        click(R.id.btnSave);
        assertSavedAndShared();
        // mytime holds a positive value once the ad has run.
        assertTrue(activity.timeStore.getInt("mytime") > 0);
        // an ad that fails to show goes on as a dismissed one does
        new ShareAdCallback(activity.new ShareAdHolder(null)).onAdFailedToShowFullScreenContent(null);
        // The share screen starts during the call, so no looper time is needed.
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
