package app.permission;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

/**
 * Cancelling the dialog takes the same deny() path as DenyClickListener's buttons.
 */
public class DenyCancelListener implements DialogInterface.OnCancelListener {
  public final PermissionsActivity activity;

  public DenyCancelListener(PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.deny();
  }
}
