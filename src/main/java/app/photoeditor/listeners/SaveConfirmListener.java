/*
 * On any button of its dialog, it makes the final image respond to touch through an
 * ImageTouchListener. It then closes the activity's loadingDialog, which need not be the dialog
 * that was clicked.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import app.touch.ImageTouchListener;

public class SaveConfirmListener implements DialogInterface.OnClickListener {

    public final SaveActivity activity;

    public SaveConfirmListener(SaveActivity saveActivity) {
        activity = saveActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.saveImageFinal.setOnTouchListener(new ImageTouchListener());
        activity.loadingDialog.dismiss();
    }
}
