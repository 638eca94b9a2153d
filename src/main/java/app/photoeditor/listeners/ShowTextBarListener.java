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
        activity.overlayList.setVisibility(8);
        // Only backgroundLayout becomes visible (0). Every other panel goes GONE (8).
        activity.backgroundLayout.setVisibility(0);
        activity.scrollView.setVisibility(8);
        activity.opacitySeekBar.setVisibility(8);
        activity.stickerLayout.setVisibility(8);
    }
}
