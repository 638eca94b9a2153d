/*
 * Lists overlay thumbnails from app assets in a RecyclerView, decoding each asset synchronously
 * when its row is bound. Taps on the image go to an OverlayClickListener holding this adapter and
 * the row index, which updates the activity's overlay view.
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

import app.callbacks.OverlaySelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter {
    /**
     * Read by OverlayClickListener through a cast to SaveActivity, so the object passed must be
     * that activity.
     */
    public OverlaySelectListener listener;
    public SaveActivity activity;
    public ArrayList<String> paths;

    public class OverlayHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public OverlayHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_sticker1);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OverlayHolder overlayHolder = (OverlayHolder) viewHolder;
        // The stream is closed by try-with-resources; on IOException the trace is printed and the
        // row keeps its previous image.
        try (InputStream in = activity.getAssets().open(String.valueOf(paths.get(i)))) {
            overlayHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener sits on the ImageView rather than the whole row and is rebuilt on each
        // bind, since recycled holders change position.
        overlayHolder.imageView.setOnClickListener(new OverlayClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OverlayHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_over, viewGroup, false));
    }

    public OverlayAdapter(SaveActivity saveActivity, ArrayList<String> arrayList, OverlaySelectListener overlay) {
        paths = arrayList;
        listener = overlay;
        activity = saveActivity;
    }

}
