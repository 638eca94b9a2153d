package app.photoeditor.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;

/**
 * Handles rate app from update dialog
 */
public class RateAppListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final FirstActivity.VersionCheckTask owner;

    public RateAppListener2(FirstActivity.VersionCheckTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The update dialog is closed before leaving for the store app, or its web page when no
        // store app is there.
        dialog.dismiss();
        try {
            owner.outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + owner.outer.getPackageName())));
        } catch (ActivityNotFoundException e) {
            owner.outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + owner.outer.getPackageName())));
        }
    }
}
