/*
 * Builds a plain-text ACTION_SEND with the app name as subject and this package's web store link
 * as the body, then shows the chooser so the user picks the app that sends it.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Splesh.SettingActivity;

/**
 * "Share app": sends the app's store link as text through the chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // A web link rather than a market: link, so people without the store app can still open
        // it.
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share App"));
    }
}
