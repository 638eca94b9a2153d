package com.lorsatro.police.uniform.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The face being cleaned up on the erase screen. Modes: 0 zoom (no drawing), 1 manual erase along
 * the finger, 2 auto erase of the connected colour under the finger, 4 restore of the original.
 * Every stroke or fill is kept in history; undo and redo reset to baseBitmap and replay it up to
 * historyIndex. The brush sits offset pixels above the finger.
 */
public class EraseView extends ImageView {

    public interface UndoRedoListener {
        void setUndoEnabled(boolean enabled);

        void setRedoEnabled(boolean enabled);
    }

    /** One recorded step: a stroke (modes 1 and 4) or a fill from a point (mode 2). */
    static class Step {
        int mode;
        float radius;
        int threshold;
        int x, y;
        Path path = new Path();
    }

    public final ArrayList<Step> history = new ArrayList<>();
    public int historyIndex = -1;
    public Bitmap baseBitmap;
    public UndoRedoListener undoRedoListener;

    private Bitmap bitmap;
    private Canvas canvas;
    private Step current;
    private int mode;
    private int offset;
    private int radius = 28;
    private int threshold = 30;
    private boolean touchEnabled;
    private boolean active;
    private float brushX, brushY;
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseView(Context context) {
        super(context);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3f);
        if (context instanceof UndoRedoListener) {
            undoRedoListener = (UndoRedoListener) context;
        }
    }

    /** Shows a mutable copy of the bitmap; the first bitmap given becomes the base of the history. */
    @Override
    public void setImageBitmap(Bitmap source) {
        if (baseBitmap == null) {
            baseBitmap = source.copy(Bitmap.Config.ARGB_8888, false);
        }
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        super.setImageBitmap(bitmap);
    }

    public Bitmap getFinalBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Replays the history up to historyIndex onto the bitmap shown now. */
    public void redrawHistory() {
        for (int i = 0; i <= historyIndex && i < history.size(); i++) {
            apply(history.get(i));
        }
        invalidate();
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void enableTouch(boolean enabled) {
        touchEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || bitmap == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        brushX = event.getX();
        brushY = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = true;
                current = new Step();
                current.mode = mode;
                current.radius = radius;
                current.threshold = threshold;
                current.x = (int) brushX;
                current.y = (int) brushY;
                current.path.moveTo(brushX, brushY);
                current.path.lineTo(brushX, brushY);
                addStep(current);
                apply(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null && current.mode != 2) {
                    current.path.lineTo(brushX, brushY);
                    apply(current);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (active && (mode == 1 || mode == 4)) {
            viewCanvas.drawCircle(brushX, brushY, radius, cursorPaint);
        }
    }

    /** A new step drops the steps that were undone, so redo has nothing left. */
    private void addStep(Step step) {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(step);
        historyIndex = history.size() - 1;
        if (undoRedoListener != null) {
            undoRedoListener.setUndoEnabled(true);
            undoRedoListener.setRedoEnabled(false);
        }
    }

    private void apply(Step step) {
        if (step.mode == 2) {
            floodErase(step.x, step.y, step.threshold);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(step.radius * 2);
        if (step.mode == 4) {
            paint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The original's pixels as they were, however often the stroke passes over them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        canvas.drawPath(step.path, paint);
    }

    /** Clears the pixels connected to (x, y) whose colour is within threshold of its colour. */
    private void floodErase(int x, int y, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int p = queue.poll();
            pixels[p] = Color.TRANSPARENT;
            int px = p % w;
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n] && Color.alpha(pixels[n]) != 0 && near(pixels[n], seed, threshold)) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static boolean near(int a, int b, int threshold) {
        return Math.abs(Color.red(a) - Color.red(b)) <= threshold
                && Math.abs(Color.green(a) - Color.green(b)) <= threshold
                && Math.abs(Color.blue(a) - Color.blue(b)) <= threshold;
    }
}
