/*
 * Starts a download of a subcategory frame when its share control is tapped. If a network is
 * available, it hands the frame URL to the adapter's DownloadTask.
 */
package app.category.frame;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

public class SubCategoryShareClickListener implements View.OnClickListener {
    public final SubCategoriesActivity.SubCategoryAdapter owner;
    public final int position;

    public SubCategoryShareClickListener(SubCategoriesActivity.SubCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Uri uri=Uri.parse(owner.items.get(position).frameUrl);
        owner.position = position;

         if (AdConfig.isNetworkAvailable(owner.context)) {
            // DownloadTask is an inner class of the adapter, so it is created through owner. The
            // cast passes the array as the varargs parameter list rather than as a single element.
            owner.new DownloadTask().execute((Object[]) new String[]{String.valueOf(uri)});
        } else {
          Toast.makeText(owner.context, "Please Check your internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
