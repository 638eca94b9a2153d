/*
 * Switches SaveActivity to its overlayList panel. All five panels are set on each click, so the
 * result does not depend on which panel was open before; GONE also frees their layout space.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowFilterBarListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowFilterBarListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        // Only overlayList becomes visible. Every other panel goes GONE.
        activity.overlayList.setVisibility(View.VISIBLE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
        activity.opacitySeekBar.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
    }
}
