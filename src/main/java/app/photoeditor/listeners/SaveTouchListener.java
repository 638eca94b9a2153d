package app.photoeditor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

/**
 * Hides the sticker controls on any touch; the touch is not consumed
 */
public class SaveTouchListener implements View.OnTouchListener {
    public final SaveActivity activity;

    public SaveTouchListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideStickerControls();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
