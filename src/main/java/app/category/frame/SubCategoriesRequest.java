/*
 * A Volley string request for the frames of one category, sending the app key, the device and the
 * category chosen on the previous screen.
 */
package app.category.frame;

import app.ads.AdConfig;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

import java.util.HashMap;
import java.util.Map;

public class SubCategoriesRequest extends StringRequest {

    public SubCategoriesRequest(SubCategoriesActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", AdConfig.apiKey);
        params.put("device", AdConfig.device);
        // Reads the static value set just before SubCategoriesActivity was opened, so it names the
        // category tapped last.
        params.put("category", CategoriesAdapter.selectedCategory);
        return params;
    }
}
