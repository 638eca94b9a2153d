package app.permission;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class RationaleClickListener implements DialogInterface.OnClickListener {
  public final PermissionsActivity activity;
  public RationaleClickListener(PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only the positive button requests the permissions, under code 6937; any other button calls
    // deny().
    if (which == DialogInterface.BUTTON_POSITIVE) {
      activity.requestPermissions(activity.toArray(activity.deniedPermissions), 6937);
    } else {
      activity.deny();
    }
  }

}
