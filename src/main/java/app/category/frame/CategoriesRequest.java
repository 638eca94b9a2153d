/*
 * A Volley string request for the category list that sends the app key, device and type from
 * AdConfig as form parameters.
 */
package app.category.frame;

import app.ads.AdConfig;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

import java.util.HashMap;
import java.util.Map;

public class CategoriesRequest extends StringRequest {

    public CategoriesRequest(CategoriesActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Volley calls this when it builds the body of a POST or PUT request; each call builds a new
     * map from the current AdConfig values.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", AdConfig.apiKey);
        params.put("device", AdConfig.device);
        params.put("type", AdConfig.type);
        return params;
    }
}
