/*
 * Closes whichever dialog it is attached to, for any button; the activity passed to the
 * constructor is not kept.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public DismissClickListener(SaveActivity saveActivity) {
    }

}
