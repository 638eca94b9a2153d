package app.category.frame;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

/**
 * A failed request hides the loading animation and tells the user the frames could not be loaded.
 */
public class SubCategoriesErrorListener implements Response.ErrorListener {
    public final SubCategoriesActivity activity;

    public SubCategoriesErrorListener(SubCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.animLayout.setVisibility(View.GONE);
        activity.loadingIndicator.hide();
        Toast.makeText(activity, "Unable to load the frames. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
