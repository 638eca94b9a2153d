/*
 * Opens SubCategoriesActivity for the clicked item when AdLoadCallback gets no ad or cannot show
 * one, reaching the item and the activity through the callback's click listener.
 */
package app.category.frame;

import android.content.Intent;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class OpenSubCategoryAfterFailRunnable implements Runnable {
    public final AdLoadCallback callback;

    public OpenSubCategoryAfterFailRunnable(AdLoadCallback callback) {
        this.callback = callback;

    }

    @Override
    public void run() {
        // Written before the launch because SubCategoriesRequest reads this static field for its
        // "category" parameter.
        CategoriesAdapter.selectedCategory = callback.clickListener.item.itemId;
        Intent intent = new Intent(callback.clickListener.adapter.activity, SubCategoriesActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", callback.clickListener.item.itemId);
        System.out.println("idd=====" + callback.clickListener.item.itemId);
        callback.clickListener.adapter.activity.startActivity(intent);
    }
}
