/*
 * Shows sticker thumbnails from app assets in a RecyclerView, and each bind decodes its asset on
 * the calling thread. Tapping a thumbnail goes to a StickerClickListener with this adapter and row
 * index, which builds a new sticker on the editing canvas.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.police.uniform.photoeditor.Act.SaveActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import app.callbacks.StickerSelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * StickerClickListener casts this to SaveActivity, so the activity itself must be passed as
     * the listener.
     */
    public StickerSelectListener listener;
    public SaveActivity activity;
    public ArrayList<String> paths;

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_sticker);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerHolder stickerHolder = (StickerHolder) viewHolder;
        // try-with-resources closes the stream; on failure the trace is printed and a recycled row
        // keeps its old image.
        try (InputStream in = activity.getAssets().open(String.valueOf(paths.get(i)))) {
            stickerHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rebuilt on every bind so the listener carries the row's current position; it is attached
        // to the ImageView, not the row.
        stickerHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_sticker, viewGroup, false));
    }

    public StickerAdapter(SaveActivity saveActivity, ArrayList<String> arrayList, StickerSelectListener sticker) {
        paths = arrayList;
        listener = sticker;
        activity = saveActivity;
    }

}
