/*
 * Applies a tapped frame by reopening the asset at the same index in the activity's framePaths and
 * showing it in the background view.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.io.IOException;
import java.io.InputStream;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter frameAdapter, int i) {
        adapter = frameAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException unless the adapter's listener is the SaveActivity.
        SaveActivity saveActivity = (SaveActivity) adapter.listener;
        // Indexes framePaths, not adapter.paths, so both lists must line up.
        try (InputStream in = saveActivity.getAssets().open(saveActivity.framePaths.get(position))) {
            saveActivity.backgroundView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
