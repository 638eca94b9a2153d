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
        // Index 0 mirrors the suit and 1 the photo. Any other index only closes the dialog.
        if (i == 0) {
            SuitActivity suitActivity = activity;
            // Each pick adds 180 degrees around Y: 180 shows the view mirrored, and 360 shows it
            // normal again.
            suitActivity.flipRotation = suitActivity.suitView.getRotationY() + 180;
            suitActivity.suitView.setRotationY(suitActivity.flipRotation);
        } else if (i == 1) {
            SuitActivity suitActivity2 = activity;
            suitActivity2.flipRotation = suitActivity2.photoView.getRotationY() + 180;
            suitActivity2.photoView.setRotationY(suitActivity2.flipRotation);
        }
        activity.flipDialog.dismiss();
    }

}
