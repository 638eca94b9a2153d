/*
 * Turns a tapped sticker thumbnail into a new StickerView on the activity's save frame. The bitmap
 * comes from the asset named at the same index in stickerNames. The view gets a random id, made
 * positive and also recorded in stickerIds, and tapping it later shows the secondary controls. The
 * sticker picker layout is hidden once the view is added.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import app.photoeditor.listeners.ShowSecondaryControlsListener;
import app.views.StickerView;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class StickerClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter stickerAdapter, int i) {
        adapter = stickerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        SaveActivity saveActivity = (SaveActivity) adapter.listener;
        // pendingItemView is replaced on each tap, so it points at the newest sticker.
        saveActivity.pendingItemView = new StickerView(saveActivity, saveActivity.emptyCallback);
        try (InputStream in = saveActivity.getAssets().open(saveActivity.stickerNames.get(position))) {
            saveActivity.pendingItemView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveActivity.lastStickerId = new Random().nextInt();
        // make the generated view id positive
        if (saveActivity.lastStickerId < 0) {
            // Subtracting twice the value negates it: -7 - (-14) gives 7.
            saveActivity.lastStickerId -= saveActivity.lastStickerId * 2;
        }
        // The id is set before addView, so the view sits in the frame under the same id that
        // stickerIds records.
        saveActivity.pendingItemView.setId(saveActivity.lastStickerId);
        saveActivity.stickerIds.add(saveActivity.lastStickerId);
        saveActivity.pendingItemView.setOnClickListener(new ShowSecondaryControlsListener(saveActivity));
        saveActivity.saveImageFrame.addView(saveActivity.pendingItemView);
        saveActivity.stickerLayout.setVisibility(View.GONE);
    }
}
