package app.category.frame;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

/**
 * Loads the thumbnail of the item at a fixed position into the given holder. The position is
 * captured when the runnable is created.
 */
public class ThumbnailLoadRunnable implements Runnable {

    public final SubCategoriesActivity.SubCategoryAdapter adapter;
    public final int position;
    public final SubCategoriesActivity.SubCategoryAdapter.ItemViewHolder holder;

    public ThumbnailLoadRunnable(SubCategoriesActivity.SubCategoryAdapter adapter, int position, SubCategoriesActivity.SubCategoryAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void run() {
        c.c.a.b_2.d(adapter.context).j(adapter.items.get(this.position).thumbUrl).v(holder.thumbImage);
    }
}
