/*
 * Click handler that moves the user from SaveActivity to TextActivity and expects a result back.
 */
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
        // Every panel closes before TextActivity opens, and its result returns
        // under activityRequestCode.
        activity.overlayList.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
        activity.opacitySeekBar.setVisibility(View.GONE);
        // startActivityForResult, unlike startActivity, delivers TextActivity's reply to
        // SaveActivity's onActivityResult, so the request code must differ from any other code
        // that activity handles.
        activity.startActivityForResult(new Intent(activity, TextActivity.class), activity.activityRequestCode);
    }
}
