/*
 * Builds the erase screen from CutActivity.croppedPreview. It creates the main and overlay
 * EraseViews, scales the bitmap to fit mainLayout, sets default slider positions and swaps both
 * views into mainLayout. It reads layout widths and heights, so it needs to run after layout has
 * sized mainLayout; before that they read 0.
 */
package app.photoeditor.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;
import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import com.lorsatro.police.uniform.photoeditor.view.EraseView;

public class EraseSetupTask implements Runnable {
    public final EraseActivity activity;

    public EraseSetupTask(EraseActivity eraseActivity) {
        this.activity = eraseActivity;
    }

    @Override
    public void run() {
        EraseActivity eraseActivity = this.activity;
        Bitmap finalCroppedPreviewBitmap = CutActivity.croppedPreview;
        eraseActivity.eraseView = new EraseView(eraseActivity);
        eraseActivity.overlayView = new EraseView(eraseActivity);
        EraseView eraseView = eraseActivity.eraseView;
        int maxWidth = eraseActivity.mainLayout.getWidth();
        int maxHeight = eraseActivity.mainLayout.getHeight();
        float targetWidth = maxWidth;
        float targetHeight = maxHeight;
        float bitmapWidth = finalCroppedPreviewBitmap.getWidth();
        float bitmapHeight = finalCroppedPreviewBitmap.getHeight();
        float aspectRatio = bitmapWidth / bitmapHeight;
        // Fit the bitmap into the layout while keeping its aspect ratio
        if (bitmapWidth > targetWidth) {
            // Too wide: fit the width. A 2000x1000 bitmap in a 1000x800 layout gets height
            // 1000*0.5 = 500, giving 1000x500; if that height still overflows, fit the height
            // instead.
            float heightCandidate = targetWidth * (bitmapHeight / bitmapWidth);
            if (heightCandidate > targetHeight) {
                targetWidth = targetHeight * aspectRatio;
            } else {
                targetHeight = heightCandidate;
            }
        } else if (bitmapHeight > targetHeight) {
            // Too tall only: fit the height, e.g. 500x2000 in 1000x800 gives width 800*0.25 = 200,
            // so 200x800.
            float widthCandidate = targetHeight * aspectRatio;
            if (widthCandidate > targetWidth) {
                targetHeight = targetWidth * (bitmapHeight / bitmapWidth);
            } else {
                targetWidth = widthCandidate;
            }
        } else {
            // Bitmap smaller than the layout: tall images (width/height at most 0.75 and
            // height/width above 1.5) fill the height, e.g. 300x600 gives 400x800. Others fill the
            // width, e.g. 400x300 gives 1000x750.
            if (!(aspectRatio > 0.75f) && (bitmapHeight / bitmapWidth) > 1.5f) {
                targetWidth = targetHeight * aspectRatio;
            } else {
                targetHeight = targetWidth * (bitmapHeight / bitmapWidth);
            }
        }
        // Filter false picks nearest-neighbour scaling; the int casts truncate fractional sizes.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(finalCroppedPreviewBitmap, (int) targetWidth, (int) targetHeight, false);
        eraseView.setImageBitmap(scaledBitmap);
        eraseActivity.eraseView.setActive(false);
        eraseActivity.eraseView.setMODE(0);
        eraseActivity.eraseView.invalidate();

        // Default positions; under the seek-bar listeners' mappings, 500, 18 and 20 mean offset
        // 200, radius 28 and threshold 30.
        eraseActivity.offsetSeekBar.setProgress(500);
        eraseActivity.radiusSeekBar.setProgress(18);
        eraseActivity.thresholdSeekBar.setProgress(20);
        RelativeLayout mainRelParent = eraseActivity.findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mainRelParent.getWidth(), mainRelParent.getHeight());
        // Clearing first and resetting scale to 1 leaves only the two new views, unzoomed;
        // overlayView is added first so eraseView draws above it.
        eraseActivity.mainLayout.removeAllViews();
        eraseActivity.mainLayout.setScaleX(1.0f);
        eraseActivity.mainLayout.setScaleY(1.0f);
        eraseActivity.mainLayout.addView(eraseActivity.overlayView);
        eraseActivity.mainLayout.addView(eraseActivity.eraseView);
        mainRelParent.setLayoutParams(layoutParams);
        eraseActivity.overlayView.setMODE(5);
        eraseActivity.overlayView.setActive(false);
        eraseActivity.eraseView.invalidate();
        // GONE keeps overlayView attached but takes no space.
        eraseActivity.overlayView.setVisibility(View.GONE);
    }
}
