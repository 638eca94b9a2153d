package app.photoeditor.listeners;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

public class ColorChangeListener implements c.e.a.e_2 {
    /**
     * Does nothing with the color, and the constructor argument is not kept either.
     */
    @Override
    public void a(int i) {
    }

    public ColorChangeListener(SaveActivity saveActivity) {
    }

}
