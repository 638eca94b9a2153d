package app.ads;

import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

/**
 * The settings screen's back arrow: goes back as the system back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
