/*
 * Reads the installed versionName from the package manager and hands it, with the activity, to
 * SettingActivity's inner VersionCheckTask, which runs the comparison.
 */
package app.ads;

import android.content.pm.PackageManager;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

/**
 * "Check for update": compares the installed version with the store page's.
 */
public class VersionClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public VersionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // An inner-class instance, so it is created through the activity; execute starts the
            // task.
            activity.new VersionCheckTask(versionName, activity).execute();
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; if it fails, the stack trace is printed
            // and no check runs.
            e.printStackTrace();
        }
    }
}
