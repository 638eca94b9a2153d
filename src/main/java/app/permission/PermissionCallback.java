/*
 * Callback contract: onGranted runs on success, and onDenied gets the context and the permissions
 * still refused.
 */
package app.permission;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionCallback {
  public abstract void onGranted();

  public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
