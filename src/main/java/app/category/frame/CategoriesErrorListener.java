package app.category.frame;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

/**
 * Takes the activity but keeps no reference to it. Request errors are ignored.
 */
public class CategoriesErrorListener implements Response.ErrorListener {

    public CategoriesErrorListener(CategoriesActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
