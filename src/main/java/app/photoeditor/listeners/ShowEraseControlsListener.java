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
        activity.overlayList.setVisibility(8);
        activity.backgroundLayout.setVisibility(8);
        // 0 is View.VISIBLE and 8 is View.GONE. Only scrollView and the opacity bar stay shown.
        activity.scrollView.setVisibility(0);
        activity.opacitySeekBar.setVisibility(0);
        activity.stickerLayout.setVisibility(8);
    }
}
