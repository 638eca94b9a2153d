package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.lorsatro.police.uniform.photoeditor.R;

/**
 * Asks for confirmation before deleting the row's file. Cancel only closes the dialog and changes
 * nothing.
 */
public class GalleryDeleteListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    public final int position;


    public GalleryDeleteListener(GalleryAdapter iduGalleryAdapterChild, int i) {
        adapter = iduGalleryAdapterChild;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Built on the adapter's activity, so the dialog needs that activity to still be running.
        b.b.c.g_2.a_2 builder = new b.b.c.g_2.a_2(adapter.activity);
        AlertController.b_2 alertParams = builder.a;
        alertParams.e = "Delete Photo";
        alertParams.g = "Do you want to Delete Photo Suit..?";
        alertParams.c = R.drawable.alert;
        // The confirm listener reads the adapter and the position from this object.
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
        alertParams.h = "Delete";
        alertParams.i = deleteConfirmListener;
        DialogInterface.OnClickListener dismissClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        alertParams.j = "cancel";
        alertParams.k = dismissClickListener;
        builder.a().show();
    }

}
