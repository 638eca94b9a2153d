/*
 * Handles the Delete button of the gallery confirmation dialog. It removes the image file and its
 * path from the adapter's list, refreshes the list, and shows the empty-state views once no paths
 * are left.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.My_Creation_Activity;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Supplies both the adapter and the row position that were captured when the delete icon was
     * tapped.
     */
    public final GalleryDeleteListener listener;


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        File file = new File(listener.adapter.paths.get(listener.position));
        if (file.exists()) {
            file.delete();
        }
        // The path is removed even when no file existed, and later entries shift down by one; e.g.
        // paths [a, b, c] with position 1 become [a, c].
        listener.adapter.paths.remove(listener.position);
        ArrayList<String> paths = listener.adapter.paths;
        if (paths.isEmpty()) {
            My_Creation_Activity.emptyImage.setVisibility(View.VISIBLE);
            My_Creation_Activity.emptyText.setVisibility(View.VISIBLE);
        }
        listener.adapter.notifyDataSetChanged();
    }

    public DeleteConfirmListener(GalleryDeleteListener galleryDeleteListener) {
        listener = galleryDeleteListener;
    }

}
