/*
 * Receives color-selection events but does nothing with them; the constructor also discards the
 * activity it is given.
 */
package app.photoeditor.listeners;

import com.flask.colorpicker.OnColorSelectedListener;
import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ColorChangeListener implements OnColorSelectedListener {
    @Override
    public void onColorSelected(int selectedColor) {
    }

    public ColorChangeListener(SaveActivity saveActivity) {
    }

}
