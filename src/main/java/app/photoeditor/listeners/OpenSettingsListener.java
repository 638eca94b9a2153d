/*
 * Opens SettingActivity on click with a plain start, so no result comes back and FirstActivity
 * stays in the back stack beneath it.
 */
package app.photoeditor.listeners;

import android.content.Intent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

public class OpenSettingsListener implements View.OnClickListener {
    public final FirstActivity activity;

    public OpenSettingsListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
    }
}
