/*
 * Used as the MediaScannerConnection callback. When the scanner finishes with a file, it opens the
 * system share chooser with the Uri the scanner returned as the image stream, plus a text line
 * naming the app and its package.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lorsatro.police.uniform.photoeditor.R;

/**
 * Shares a row's picture once the media scanner has given it a content address.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final GalleryAdapter adapter;
    public final Activity activity;

    public ShareScanListener(GalleryAdapter galleryAdapter, Activity activity) {
        adapter = galleryAdapter;
        this.activity = activity;
    }

    /**
     * The path argument is not read; only the Uri the scanner hands back is shared.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " Created By : " + activity.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
