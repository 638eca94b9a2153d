package app.category.frame;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

/**
 * Takes the activity but keeps no reference to it. Request errors are ignored.
 */
public class SubCategoriesErrorListener implements Response.ErrorListener {

    public SubCategoriesErrorListener(SubCategoriesActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
