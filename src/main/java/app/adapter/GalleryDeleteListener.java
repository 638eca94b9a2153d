/*
 * Opens a confirmation dialog when a gallery row's delete icon is tapped. The positive button is
 * wired to a DeleteConfirmListener that reads this object's adapter and position to do the
 * removal. The negative button only closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorsatro.police.uniform.photoeditor.R;

public class GalleryDeleteListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    /**
     * Row index fixed at bind time; DeleteConfirmListener uses it to pick both the file and the
     * list entry.
     */
    public final int position;


    public GalleryDeleteListener(GalleryAdapter galleryAdapter, int i) {
        adapter = galleryAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity serves as the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Delete Photo");
        builder.setMessage("Do you want to Delete Photo Suit..?");
        builder.setIcon(R.drawable.alert);
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
        builder.setPositiveButton("Delete", deleteConfirmListener);
        DialogInterface.OnClickListener dismissClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton("cancel", dismissClickListener);
        builder.create().show();
    }

}
