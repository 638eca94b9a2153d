package app.core.photo.editor.common.helper;

import android.content.Context;
import android.content.Intent;

import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.PermissionActivity;

import java.util.ArrayList;

/**
 * The permission screen's answer to the storage request: granted goes on to FirstActivity, denied
 * stays on the permission screen.
 */
public class PermissionCallback extends app.permission.PermissionCallback {
    public final PermissionActivity activity;

    public PermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, FirstActivity.class));
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
