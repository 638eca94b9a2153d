/*
 * Works like the stickerItemView handler but on activity.pendingItemView: each click passes false
 * to setControlItemsHidden, so repeated clicks keep the controls shown.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowSecondaryControlsListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowSecondaryControlsListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingItemView.setControlItemsHidden(false);
    }
}
