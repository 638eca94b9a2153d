package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

/**
 * Handles SeekBar alpha changes for background transparency
 */
public class SaveAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final SaveActivity activity;

    public SaveAlphaListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Assumes a SeekBar max of 255, so progress maps to alpha 0..1. For example, 128 gives
        // about 0.50. Float division keeps values below 255 from truncating to 0.
        activity.backgroundView.setAlpha(progress / 255.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Intentionally empty - no action needed on touch start
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Intentionally empty - no action needed on touch stop
    }
}
