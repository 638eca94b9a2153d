/*
 * Applies the color picked in a color picker dialog as a plain background on the editing screen.
 */
package app.photoeditor.listeners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ColorPickListener implements ColorPickerClickListener {

    public final SaveActivity activity;

    public ColorPickListener(SaveActivity saveActivity) {
        activity = saveActivity;
    }

    /**
     * The selected color is applied, and the array argument is ignored.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        // Clearing the image first matters because the bitmap is drawn above the view's background
        // and would hide the new color.
        activity.backgroundView.setImageBitmap(null);
        activity.backgroundView.setBackgroundColor(selectedColor);
        dialogInterface.dismiss();
    }
}
