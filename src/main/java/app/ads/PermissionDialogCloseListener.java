package app.ads;

import android.app.Dialog;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.PermissionActivity;

/**
 * The privacy dialog's not-now button: closes the dialog and leaves the app.
 */
public class PermissionDialogCloseListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public PermissionDialogCloseListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
