/*
 * Screen that loads the photo picked in CollageGalleryActivity into a CutView, lets the user pick
 * a cut shape, and turns the finished cut into PNG files. LoadPhotoTask hands the bitmap to
 * cutView. showConfirmationDialog shows the view-size crop and starts CropPreparationTask, which
 * cuts in the background and then writes cropped, original and trimmed PNGs through the save
 * tasks. These classes share resultBitmap, the path fields, progressDialog and completedSaves on
 * the activity. The paths exist only after a crop finishes, and the banner view must be built in
 * onCreate before onResume attaches it.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.app.ui.BaseActivity;

import app.ads.AdConfig;
import app.ads.PrefsHelper;

import app.photoeditor.listeners.CutAdClickListener;
import app.photoeditor.listeners.DialogCancelListener;
import app.photoeditor.utils.BitmapCutter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;
import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Util.CutView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutActivity extends BaseActivity implements View.OnClickListener, CutView.OnActionListener {


    /**
     * Holds the cropped and original PNGs plus a .nomedia file, and is created with mkdirs when
     * first needed.
     */
    public static final String advanceCutDir = Environment.getExternalStorageDirectory() + File.separator
            + "PolicePhoto" + File.separator + "PhotoCutPaste" + File.separator + "AdvanceCut";
    /**
     * Holds the trimmed PNGs and gets no .nomedia file, unlike advanceCutDir.
     */
    public static final String trimmedDir = Environment.getExternalStorageDirectory() + File.separator
            + "PolicePhoto" + File.separator + "PhotoCutPaste" + File.separator + "Cut";
    public CutView cutView;
    /**
     * Screen size in pixels, taken from the display metrics in onCreate.
     */
    public Point pointUnit;
    public ImageView imageButtonIcCircleCut;
    public ImageView imageButtonIcExactCut;
    public ImageView imageButtonIcSmartCut;
    public ImageView imageButtonIcSquareCut;
    public RelativeLayout relativeLayoutActivityStickerMessage;
    public ImageView licenceImage;
    public ImageView backButton;
    /**
     * Static, so it is shared by every instance; onCutStyleClick sets the mode on cutView directly
     * rather than here.
     */
    public static CutMode cutMode = CutMode.FREE_FORM;

    public TextView tvTitle;
    /**
     * Set together in CropPreparationTask.onPostExecute from one millisecond timestamp and null
     * until the first crop succeeds; nomediaPath ends as the .nomedia file inside advanceCutDir.
     */
    public String croppedPath, originalPath, trimmedPath, nomediaPath;
    /**
     * Created by CropPreparationTask.onPreExecute and dismissed and cleared by SaveImageTask;
     * separate from LoadPhotoTask's own dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Raised on the UI thread by each SaveAndCountTask, so there is no race. It reaches 3 per crop
     * in the parallel branch but only 1 in the sequential one, where just the cropped save counts.
     */
    public int completedSaves = 0;
    public PrefsHelper preferences;
    public RelativeLayout bottomLayout;
    public AdView adView;
    /**
     * Written on a background thread by CropPreparationTask and read after it in onPostExecute; it
     * keeps its old value if cutting throws.
     */
    public Bitmap resultBitmap;
    /**
     * Static view-size crop set in showConfirmationDialog, so it outlives this instance.
     */
    public static Bitmap croppedPreview;

    /**
     * Runs the setup in an order the later methods need: cutView is found before the listener is
     * set and the photo task started, and the banner is built here because onResume, which always
     * follows onCreate, attaches adView to bottomLayout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        pointUnit = new Point(metrics.widthPixels, metrics.heightPixels);


        cutView = (CutView) findViewById(R.id.sticker);
        cutView.setCutMode(CutMode.FREE_FORM);


        licenceImage = (ImageView) findViewById(R.id.imgShowLicence);
        cutView.setOnActionListener(this);

        relativeLayoutActivityStickerMessage = (RelativeLayout) findViewById(R.id.relativeLayoutActivityStickerInfo);
        tvTitle = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);

        licenceImage.setVisibility(View.GONE);

        imageButtonIcSmartCut = (ImageView) findViewById(R.id.imageButtonIcSmartCut);
        imageButtonIcExactCut = (ImageView) findViewById(R.id.imageButtonIcExactCut);
        imageButtonIcCircleCut = (ImageView) findViewById(R.id.imageButtonIcCircleCut);
        imageButtonIcSquareCut = (ImageView) findViewById(R.id.imageButtonIcSquareCut);

        imageButtonIcSmartCut.setImageResource(R.drawable.btn_smartcut_selected);

        // The path is passed to the task, but LoadPhotoTask ignores it and reads
        // CollageGalleryActivity.selectedBitmap.
        String imageFilePath = CollageGalleryActivity.selectedImagePath;
        new LoadPhotoTask().execute(imageFilePath);

        cutView.setMode(true);

        tvTitle.setText(getString(R.string.label_screen_1_cut_message));

        preferences = new PrefsHelper(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
        loadBannerAd();


        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Uses the thread pool so several save tasks run at once, instead of one after another on
     * AsyncTask's default serial executor.
     */
    public final void runTask(SaveAndCountTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Builds the banner and starts its load but does not attach it; onResume adds it to
     * bottomLayout.
     */
    public final void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        AdRequest adRequest;

        adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
    }

    /**
     * Each case shows the tapped icon as selected and the other three as normal, then passes the
     * matching mode to cutView; the exact-cut icon maps to FREE_FORM. Other ids change nothing.
     */
    public void onCutStyleClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonIcCircleCut:

                imageButtonIcSmartCut.setImageResource(R.drawable.btn_smartcut_normal);
                imageButtonIcExactCut.setImageResource(R.drawable.btn_exactcut_normal);
                imageButtonIcCircleCut.setImageResource(R.drawable.btn_circularcut_selected);
                imageButtonIcSquareCut.setImageResource(R.drawable.btn_squarecut_normal);

                cutView.setCutMode(CutMode.CIRCLE);
                break;
            case R.id.imageButtonIcExactCut:

                imageButtonIcSmartCut.setImageResource(R.drawable.btn_smartcut_normal);
                imageButtonIcExactCut.setImageResource(R.drawable.btn_exactcut_selected);
                imageButtonIcCircleCut.setImageResource(R.drawable.btn_circularcut_normal);
                imageButtonIcSquareCut.setImageResource(R.drawable.btn_squarecut_normal);

                cutView.setCutMode(CutMode.FREE_FORM);
                break;
            case R.id.imageButtonIcSmartCut:

                imageButtonIcSmartCut.setImageResource(R.drawable.btn_smartcut_selected);
                imageButtonIcExactCut.setImageResource(R.drawable.btn_exactcut_normal);
                imageButtonIcCircleCut.setImageResource(R.drawable.btn_circularcut_normal);
                imageButtonIcSquareCut.setImageResource(R.drawable.btn_squarecut_normal);

                cutView.setCutMode(CutMode.SMART_CUT);
                break;
            case R.id.imageButtonIcSquareCut:

                imageButtonIcSmartCut.setImageResource(R.drawable.btn_smartcut_normal);
                imageButtonIcExactCut.setImageResource(R.drawable.btn_exactcut_normal);
                imageButtonIcCircleCut.setImageResource(R.drawable.btn_circularcut_normal);
                imageButtonIcSquareCut.setImageResource(R.drawable.btn_squarecut_selected);

                cutView.setCutMode(CutMode.SQUARE);
                break;

        }

    }

    public void onClickMagnifyingSetting(View view) {

    }


    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {

        super.onResume();

        // A View may have only one parent and addView throws on a view that already has one, so
        // adView is detached first; without this every resume after the first would fail.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        bottomLayout.addView(adView);

    }

    /**
     * The save icon asks cutView to finish the cut. The close icon hides the info bar with
     * INVISIBLE, which keeps its space in the layout.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageButtonIcSave:
                cutView.finishCut();
                break;

            case R.id.imageButtonActivityStickerCloseNotification:
                relativeLayoutActivityStickerMessage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. Errors are
     * printed, not thrown, so a failed write can leave a missing or partial file, and an error on
     * close is ignored.
     */
    public void saveBitmap(Bitmap bitmap, String filePath) {
        Uri uri = Uri.fromFile(new File(filePath));
        FileOutputStream fos = null;
        if (uri != null) {
            try {
                fos = new FileOutputStream(filePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (Throwable th) {
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only its done and close icons dismiss it.
     * CropPreparationTask starts before the dialog shows, so cutting and saving run while the user
     * decides.
     */
    public final void showConfirmationDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_confirmation);
        ((ImageView) dialog.findViewById(R.id.imageView_cropped)).setImageBitmap(cutView.getViewSizeCroppedImage());
        croppedPreview = cutView.getViewSizeCroppedImage();
        new CropPreparationTask().execute();
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.button_done)).setOnClickListener(new CutAdClickListener(this, dialog));
        ((ImageView) dialog.findViewById(R.id.button_close)).setOnClickListener(new DialogCancelListener(this, dialog));
    }

    /**
     * Back finishes the screen at once and returns true, so the default back handling and
     * onBackPressed do not run; the on-screen back icon goes through onBackPressed instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    /**
     * Cuts the full view-size image in the background, then on the UI thread creates the folders
     * and file paths, trims transparent borders and starts the three saves.
     */
    public class CropPreparationTask extends AsyncTask<Void, Void, Void> {
        public CropPreparationTask() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // Uses the view-size image, the edge path and the clipping rect from cutView. Any
                // exception is printed and leaves resultBitmap unchanged.
                CutActivity.this.resultBitmap = BitmapCutter.cutBitmap(cutView.getViewSizeImage(), cutView.getEdgePath(), cutView.getClippingRect());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread, so the folder creation, the .nomedia file and the pixel scan
         * below all happen there.
         */
        public void onPostExecute(Void voidR) {
            if (resultBitmap != null) {
                new File(CutActivity.advanceCutDir).mkdirs();
                // One timestamp names all three files so they belong together: 1234 gives
                // 1234_cropped.png, 1234_original.png and 1234_trimmed.png.
                long currentTimeMillis = System.currentTimeMillis();
                CutActivity.this.croppedPath = CutActivity.advanceCutDir + File.separator + currentTimeMillis + "_cropped.png";
                CutActivity.this.originalPath = CutActivity.advanceCutDir + File.separator + currentTimeMillis + "_original.png";
                new File(CutActivity.trimmedDir).mkdirs();
                CutActivity.this.trimmedPath = CutActivity.trimmedDir + File.separator + currentTimeMillis + "_trimmed.png";
                CutActivity.this.nomediaPath = CutActivity.advanceCutDir;
                new File(CutActivity.this.nomediaPath).mkdirs();
                // Android's media scanner skips folders that hold a .nomedia file, so the cropped
                // and original images stay out of the gallery.
                CutActivity.this.nomediaPath = CutActivity.this.nomediaPath + File.separator + ".nomedia";
                File file = new File(CutActivity.this.nomediaPath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bitmap = CutActivity.this.resultBitmap;
                // bounds of the non-transparent pixels
                int minX = bitmap.getWidth();
                int minY = bitmap.getHeight();
                int maxX = 0;
                int maxY = 0;
                // A pixel counts as kept when its ARGB int is not 0, so only fully transparent
                // black pixels are treated as empty.
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        if (bitmap.getPixel(x, y) != 0) {
                            if (minY > y) {
                                minY = y;
                            }
                            if (maxY < y) {
                                maxY = y;
                            }
                            if (minX > x) {
                                minX = x;
                            }
                            if (maxX < x) {
                                maxX = x;
                            }
                        }
                    }
                }
                // Width is maxX - minX + 1, so pixels at x 10 through 20 give 11. A fully
                // transparent bitmap leaves minX = width and maxX = 0, so the size is not positive
                // and the trimmed file gets a copy of the whole result instead.
                int trimmedWidth = maxX - minX + 1;
                int trimmedHeight = maxY - minY + 1;
                if (trimmedWidth > 0 && trimmedHeight > 0) {
                    bitmap = Bitmap.createBitmap(bitmap, minX, minY, trimmedWidth, trimmedHeight);
                } else {
                    bitmap = Bitmap.createBitmap(bitmap);
                }
                if (!(CutActivity.this.resultBitmap.isRecycled() || CutActivity.this.resultBitmap == null)) {
                    // With the "result return" extra, the three saves run in parallel and are
                    // counted in completedSaves. Otherwise they run one at a time. Each task saves
                    // its own bitmap, so one recycling it does not spoil another's save.
                    if (CutActivity.this.getIntent().getBooleanExtra("result return", false)) {
                        SaveAndCountTask saveAndCountTask = new SaveAndCountTask(bitmap, CutActivity.this.trimmedPath);
                        SaveAndCountTask saveAndCountTask2 = new SaveAndCountTask(CutActivity.this.resultBitmap, CutActivity.this.croppedPath);
                        SaveAndCountTask saveAndCountTask3 = new SaveAndCountTask(cutView.getViewSizeImage(), CutActivity.this.originalPath);
                        runTask(saveAndCountTask2);
                        runTask(saveAndCountTask);
                        runTask(saveAndCountTask3);
                    } else {
                        SaveImageTask saveImageTask = new SaveImageTask(bitmap, CutActivity.this.trimmedPath);
                        saveImageTask.execute();
                        new SaveAndCountTask(CutActivity.this.resultBitmap, CutActivity.this.croppedPath).execute();
                        new SaveOriginalTask(cutView.getViewSizeImage(), CutActivity.this.originalPath).execute();
                    }
                }
            } else {
                // A failed cut writes nothing and says so once.
                Toast.makeText(CutActivity.this, "Unable to cut the Photo. Please try again.", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(voidR);
        }

        /**
         * The dialog is created but not shown; it is stored on the activity so that SaveImageTask
         * can dismiss it later.
         */
        public void onPreExecute() {
            CutActivity.this.progressDialog = new ProgressDialog(CutActivity.this);
            super.onPreExecute();
        }
    }

    /**
     * Saves one bitmap without recycling it, then dismisses and clears the activity's progress
     * dialog. The null check makes a second completion do nothing.
     */
    public class SaveImageTask extends AsyncTask<Void, Object, Void> {

        public Bitmap bitmap;

        public String path;

        public SaveImageTask(Bitmap bitmap, String filePath) {
            this.bitmap = bitmap;
            path = filePath;
        }

        public Void doInBackground(Void... voidArr) {
            saveBitmap(bitmap, path);
            return null;
        }

        public void onPostExecute(Void voidR) {
            if (CutActivity.this.progressDialog != null) {
                CutActivity.this.progressDialog.dismiss();
                CutActivity.this.progressDialog = null;
            }
        }
    }

    /**
     * Saves one bitmap and then recycles it, freeing its pixel memory. Any holder of the same
     * Bitmap object can no longer draw it afterwards.
     */
    public class SaveOriginalTask extends AsyncTask<Void, Object, Void> {

        public Bitmap bitmap;

        public String path;

        public SaveOriginalTask(Bitmap bitmap, String filePath) {
            this.bitmap = bitmap;
            path = filePath;
        }

        public Void doInBackground(Void... voidArr) {
            saveBitmap(bitmap, path);
            bitmap.recycle();
            bitmap = null;
            System.gc();
            return null;
        }

        public void onPostExecute(Void voidR) {
        }
    }

    /**
     * Same save-and-recycle as SaveOriginalTask, and also counts each finished save in
     * completedSaves on the UI thread.
     */
    public class SaveAndCountTask extends AsyncTask<Void, Object, Void> {

        public Bitmap bitmap;

        public String path;

        public SaveAndCountTask(Bitmap bitmap, String filePath) {
            this.bitmap = bitmap;
            path = filePath;
        }

        public Void doInBackground(Void... voidArr) {
            saveBitmap(bitmap, path);
            bitmap.recycle();
            bitmap = null;
            System.gc();
            return null;
        }

        public void onPostExecute(Void voidR) {
            CutActivity.this.completedSaves++;
        }
    }





    /**
     * Hands the gallery's selected bitmap to cutView behind a spinner, or closes the screen when
     * none is available.
     */
    public class LoadPhotoTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * This task's own dialog, separate from the activity's progressDialog field.
         */
        public ProgressDialog progressDialog;

        public Bitmap doInBackground(String... imagePath) {
            Bitmap out = null;
            try {
                out = CollageGalleryActivity.selectedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return out;
        }

        public void onPostExecute(Bitmap bmp) {
            // Dismissed before the branch so the spinner closes on both success and failure.
            progressDialog.dismiss();

            if (bmp != null) {
                Bitmap source = CollageGalleryActivity.selectedBitmap;
                if (source.getWidth() > source.getHeight()) {
                    cutView.sourceBitmap = source;
                } else {
                    cutView.sourceBitmap = source;
                }
                // Redraws the view so the newly set sourceBitmap appears.
                cutView.invalidate();
            } else {
                Toast.makeText(CutActivity.this, "Unable to load the Photo. Please try another photo.", Toast.LENGTH_LONG).show();
                // With no bitmap there is nothing to cut, so the screen closes after the message.
                finish();
            }
        }

        public void onPreExecute() {
            progressDialog = new ProgressDialog(CutActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }

    /**
     * Shapes passed to CutView.setCutMode; onCutStyleClick picks one of four of them.
     */
    public enum CutMode {
        FREE_FORM, SQUARE, CIRCLE, HEART, STAR, SMART_CUT;

    }
}
