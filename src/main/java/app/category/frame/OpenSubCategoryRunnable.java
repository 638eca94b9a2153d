/*
 * Opens SubCategoriesActivity directly when ads are on but the last ad closed less than
 * AdConfig.adIntervalSeconds ago.
 */
package app.category.frame;

import android.content.Intent;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class OpenSubCategoryRunnable implements Runnable {
    public final CategoryItemClickListener clickListener;

    public OpenSubCategoryRunnable(CategoryItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void run() {
        CategoriesAdapter.selectedCategory = clickListener.item.itemId;
        Intent intent = new Intent(clickListener.adapter.activity, SubCategoriesActivity.class);

        // CLEAR_TOP together with SINGLE_TOP reuses a SubCategoriesActivity already in the task
        // and removes the screens above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", clickListener.item.itemId);
        System.out.println("idd=====" + clickListener.item.itemId);
        clickListener.adapter.activity.startActivity(intent);

    }
}
