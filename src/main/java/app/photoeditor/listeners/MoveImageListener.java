package app.photoeditor.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.util.Objects;

public class MoveImageListener implements View.OnClickListener {
    public final SaveActivity activity;

    public MoveImageListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes every panel (8 is View.GONE) before asking for confirmation.
        activity.overlayList.setVisibility(8);
        activity.stickerLayout.setVisibility(8);
        activity.backgroundLayout.setVisibility(8);
        activity.scrollView.setVisibility(8);
        activity.opacitySeekBar.setVisibility(8);
        SaveActivity saveActivity = activity;
        Objects.requireNonNull(saveActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(saveActivity);
        builder.setTitle(" Move image");
        // SaveConfirmListener handles "yes" and DialogCloseListener handles "No".
        builder.setPositiveButton("yes", new SaveConfirmListener(saveActivity)).setNegativeButton("No", new DialogCloseListener(saveActivity));
        AlertDialog createLoadingDialog = builder.create();
        // Kept on the activity as loadingDialog, replacing whatever that field held before.
        saveActivity.loadingDialog = createLoadingDialog;
        createLoadingDialog.show();
    }
}
