package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ColorPickListener implements c.e.a.g.a_2 {

    public final SaveActivity activity;

    public ColorPickListener(SaveActivity saveActivity) {
        activity = saveActivity;
    }

    /**
     * i is applied as the color, and the array argument is ignored.
     */
    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] numArr) {
        // The bitmap is cleared first, or it would cover the new background color.
        activity.backgroundView.setImageBitmap(null);
        activity.backgroundView.setBackgroundColor(i);
        dialogInterface.dismiss();
    }
}
