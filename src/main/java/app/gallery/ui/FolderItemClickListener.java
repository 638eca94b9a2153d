/*
 * Reacts to a folder tap by making it the selected folder and publishing its name through
 * GalleryMediaQuery.selectedPath. It also shows both photo lists and asks the activity to rebuild
 * its photo grid.
 */
package app.gallery.ui;

import android.view.View;

public class FolderItemClickListener implements View.OnClickListener {
  public final FolderAdapter owner;
  public final int position;

  public FolderItemClickListener(FolderAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // This is set before the callback check, so the highlight moves even without a callback.
    owner.selectedPosition = position;

    if (owner.callback != null) {
      FolderCallbackImpl impl = (FolderCallbackImpl) owner.callback;

      GalleryMediaQuery.selectedPath = impl.activity.folders.get(position).name;

      impl.activity.recyclerview_main.setVisibility(View.VISIBLE);
      impl.activity.recyclerview_sub.setVisibility(View.VISIBLE);
      // Any exception from loadPhotoGrid is swallowed, and the highlight still updates below.
      try {
        impl.activity.loadPhotoGrid();
      } catch (Exception exception) {

      }
    }

    owner.notifyDataSetChanged();
  }
}
