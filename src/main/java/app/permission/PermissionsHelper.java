/*
 * Checks a set of runtime permissions and either reports success at once or hands the request to
 * PermissionsActivity. That activity reports back through the static PermissionsActivity.callback
 * field. Below API 23 no check runs, and onGranted fires directly.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionsHelper {
    public static void requestPermissions(Context activity, String[] permissions, String rationale, RequestOptions requestOptions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LinkedHashSet drops duplicates but keeps first-seen order, so {CAMERA, STORAGE,
            // CAMERA} becomes [CAMERA, STORAGE]; an empty array leaves allGranted true and goes
            // straight to onGranted.
            Set<String> permissionsSet = new LinkedHashSet<>();
            Collections.addAll(permissionsSet, permissions);

            boolean allGranted = true;
            for (String perm : permissionsSet) {
                if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                callback.onGranted();
                PermissionsActivity.callback = null;
            } else {
                // The callback is set before startActivity so PermissionsActivity finds it when it
                // starts. The list is copied into an ArrayList so it can travel as a Serializable
                // extra.
                PermissionsActivity.callback = callback;
                ArrayList<String> permissionsList = new ArrayList<>(permissionsSet);
                activity.startActivity(new Intent(activity, PermissionsActivity.class)
                        .putExtra("permissions", permissionsList)
                        .putExtra("rationale", rationale)
                        .putExtra("options", requestOptions));
            }
        } else {
            callback.onGranted();
        }
    }

    public static class RequestOptions implements Serializable {
    }
}
