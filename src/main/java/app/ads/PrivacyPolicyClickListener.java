package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

/**
 * "Privacy policy": opens the app's store page, which carries the policy, as the privacy dialog's
 * link does.
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public PrivacyPolicyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.storeUrl + activity.getPackageName())));
    }
}
