/*
 * Maps the seek bar to the erase view's offset, shifted down by 300, so progress 500 gives 200 and
 * progress 0 gives -300, then redraws.
 */
package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.lorsatro.police.uniform.photoeditor.Act.EraseActivity;

public class EraseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraseActivity activity;

    public EraseSeekBarListener(EraseActivity eraseActivity) {
        this.activity = eraseActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int offset = progress - 300;
        activity.eraseView.setOffset(offset);
        // The redraw is needed so the new offset shows at once.
        activity.eraseView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
