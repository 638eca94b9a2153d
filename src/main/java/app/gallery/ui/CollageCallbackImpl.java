/*
 * Holds the CollageGalleryActivity that collage clicks and ad callbacks reach by casting the
 * adapter's callback to this type.
 */
package app.gallery.ui;

import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;

public class CollageCallbackImpl implements CollageAdapter.CollageCallback {
  public final CollageGalleryActivity activity;

  public CollageCallbackImpl(CollageGalleryActivity activity) {
    this.activity = activity;
  }
}
