/*
 * Sends the user, whichever button was pressed, to this app's system details settings page,
 * addressed by a package:<name> URI. The result returns to PermissionsActivity under request code
 * 6739.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {
  public final PermissionsActivity activity;
  public SettingsClickListener(PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivityForResult(intent, 6739);
  }
}
