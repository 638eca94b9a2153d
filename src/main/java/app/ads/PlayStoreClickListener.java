/*
 * Click handler for the settings screen that starts PlayStoreActivity, the screen that loads and
 * lists the catalog apps.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.More.PlayStoreActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

/**
 * "More apps": opens the catalog screen.
 */
public class PlayStoreClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public PlayStoreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started from the settings activity, so going back returns there.
        activity.startActivity(new Intent(activity, PlayStoreActivity.class));
    }
}
