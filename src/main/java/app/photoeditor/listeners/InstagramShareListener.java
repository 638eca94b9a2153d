/*
 * Shares the saved image directly to the Instagram app if ShareActivity.isAppInstalled finds its
 * package. It reads ImageStore.imagePath and starts an ACTION_SEND intent set to that package
 * only. The intent carries a caption of the app name and package name, and a content URI from
 * FileProvider for the file.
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
 * Handles Instagram direct share
 */
public class InstagramShareListener implements View.OnClickListener {
    public final ShareActivity activity;

    public InstagramShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ShareActivity.isAppInstalled(activity, "com.instagram.android")) {
            String path = ImageStore.imagePath;
            // A null path ends the click silently; the toast below is only for a missing app.
            if (path != null) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.app_name) + " Created By : " + activity.getPackageName());
                // The package name is also the FileProvider authority, so a file outside that
                // provider's configured paths makes this call throw.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName(), new File(path)));
                intent.setPackage("com.instagram.android");
                activity.startActivity(intent);
                return;
            }
            return;
        }
        Toast.makeText(activity, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
    }
}
