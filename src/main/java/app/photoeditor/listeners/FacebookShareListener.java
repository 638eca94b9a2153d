/*
 * Sends the saved image straight to the Facebook app when ShareActivity.isAppInstalled finds its
 * package. The path comes from the static ImageStore.imagePath. The ACTION_SEND intent carries a
 * caption built from the app name and package name, plus a FileProvider content URI for that file.
 */
package app.photoeditor.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorsatro.police.uniform.photoeditor.Act.ShareActivity;
import com.lorsatro.police.uniform.photoeditor.R;
import app.style.images.ImageStore;

import java.io.File;

/**
 * Handles Facebook direct share
 */
public class FacebookShareListener implements View.OnClickListener {
    public final ShareActivity activity;

    public FacebookShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ShareActivity.isAppInstalled(activity, "com.facebook.katana")) {
            String path = ImageStore.imagePath;
            // With no saved path the click does nothing and shows no toast.
            if (path != null) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.app_name) + " Created By : " + activity.getPackageName());
                // The authority passed is the package name; getUriForFile throws if no
                // FileProvider with that authority covers the file's directory.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName(), new File(path)));
                shareIntent.setPackage("com.facebook.katana");
                activity.startActivity(shareIntent);
                return;
            }
            return;
        }
        Toast.makeText(activity, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
    }
}
