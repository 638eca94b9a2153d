/*
 * Loads one frame thumbnail with Glide into a sub-category row's image view when run.
 */
package app.category.frame;

import com.bumptech.glide.Glide;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class ThumbnailLoadRunnable implements Runnable {

    public final SubCategoriesActivity.SubCategoryAdapter adapter;
    /**
     * Fixed at construction; run looks up adapter.items at this index when it executes, not when
     * it was created.
     */
    public final int position;
    public final SubCategoriesActivity.SubCategoryAdapter.ItemViewHolder holder;

    public ThumbnailLoadRunnable(SubCategoriesActivity.SubCategoryAdapter adapter, int position, SubCategoriesActivity.SubCategoryAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void run() {
        Glide.with(adapter.context).load(adapter.items.get(this.position).thumbUrl).into(holder.thumbImage);
    }
}
