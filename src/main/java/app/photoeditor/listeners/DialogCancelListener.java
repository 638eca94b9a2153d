/*
 * Cancels the held dialog on click; cancel(), unlike dismiss(), also triggers any OnCancelListener
 * set on that dialog.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(CutActivity cutActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
