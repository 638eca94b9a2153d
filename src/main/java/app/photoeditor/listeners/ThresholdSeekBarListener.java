/*
 * Sets the erase view's threshold to the seek bar's progress plus 10, so progress 0 gives 10 and
 * progress 20 gives 30.
 */
package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity;

public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public ThresholdSeekBarListener(EraseActivity eraseActivity) {
        this.activity = eraseActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // getProgress() returns the same value as the progress argument here.
        int value = seekBar.getProgress();
        activity.eraseView.setThreshold(value + 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
