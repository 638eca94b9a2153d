/*
 * Switches SaveActivity to its stickerLayout panel. Every click sets all five panels, so the
 * outcome is the same whatever was shown before, and GONE panels give up their layout space.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowSubPanelListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowSubPanelListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayList.setVisibility(View.GONE);
        // Only stickerLayout becomes visible. Every other panel goes GONE.
        activity.stickerLayout.setVisibility(View.VISIBLE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
        activity.opacitySeekBar.setVisibility(View.GONE);
    }
}
