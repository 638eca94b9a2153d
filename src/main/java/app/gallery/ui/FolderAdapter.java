/*
 * Lists photo folders as rows, each with a label and a Glide-loaded thumbnail taken from the
 * folder's path as a file URI. The row at selectedPosition gets white text and the rest get the
 * view_line color. Every bind attaches a FolderItemClickListener that updates that position and
 * refreshes the list.
 */
package app.gallery.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.lorsatro.police.uniform.photoeditor.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

  public Context context;
  public ArrayList<GalleryItem> items = new ArrayList<>();
  public LayoutInflater inflater;
  /**
   * This must be a FolderCallbackImpl, since FolderItemClickListener casts it to reach the
   * activity.
   */
  public FolderCallback callback;
  public View itemView;
  /**
   * Starts at 0, so the first folder shows as selected before any tap.
   */
  public int selectedPosition = 0;

  public FolderAdapter(Context context, ArrayList<GalleryItem> items, FolderCallback callback) {
    this.context = context;
    this.items = items;
    this.callback = callback;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    itemView = inflater.inflate(R.layout.list_gallery1, parent, false);
    return new FolderViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FolderViewHolder personViewHolder = (FolderViewHolder) holder;
    personViewHolder.title.setText(items.get(position).label);
    if (("file://" + items.get(position).path) != null) {
      RequestBuilder<Drawable> requestBuilder = Glide
              .with(context)
              .load(("file://" + items.get(position).path));
      requestBuilder.thumbnail(0.5f);
      requestBuilder.into(personViewHolder.icon);
    } else {
      personViewHolder.icon.setImageResource(R.drawable.add);
    }

    if (selectedPosition == position) {
      personViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
    } else {
      personViewHolder.title.setTextColor(context.getResources().getColor(R.color.view_line));
    }
    // Each bind stores its own position, and the listener's notifyDataSetChanged rebinds all rows
    // after a tap.
    personViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class FolderViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView icon;

    public FolderViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.ion);
      title = itemView.findViewById(R.id.imgname);
    }
  }

  /**
   * Has no methods; it only lets the adapter hold an activity reference through
   * FolderCallbackImpl.
   */
  public interface FolderCallback {

  }

}
