package app.permission;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

/**
 * Every button, whichever was pressed, takes the same deny() path.
 */
public class DenyClickListener implements DialogInterface.OnClickListener {
  public final PermissionsActivity activity;
  public DenyClickListener(PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.deny();
  }
}
