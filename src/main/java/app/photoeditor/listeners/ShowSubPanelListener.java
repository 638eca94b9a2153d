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
        activity.overlayList.setVisibility(8);
        // Only stickerLayout becomes visible (0). Every other panel goes GONE (8).
        activity.stickerLayout.setVisibility(0);
        activity.backgroundLayout.setVisibility(8);
        activity.scrollView.setVisibility(8);
        activity.opacitySeekBar.setVisibility(8);
    }
}
