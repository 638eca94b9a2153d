/*
 * Opens SubCategoriesActivity for the tapped category when AdConfig.adShow is off, setting the
 * same static id and extra as the ad paths.
 */
package app.category.frame;

import android.content.Intent;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class OpenSubCategoryWithoutAdRunnable implements Runnable {
    public final CategoryItemClickListener clickListener;

    public OpenSubCategoryWithoutAdRunnable(CategoryItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void run() {
        // The id goes both into the static field read by SubCategoriesRequest and into the "id"
        // extra.
        CategoriesAdapter.selectedCategory = clickListener.item.itemId;
        Intent intent = new Intent(clickListener.adapter.activity, SubCategoriesActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", clickListener.item.itemId);
        System.out.println("idd=====" + clickListener.item.itemId);
        clickListener.adapter.activity.startActivity(intent);

    }
}
