/*
 * Clicking hides the editor's panels and asks the user, in a yes/No dialog, to confirm moving the
 * image.
 */
package app.photoeditor.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class MoveImageListener implements View.OnClickListener {
    public final SaveActivity activity;

    public MoveImageListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes every panel before asking for confirmation.
        activity.overlayList.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.GONE);
        activity.opacitySeekBar.setVisibility(View.GONE);
        // A new dialog is built on every click; earlier ones are not reused.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(" Move image");
        // SaveConfirmListener handles "yes" and DialogCloseListener handles "No".
        builder.setPositiveButton("yes", new SaveConfirmListener(activity)).setNegativeButton("No", new DialogCloseListener(activity));
        AlertDialog createLoadingDialog = builder.create();
        // The dialog is stored in activity.loadingDialog before it shows, so code holding the
        // activity can reach and close it later.
        activity.loadingDialog = createLoadingDialog;
        createLoadingDialog.show();
    }
}
