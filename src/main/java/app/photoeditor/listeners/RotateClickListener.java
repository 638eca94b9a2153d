/*
 * Mirrors one of two views on the suit screen, depending on which dialog item was chosen.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.lorsatro.police.uniform.photoeditor.Act.SuitActivity;

public class RotateClickListener implements DialogInterface.OnClickListener {
    public final SuitActivity activity;

    public RotateClickListener(SuitActivity suitActivity) {
        activity = suitActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            // Item 0 flips the suit view and item 1 the photo view, each by adding 180 degrees to
            // the current Y rotation: 0 becomes 180, then 360 on a second tap. Other indices
            // change nothing.
            activity.flipRotation = activity.suitView.getRotationY() + 180;
            activity.suitView.setRotationY(activity.flipRotation);
        } else if (i == 1) {
            activity.flipRotation = activity.photoView.getRotationY() + 180;
            activity.photoView.setRotationY(activity.flipRotation);
        }
        // Closes the activity's flipDialog field rather than the dialogInterface argument.
        activity.flipDialog.dismiss();
    }

}
