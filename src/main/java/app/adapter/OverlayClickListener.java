/*
 * Applies or clears the overlay on the editing screen when an overlay thumbnail is tapped.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.io.IOException;
import java.io.InputStream;

public class OverlayClickListener implements View.OnClickListener {

    public final OverlayAdapter adapter;
    public final int position;

    public OverlayClickListener(OverlayAdapter overlayAdapter, int i) {
        adapter = overlayAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        SaveActivity saveActivity = (SaveActivity) adapter.listener;
        // Position 0 clears the overlay instead of loading an asset, so entry 0 of overlayPaths is
        // never opened here. Any other position decodes the overlayPaths entry at that index into
        // overlayView.
        if (position == 0) {
            saveActivity.overlayView.setImageBitmap(null);
        } else
            try (InputStream in = saveActivity.getAssets().open(saveActivity.overlayPaths.get(position))) {
                saveActivity.overlayView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
