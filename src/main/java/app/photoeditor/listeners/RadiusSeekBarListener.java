/*
 * Sets the erase brush radius from the seek bar with a floor of 10: progress 0 gives 10 and
 * progress 18 gives 28.
 */
package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity;

public class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public RadiusSeekBarListener(EraseActivity eraseActivity) {
        this.activity = eraseActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int r = progress + 10;
        activity.eraseView.setRadius(r);
        // Invalidating redraws the view so the new radius is visible at once.
        activity.eraseView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
