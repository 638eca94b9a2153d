/*
 * RecyclerView adapter over a list of AdItem that the caller passes in. Each row shows the app's
 * icon, loaded by Glide from its URL, and its name. A tap opens that app's store page through a
 * market: link.
 */
package app.common.shared.base.core.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.ArrayList;

/**
 * The grid of "more apps": icon and name; a tap opens that app's store page.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * The adapter keeps the caller's list, so its size and contents are read at the moment the
     * views are built.
     */
    public final ArrayList<AdItem> items;

    public GridAdapter(Activity activity, ArrayList<AdItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured per bind, so a recycled row's click opens the app it now shows.
        final AdItem item = items.get(position);
        holder.name.setText(item.name);
        Glide.with(activity).load(item.iconUrl).into(holder.icon);
        // Each bind sets a fresh listener that replaces the one left by the row's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list as it is now, so changes to it need a notify call before
        // the grid sees them.
        return items.size();
    }

    /**
     * Holds the icon and name views so each bind skips the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.more_app_icon);
            name = view.findViewById(R.id.more_app_name);
        }
    }
}
