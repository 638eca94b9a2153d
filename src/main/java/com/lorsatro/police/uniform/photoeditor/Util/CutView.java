package com.lorsatro.police.uniform.photoeditor.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.utils.BitmapCutter;

import com.lorsatro.police.uniform.photoeditor.Act.CutActivity.CutMode;

/**
 * Shows the photo fitted into the view and lets the user mark the region to cut by touch: a free-form
 * outline, a square or a circle around the touch-down point, or a smart outline (a free-form one
 * smoothed into curves). finishCut closes the region and hands it on to the listener.
 */
public class CutView extends View {

    /**
     * Told when a cut is finished with a region marked.
     */
    public interface OnActionListener {
        void showConfirmationDialog();
    }

    public Bitmap sourceBitmap;
    private CutMode cutMode = CutMode.FREE_FORM;
    private boolean marking;
    private OnActionListener listener;
    private final Path edgePath = new Path();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX, startY, lastX, lastY;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        edgePaint.setColor(Color.YELLOW);
    }

    /**
     * A new mode starts a new region.
     */
    public void setCutMode(CutMode mode) {
        cutMode = mode;
        edgePath.reset();
        invalidate();
    }

    /**
     * True lets the user mark a region on the photo.
     */
    public void setMode(boolean marking) {
        this.marking = marking;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the marked outline and, when it encloses part of the view, tells the listener.
     */
    public void finishCut() {
        edgePath.close();
        invalidate();
        if (listener != null && !getClippingRect().isEmpty()) {
            listener.showConfirmationDialog();
        }
    }

    /**
     * The photo as shown: a new bitmap of the view's size, transparent around the fitted photo.
     */
    public Bitmap getViewSizeImage() {
        Bitmap image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (sourceBitmap != null) {
            new Canvas(image).drawBitmap(sourceBitmap, null, getImageRect(), bitmapPaint);
        }
        return image;
    }

    /**
     * A new bitmap of the marked region cut out of the view-sized photo.
     */
    public Bitmap getViewSizeCroppedImage() {
        return BitmapCutter.cutBitmap(getViewSizeImage(), getEdgePath(), getClippingRect());
    }

    /**
     * A copy of the marked outline, in view coordinates.
     */
    public Path getEdgePath() {
        return new Path(edgePath);
    }

    /**
     * The marked region's bounds within the view; empty when nothing is marked.
     */
    public Rect getClippingRect() {
        RectF bounds = new RectF();
        edgePath.computeBounds(bounds, true);
        Rect clip = new Rect();
        bounds.roundOut(clip);
        if (!clip.intersect(0, 0, getWidth(), getHeight())) {
            clip.setEmpty();
        }
        return clip;
    }

    private RectF getImageRect() {
        float scale = Math.min((float) getWidth() / sourceBitmap.getWidth(), (float) getHeight() / sourceBitmap.getHeight());
        float width = sourceBitmap.getWidth() * scale;
        float height = sourceBitmap.getHeight() * scale;
        return new RectF((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, null, getImageRect(), bitmapPaint);
        }
        canvas.drawPath(edgePath, edgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!marking || sourceBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                edgePath.reset();
                edgePath.moveTo(x, y);
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                switch (cutMode) {
                    case SQUARE:
                        float half = Math.max(Math.abs(x - startX), Math.abs(y - startY));
                        edgePath.reset();
                        edgePath.addRect(startX - half, startY - half, startX + half, startY + half, Path.Direction.CW);
                        break;
                    case CIRCLE:
                        edgePath.reset();
                        edgePath.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
                        break;
                    case SMART_CUT:
                        // Curves through the midpoints of the finger's steps smooth the outline.
                        edgePath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                        break;
                    default:
                        edgePath.lineTo(x, y);
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
