/*
 * Implements the media scanner's scan-completed callback for a subcategory download task. The
 * constructor keeps no reference to the task, and the handler returns without acting.
 */
package app.category.frame;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanCompletedListener(SubCategoriesActivity.SubCategoryAdapter.DownloadTask downloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
