/*
 * Draws one bitmap through a matrix that holds its scale and position, and lets touches edit that
 * matrix. The first draw or touch after layout places a newly set bitmap. ACTION_DOWN picks a mode
 * from where the touch lands, ACTION_MOVE changes the matrix by that mode, and ACTION_UP turns a
 * short press into removal or a click. getCorners maps the bitmap's corners through the matrix,
 * and drawing, hit tests and scaling all read them from there.
 */
package app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker laid over the picture: its bitmap is dragged to move it, and the control items (a
 * border, a delete corner at the top left and a scale corner at the bottom right) are drawn
 * unless setControlItemsHidden(true). Touches outside the sticker pass on to the views beneath.
 */
public class StickerView extends View {

    /**
     * Told when the delete corner has removed the sticker from its parent.
     */
    public interface Callback {
        /**
         * Called after the view has already been taken out of its parent.
         */
        void onStickerRemoved(StickerView stickerView);
    }

    /**
     * The gesture picked on ACTION_DOWN; ACTION_UP and ACTION_CANCEL reset it to NONE.
     */
    private static final int NONE = 0, MOVE = 1, SCALE = 2, DELETE = 3;

    public final Callback callback;
    /**
     * Maps bitmap coordinates to view coordinates. Only scales and translations are applied, so
     * the sticker stays axis-aligned.
     */
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius of 12 dp in pixels, e.g. 36 px at density 3; the border width, hit radius and
     * tap slop all derive from it.
     */
    private final float radius;
    private Bitmap bitmap;
    /**
     * False until place() sets the matrix for the current bitmap; setImageBitmap clears it so a
     * new bitmap is placed afresh.
     */
    private boolean placed;
    private boolean controlItemsHidden;
    private int mode = NONE;
    /**
     * downX/downY keep the ACTION_DOWN point for the tap test; lastX/lastY keep the previous point
     * for the move and scale steps.
     */
    private float downX, downY, lastX, lastY;

    public StickerView(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        radius = 12 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(radius / 6);
        linePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    /**
     * The sticker's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] getCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Corners in order top left, top right, bottom right, bottom left, as x,y pairs; index 0-1
        // is top left and 4-5 is bottom right.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    // A new sticker starts in the middle, at most half the view's width.
    private void place() {
        // Waits until the view has a width, since the scale and centre depend on it; calls made
        // before layout leave the bitmap unplaced.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // For a 1080 px wide view and an 800 px bitmap, scale = min(1, 540/800) = 0.675, and the x
        // offset is (1080 - 540) / 2 = 270.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    // Takes no room of its own: it covers its parent, whose size the picture sets.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // place() also runs in onTouchEvent; whichever comes first after layout sets the matrix.
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!controlItemsHidden) {
            float[] c = getCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, linePaint);
            canvas.drawCircle(c[0], c[1], radius, deletePaint);
            // Two crossed lines draw an X on the red delete circle.
            canvas.drawLine(c[0] - radius / 2, c[1] - radius / 2, c[0] + radius / 2, c[1] + radius / 2, linePaint);
            canvas.drawLine(c[0] + radius / 2, c[1] - radius / 2, c[0] - radius / 2, c[1] + radius / 2, linePaint);
            // The blue circle at the bottom right is the scale handle.
            canvas.drawCircle(c[4], c[5], radius, scalePaint);
        }
    }

    /**
     * Maps the touch back through the inverse matrix into bitmap coordinates and checks it against
     * the bitmap's bounds, edges included.
     */
    private boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap the view refuses touches, so they reach the views beneath.
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = getCorners();
                // A corner counts as hit within 1.5 radii, e.g. 54 px at density 3. The delete
                // corner is tested first and wins where the two overlap, and neither is live while
                // the controls are hidden.
                if (!controlItemsHidden && Math.hypot(x - c[0], y - c[1]) <= radius * 1.5) {
                    mode = DELETE;
                } else if (!controlItemsHidden && Math.hypot(x - c[4], y - c[5]) <= radius * 1.5) {
                    mode = SCALE;
                } else if (inside(x, y)) {
                    mode = MOVE;
                } else {
                    // Not on this sticker: let the views beneath have the touch.
                    mode = NONE;
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                // Returning true on ACTION_DOWN makes this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scales about the sticker's centre by how far the corner moved from it.
                    float[] corners = getCorners();
                    // The centre is the midpoint of the top-left and bottom-right corners.
                    float cx = (corners[0] + corners[4]) / 2, cy = (corners[1] + corners[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // before > 0 keeps the division defined, and after > radius stops scaling once
                    // the finger is within one radius of the centre. For a centre at (500,500), a
                    // last touch 100 px away and a new touch 150 px away give a factor of 1.5.
                    if (before > 0 && after > radius) {
                        float factor = (float) (after / before);
                        matrix.postScale(factor, factor, cx, cy);
                    }
                }
                // Updated on every move, so each step applies only the change since the previous
                // event.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A press counts as a tap if it ends within radius/2 of its start on both axes,
                // e.g. under 18 px at density 3.
                float slop = radius / 2;
                boolean tap = Math.abs(x - downX) < slop && Math.abs(y - downY) < slop;
                // The delete corner acts only on a tap, so a drag that starts on it changes
                // nothing.
                if (mode == DELETE && tap) {
                    ((ViewGroup) getParent()).removeView(this);
                    callback.onStickerRemoved(this);
                } else if (mode == MOVE && tap) {
                    // A tap on the sticker's body is reported as a click to any OnClickListener.
                    performClick();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
