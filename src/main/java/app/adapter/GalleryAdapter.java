/*
 * Backs a ListView-style gallery of saved image files, one row per path. Each row shows a
 * Glide-loaded thumbnail and three buttons. Share runs a media scan and hands the result to
 * ShareScanListener, set-as decodes the file and installs it as the wallpaper, and delete opens a
 * confirmation through GalleryDeleteListener. The paths list is held by reference, so removals
 * made by the delete flow show up here after notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class GalleryAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * The empty initial list is replaced by the constructor, which keeps the caller's list itself
     * rather than a copy.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Path of the last row whose share or set-as button was tapped; this adapter is handed to
     * ShareScanListener along with the scan.
     */
    public String selectedPath;

    public GalleryAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        paths = arrayList;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed index, not the path.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GalleryHolder holder;
        // A row is inflated only when there is no view to recycle; the holder stored as its tag
        // saves the four findViewById lookups on later binds.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_gallary, viewGroup, false);
            holder = new GalleryHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
            holder.deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            holder.shareButton = (ImageView) view.findViewById(R.id.imgShare);
            holder.setAsButton = (ImageView) view.findViewById(R.id.imgSetAs);
            view.setTag(holder);
        } else {
            holder = (GalleryHolder) view.getTag();
        }
        // Click listeners are set again on every call because a recycled row may now stand for a
        // different position.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPath = paths.get(position);
                if (selectedPath != null) {
                    // No MIME types are given, and ShareScanListener is called when the scan of
                    // this single file completes.
                    MediaScannerConnection.scanFile(activity, new String[]{selectedPath}, null, new ShareScanListener(GalleryAdapter.this, activity));
                }
            }
        });
        holder.setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPath = paths.get(position);
                if (selectedPath != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(selectedPath).getAbsolutePath());
                    try {
                        // The toast appears only if setBitmap returns without IOException; a
                        // failure just prints the trace.
                        wallpaperManager.setBitmap(bitmap);
                        Toast.makeText(activity, "Set Wallpaper SuccessFully", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.deleteButton.setOnClickListener(new GalleryDeleteListener(GalleryAdapter.this, position));
        // Throws NullPointerException with this message when activity is null, before Glide is
        // asked to load.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // load the thumbnail, showing the launcher icon as placeholder
        Glide.with(activity).load(paths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(holder.iconView);
        System.gc();
        return view;
    }

    public static class GalleryHolder {
        public ImageView deleteButton;
        public ImageView iconView;
        public ImageView setAsButton;
        public ImageView shareButton;
    }
}
