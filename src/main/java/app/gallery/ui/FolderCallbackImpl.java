/*
 * Gives folder clicks access to CollageGalleryActivity, which they reach by casting the adapter's
 * callback to this type.
 */
package app.gallery.ui;

import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;

public class FolderCallbackImpl implements FolderAdapter.FolderCallback {
  public final CollageGalleryActivity activity;

  public FolderCallbackImpl(CollageGalleryActivity activity) {
    this.activity = activity;
  }
}
