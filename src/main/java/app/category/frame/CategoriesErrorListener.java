package app.category.frame;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

/**
 * A failed request hides the loading layout and tells the user the categories could not be loaded.
 */
public class CategoriesErrorListener implements Response.ErrorListener {
    public final CategoriesActivity activity;

    public CategoriesErrorListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingIndicator.hide();
        Toast.makeText(activity, "Unable to load the categories. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
