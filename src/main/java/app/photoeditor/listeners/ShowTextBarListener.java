/*
 * Switches SaveActivity to its backgroundLayout panel by setting all five panels on each click.
 * The end state never depends on the previous one, and GONE panels release their space.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ShowTextBarListener implements View.OnClickListener {
    public final SaveActivity activity;

    public ShowTextBarListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayList.setVisibility(View.GONE);
        // Only backgroundLayout becomes visible. Every other panel goes GONE.
        activity.backgroundLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
        activity.opacitySeekBar.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
    }
}
