/*
 * Switches SaveActivity's panels so scrollView and opacitySeekBar show together, while
 * overlayList, backgroundLayout and stickerLayout go GONE. GONE, rather than INVISIBLE, lets the
 * shown panels take the freed space.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowEraseControlsListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowEraseControlsListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayList.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.GONE);
        // Only scrollView and the opacity bar stay shown.
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.opacitySeekBar.setVisibility(View.VISIBLE);
        activity.stickerLayout.setVisibility(View.GONE);
    }
}
