/*
 * Touch listener that edits a view's own translation and scale. One finger drags the view, keeping
 * the grab point under the finger. When a second finger lands, the scale is taken from the spacing
 * between the first two pointers. After a finger lifts, the drag is re-anchored at the next move
 * so the view does not jump.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two (pinch).
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * The gap between the finger's screen position and the view's translation at the start of a
     * drag.
     */
    private float startX, startY;
    private float startDistance, startScale;
    /**
     * Set when a pointer lifts, so the next one-finger move re-anchors instead of moving the view.
     */
    private boolean restart;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                restart = false;
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-relative coordinates under the finger.
                startX = event.getRawX() - view.getTranslationX();
                startY = event.getRawY() - view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Captures the spacing and scale when the pinch begins. With 100 px spacing at
                // scale 2, startDistance is 200.
                startDistance = distance(event) * view.getScaleX();
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The move restarts from wherever the remaining finger is next seen.
                restart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        // On the first pinch move at 150 px spacing and unchanged scale 2, this
                        // gives 2 * 150 * 2 / 200 = 3.
                        float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (restart) {
                    restart = false;
                    startX = event.getRawX() - view.getTranslationX();
                    startY = event.getRawY() - view.getTranslationY();
                } else {
                    view.setTranslationX(event.getRawX() - startX);
                    view.setTranslationY(event.getRawY() - startY);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Distance between pointers 0 and 1 in the view's coordinates.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
