/*
 * Shows gallery images in a RecyclerView grid, loading each path with Glide and overlaying a check
 * mark on selected items. Each bind attaches a fresh CollageItemClickListener that holds that
 * row's position. Constructing the adapter resets the shared static selection list in
 * GalleryMediaQuery.
 */
package app.gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.lorsatro.police.uniform.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class CollageAdapter extends RecyclerView.Adapter {

  public Context context;
  public List<GalleryImage> items;
  public LayoutInflater inflater;
  /**
   * Only CollageCallbackImpl works here, because the click listener casts this field to it to
   * reach the activity.
   */
  public CollageCallback callback;
  public View itemView;
  /**
   * A value of -1 means no row has been tapped yet.
   */
  public int selectedPosition = -1;

  public CollageAdapter(Context context, List<GalleryImage> items, CollageCallback callback) {
    this.context = context;
    this.items = items;
    this.callback = callback;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   // Replaces the shared list, so every new adapter starts with no selected paths.
   GalleryMediaQuery.selectedPaths  = new ArrayList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    itemView = inflater.inflate(R.layout.photo_item_custome, parent, false);
    return  new CollageViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
    CollageViewHolder personViewHolder = (CollageViewHolder) holder;
    Glide.with(context).load(items.get(position).path).into(personViewHolder.image);

    // The selectedPaths check below runs after this one and sets the same view. The check mark's
    // final state therefore follows whether the path is in that list.
    if (selectedPosition == position) {
      personViewHolder.checkMark.setVisibility(View.VISIBLE);
    } else {
      personViewHolder.checkMark.setVisibility(View.GONE);
    }

    if (GalleryMediaQuery.selectedPaths.contains(items.get(position).path)) {
      personViewHolder.checkMark.setVisibility(View.VISIBLE);
    } else {
      personViewHolder.checkMark.setVisibility(View.GONE);
    }
    // The position is captured at bind time. The listener calls notifyDataSetChanged, which
    // rebinds the rows so the captured positions stay current.
    personViewHolder.itemView.setOnClickListener(new CollageItemClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class CollageViewHolder extends RecyclerView.ViewHolder {

    public ImageView image, checkMark;

    public CollageViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.img_custome);
      checkMark = itemView.findViewById(R.id.img_click);
    }
  }

  /**
   * Declares no methods; it serves as a holder type that click handling casts back to the concrete
   * implementation.
   */
  public interface CollageCallback {

  }


}
