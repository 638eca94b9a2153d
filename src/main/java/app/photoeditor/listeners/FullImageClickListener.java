/*
 * Opens a full-screen preview of SaveActivity.sharedBitmap in a dialog styled with UserDialog. The
 * dialog closes through its close icon or a touch outside it.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;
import com.lorsatro.police.uniform.photoeditor.Act.ShareActivity;
import com.lorsatro.police.uniform.photoeditor.R;

/**
 * Handles full-screen image preview dialog
 */
public class FullImageClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public FullImageClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, so it shows whatever sharedBitmap holds at that
        // moment; a null bitmap leaves the image view empty.
        Dialog dialog = new Dialog(activity, R.style.UserDialog);
        dialog.setContentView(R.layout.activity_full_screen_view);
        dialog.setCanceledOnTouchOutside(true);
        ImageView iv_close = dialog.findViewById(R.id.dialog_close);
        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        iv_image.setImageBitmap(SaveActivity.sharedBitmap);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
