/*
 * Fills a RecyclerView with frame thumbnails read from app assets, one row per path in the list.
 * Each bind decodes the asset on the calling thread. It also attaches a FrameClickListener
 * carrying this adapter and the row index, which later applies the chosen frame to the activity's
 * background view.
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

import app.callbacks.FrameSelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Kept only to be read by FrameClickListener, which casts it to SaveActivity, so the object
     * passed here must be that activity.
     */
    public FrameSelectListener listener;
    public SaveActivity activity;
    public ArrayList<String> paths;

    public class FrameHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FrameHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.frameid);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FrameHolder frameHolder = (FrameHolder) viewHolder;
        // try-with-resources closes the asset stream; if opening fails the trace is printed and a
        // recycled row keeps whatever image it showed before.
        try (InputStream in = activity.getAssets().open(String.valueOf(paths.get(i)))) {
                frameHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        // A new listener is set on every bind because recycled rows move to different positions.
        frameHolder.itemView.setOnClickListener(new FrameClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_layout, viewGroup, false));
    }

    public FrameAdapter(SaveActivity saveActivity, ArrayList<String> arrayList, FrameSelectListener frame) {
        listener = frame;
        paths = arrayList;
        activity = saveActivity;
    }

}
