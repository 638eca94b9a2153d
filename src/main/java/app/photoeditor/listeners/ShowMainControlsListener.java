/*
 * Reveals the control items of SaveActivity's stickerItemView by passing false to
 * setControlItemsHidden; this handler never hides them.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowMainControlsListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowMainControlsListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerItemView.setControlItemsHidden(false);
    }
}
