/*
 * Dialog button handler for SaveActivity. It removes the touch listener from saveImageFinal so its
 * touches are no longer handled, then dismisses loadingDialog.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

/**
 * Removes the image touch listener and dismisses the loading dialog
 */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final SaveActivity activity;

    public DialogCloseListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.saveImageFinal.setOnTouchListener(null);
        activity.loadingDialog.dismiss();
    }
}
