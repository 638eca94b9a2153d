package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Splesh.PermissionActivity;

/**
 * The "Privacy Policy" link in the privacy dialog: opens the app's store page, which carries the
 * policy, in the browser.
 */
public class PrivacyPolicySpan extends ClickableSpan {
    public final PermissionActivity activity;

    public PrivacyPolicySpan(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.storeUrl + activity.getPackageName())));
    }
}
