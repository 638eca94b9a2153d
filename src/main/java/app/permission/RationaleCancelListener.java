package app.permission;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

/**
 * Cancelling the dialog takes the same deny() path as RationaleClickListener's non-positive buttons.
 */
public class RationaleCancelListener implements DialogInterface.OnCancelListener {
  public final PermissionsActivity activity;
  public RationaleCancelListener(PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.deny();
  }
}
