// Stand-in for the permissions library's PermissionsActivity (com.nabinbhandari.android.permissions),
// which no registry here serves: asks the system for the permissions PermissionsHelper hands it and
// answers through the stored callback, with the rationale / denied dialogs of app.permission.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.permission.DenyCancelListener;
import app.permission.DenyClickListener;
import app.permission.PermissionCallback;
import app.permission.RationaleCancelListener;
import app.permission.RationaleClickListener;
import app.permission.SettingsClickListener;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {
    // The callback of the request in progress, set by PermissionsHelper.
    public static PermissionCallback callback;
    // The permissions still to be granted.
    public ArrayList<String> deniedPermissions;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deniedPermissions = (ArrayList<String>) getIntent().getSerializableExtra("permissions");
        requestPermissions(toArray(deniedPermissions), 6937);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        deniedPermissions = new ArrayList<>();
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            PermissionCallback handler = callback;
            callback = null;
            finish();
            handler.onGranted();
        } else if (rationale) {
            new AlertDialog.Builder(this).setTitle("Permissions required")
                    .setMessage("These permissions are needed to open and save your photos.")
                    .setPositiveButton("Ask again", new RationaleClickListener(this))
                    .setNegativeButton("Cancel", new RationaleClickListener(this))
                    .setOnCancelListener(new RationaleCancelListener(this)).show();
        } else {
            new AlertDialog.Builder(this).setTitle("Permissions denied")
                    .setMessage("Turn the permissions on in the app's settings.")
                    .setPositiveButton("Settings", new SettingsClickListener(this))
                    .setNegativeButton("Cancel", new DenyClickListener(this))
                    .setOnCancelListener(new DenyCancelListener(this)).show();
        }
    }

    // Back from the app's settings page: ask again for what is still denied.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestPermissions(toArray(deniedPermissions), 6937);
    }

    // Reports what stays denied and closes.
    public void deny() {
        PermissionCallback handler = callback;
        callback = null;
        finish();
        handler.onDenied(this, deniedPermissions);
    }

    public String[] toArray(ArrayList<String> permissions) {
        return permissions.toArray(new String[0]);
    }
}
