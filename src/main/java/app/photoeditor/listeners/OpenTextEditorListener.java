package app.photoeditor.listeners;

import android.content.Intent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;
import com.lorsatro.police.uniform.photoeditor.Text.TextActivity;

public class OpenTextEditorListener implements View.OnClickListener {
    public final SaveActivity activity;

    public OpenTextEditorListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        // 8 is View.GONE. Every panel closes before TextActivity opens, and its result returns
        // under activityRequestCode.
        activity.overlayList.setVisibility(8);
        activity.stickerLayout.setVisibility(8);
        activity.backgroundLayout.setVisibility(8);
        activity.scrollView.setVisibility(8);
        activity.opacitySeekBar.setVisibility(8);
        activity.startActivityForResult(new Intent(activity, TextActivity.class), activity.activityRequestCode);
    }
}
