package app.ads;

import android.app.Dialog;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.PermissionActivity;

/**
 * The privacy dialog's allow button: closes the dialog and leaves the permission screen, whose
 * allow button asks for the permissions.
 */
public class PermissionDialogDismissListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public PermissionDialogDismissListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
