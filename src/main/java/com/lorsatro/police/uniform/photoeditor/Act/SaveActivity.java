/*
 * Takes the picture SuitActivity left in finalBitmap and shows it inside saveImageFrame. It fills
 * three horizontal pickers with the sorted frame, overlay and sticker assets, and wires the
 * buttons to listeners that switch panels, pick a colour or open TextActivity, whose result
 * becomes a text sticker. Save hides the sticker handles and renders the frame at the picture's
 * own pixel size into a timestamped PNG. It then publishes the result through sharedBitmap and
 * ImageStore.imagePath and opens ShareActivity, possibly after an interstitial whose callbacks
 * continue on the same path.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameAdapter;
import app.adapter.OverlayAdapter;
import app.adapter.StickerAdapter;
import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.callbacks.FrameSelectListener;
import app.callbacks.OverlaySelectListener;
import app.callbacks.StickerSelectListener;
import app.photoeditor.listeners.CaseInsensitiveOrder;
import app.photoeditor.listeners.CaseInsensitiveSorter;
import app.photoeditor.listeners.ColorChangeListener;
import app.photoeditor.listeners.ColorPickListener;
import app.photoeditor.listeners.DismissClickListener;
import app.photoeditor.listeners.MediaScanListener;
import app.photoeditor.listeners.MoveImageListener;
import app.photoeditor.listeners.OpenTextEditorListener;
import app.photoeditor.listeners.SaveAlphaListener;
import app.photoeditor.listeners.SaveTouchListener;
import app.photoeditor.listeners.ShareAdCallback;
import app.photoeditor.listeners.ShowEraseControlsListener;
import app.photoeditor.listeners.ShowFilterBarListener;
import app.photoeditor.listeners.ShowMainControlsListener;
import app.photoeditor.listeners.ShowSubPanelListener;
import app.photoeditor.listeners.ShowTextBarListener;
import app.style.images.ImageStore;
import app.views.StickerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Text.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

/**
 * Decorates the picture composed on the suit screen with a background frame or colour, an
 * overlay, stickers and texts, then saves it to the "Police Photo Suit" folder and opens the share
 * screen.
 */
public class SaveActivity extends AppCompatActivity implements FrameSelectListener, OverlaySelectListener, StickerSelectListener {
    /**
     * The last saved picture, which the share screen shows.
     */
    public static Bitmap sharedBitmap;

    /**
     * The "Police Photo Suit" folder of the external storage, where the pictures are saved.
     */
    public static File saveDir() {
        // Both saveImage and the creations list resolve the folder through this call, so they
        // agree on its location.
        return new File(Environment.getExternalStorageDirectory(), "Police Photo Suit");
    }

    public FrameLayout saveImageFrame;
    public ImageView saveImageFinal, backgroundView, overlayView;
    public RecyclerView overlayList, stickerLayout, scrollView;
    public SeekBar opacitySeekBar;
    public LinearLayout backgroundLayout;
    public AlertDialog loadingDialog;
    public StickerView pendingItemView, stickerItemView;
    public ArrayList<String> framePaths, overlayPaths, stickerNames;
    /**
     * Holds the view id of every text sticker added, so that hideStickerControls can find each one
     * again.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public int lastStickerId;
    /**
     * onActivityResult accepts a result only when it carries this request code.
     */
    public int activityRequestCode = 100;
    /**
     * Holds "mytime", which openShare reads as the second of the last ad.
     */
    public PrefsHelper timeStore;
    /**
     * Handed to every text sticker; it does nothing when a sticker is removed.
     */
    public StickerView.Callback emptyCallback = new StickerView.Callback() {
        @Override
        public void onStickerRemoved(StickerView stickerView) {
        }
    };

    /**
     * The load callback of the interstitial shown before the share screen.
     */
    public class ShareAdHolder extends InterstitialAdLoadCallback {
        /**
         * The outer activity, reachable through this holder, which is passed to ShareAdCallback.
         */
        public final SaveActivity outer = SaveActivity.this;
        public final Dialog dialog;

        public ShareAdHolder(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed load goes straight on to the share screen.
            AdConfig.isAdLoaded = false;
            dialog.dismiss();
            startActivity(new Intent(outer, ShareActivity.class));
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // The loading dialog is dismissed in both branches before anything else shows.
            dialog.dismiss();
            // Only show the ad while the app process is at least started
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                AdConfig.isAdLoaded = true;
                interstitialAd.show(outer);
            } else {
                // While the process is in the background, the ad is dropped and the share screen
                // opens directly.
                AdConfig.isAdLoaded = false;
                startActivity(new Intent(outer, ShareActivity.class));
            }
            // Attached in both branches; ShareAdCallback receives this holder.
            interstitialAd.setFullScreenContentCallback(new ShareAdCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        timeStore = new PrefsHelper(this);
        saveImageFrame = findViewById(R.id.saveImageFrame);
        saveImageFinal = findViewById(R.id.saveImageFinal);
        backgroundView = findViewById(R.id.backgroundView);
        overlayView = findViewById(R.id.overlayView);
        overlayList = findViewById(R.id.overlayList);
        stickerLayout = findViewById(R.id.stickerLayout);
        scrollView = findViewById(R.id.scrollView);
        opacitySeekBar = findViewById(R.id.opacitySeekBar);
        backgroundLayout = findViewById(R.id.backgroundLayout);

        // A static bitmap set by SuitActivity's save just before it starts this screen.
        saveImageFinal.setImageBitmap(SuitActivity.finalBitmap);
        saveImageFrame.setOnTouchListener(new SaveTouchListener(this));

        // Frames and stickers are sorted by one comparator class and overlays by another; each
        // list holds "folder/name" asset paths.
        framePaths = assetPaths("frames", new CaseInsensitiveOrder(this));
        overlayPaths = assetPaths("overlays", new CaseInsensitiveSorter(this));
        stickerNames = assetPaths("stickers", new CaseInsensitiveOrder(this));
        // Each picker scrolls horizontally, and this activity is the selection listener for all
        // three adapters.
        scrollView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        scrollView.setAdapter(new FrameAdapter(this, framePaths, this));
        overlayList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        overlayList.setAdapter(new OverlayAdapter(this, overlayPaths, this));
        stickerLayout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stickerLayout.setAdapter(new StickerAdapter(this, stickerNames, this));
        opacitySeekBar.setOnSeekBarChangeListener(new SaveAlphaListener(this));

        findViewById(R.id.btnFrame).setOnClickListener(new ShowEraseControlsListener(this));
        findViewById(R.id.btnOverlay).setOnClickListener(new ShowFilterBarListener(this));
        findViewById(R.id.btnSticker).setOnClickListener(new ShowSubPanelListener(this));
        findViewById(R.id.btnColor).setOnClickListener(new ShowTextBarListener(this));
        findViewById(R.id.btnText).setOnClickListener(new OpenTextEditorListener(this));
        findViewById(R.id.btnMove).setOnClickListener(new MoveImageListener(this));
        findViewById(R.id.pickColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on white. ColorChangeListener receives each selection and
                // ColorPickListener receives the ok press.
                ColorPickerDialogBuilder.with(SaveActivity.this).setTitle("Choose color").initialColor(Color.WHITE)
                        .setOnColorSelectedListener(new ColorChangeListener(SaveActivity.this))
                        .setPositiveButton("ok", new ColorPickListener(SaveActivity.this))
                        .setNegativeButton("cancel", new DismissClickListener(SaveActivity.this))
                        .build().show();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * The files of an asset folder as asset paths, their names in the comparator's order.
     */
    public ArrayList<String> assetPaths(String folder, Comparator comparator) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            // If the folder cannot be listed, the IOException is printed and the still-empty list
            // is returned, so that picker shows nothing.
            String[] names = getAssets().list(folder);
            // The names are ordered by whatever comparator was passed, then each is prefixed with
            // its folder; for example, "stickers" and "a.png" give "stickers/a.png".
            Arrays.sort(names, comparator);
            for (String name : names) {
                paths.add(folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * A text handed back by TextActivity becomes a sticker, whose tap shows its controls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass, so a cancelled or empty text from TextActivity adds no
        // sticker.
        if (requestCode == activityRequestCode && resultCode == RESULT_OK && data != null) {
            stickerItemView = new StickerView(this, emptyCallback);
            stickerItemView.setImageBitmap(textBitmap(data.getStringExtra(TextActivity.EXTRA_TEXT)));
            // A freshly generated id per sticker lets hideStickerControls look the sticker up
            // later.
            lastStickerId = View.generateViewId();
            stickerItemView.setId(lastStickerId);
            stickerIds.add(lastStickerId);
            stickerItemView.setOnClickListener(new ShowMainControlsListener(this));
            saveImageFrame.addView(stickerItemView);
        }
    }

    public Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 32 scaled by screen density; at density 2 that is 64 pixels.
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 8;
        // The bitmap is the text's width and line height plus 8 pixels of padding on each side;
        // text measuring 200 pixels gives a width of 216.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + pad * 2, (int) (metrics.descent - metrics.ascent) + pad * 2, Bitmap.Config.ARGB_8888);
        // The baseline sits at pad minus ascent, because ascent is negative; an ascent of -60 puts
        // the baseline at y 68, leaving the glyph tops 8 pixels from the edge.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }

    public void hideStickerControls() {
        // Ids whose view is no longer found are skipped.
        for (int id : stickerIds) {
            StickerView stickerView = findViewById(id);
            if (stickerView != null) {
                stickerView.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Draws the decorated frame at the picture's size into a PNG in the save folder, keeps it for
     * sharing, has it scanned and goes on to the share screen.
     */
    public void saveImage() {
        // This must run before the draw, so that sticker handles stay out of the saved PNG.
        hideStickerControls();
        Bitmap picture = SuitActivity.finalBitmap;
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Maps the on-screen frame onto the picture's pixel size, with each axis scaled
        // separately; a 540x720 frame and a 1080x1440 picture give a scale of 2 on both axes.
        canvas.scale((float) bitmap.getWidth() / saveImageFrame.getWidth(), (float) bitmap.getHeight() / saveImageFrame.getHeight());
        saveImageFrame.draw(canvas);
        File dir = saveDir();
        // The result of mkdirs is not checked; a folder that could not be made shows up as the
        // IOException below.
        dir.mkdirs();
        // A millisecond timestamp gives each save its own file name.
        File file = new File(dir, "Photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            // On a failed write, nothing is published and the share screen does not open.
            return;
        }
        // Published only after the write succeeded, for ShareActivity to display.
        sharedBitmap = bitmap;
        ImageStore.imagePath = file.getAbsolutePath();
        // The scan runs asynchronously with MediaScanListener as its callback; openShare does not
        // wait for it.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
        openShare();
    }

    /**
     * With ads on, online and the interval passed since the last ad, an interstitial comes first.
     */
    public void openShare() {
        // Wall-clock seconds, compared with the stored "mytime"; with an interval of 30, a stored
        // 1000 and a current 1029, the difference of 29 shows no ad.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (AdConfig.isNetworkAvailable(this) && AdConfig.adShow && seconds - timeStore.getInt("mytime") >= AdConfig.adIntervalSeconds) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
            // Not cancellable, so the user waits until ShareAdHolder dismisses the dialog on load
            // or failure.
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InterstitialAd.load(this, AdConfig.interstitialAdUnitId, new AdRequest.Builder().build(), new ShareAdHolder(dialog));
        } else {
            // With no network, ads off or the interval not yet passed, the share screen opens at
            // once.
            startActivity(new Intent(this, ShareActivity.class));
        }
    }
}
