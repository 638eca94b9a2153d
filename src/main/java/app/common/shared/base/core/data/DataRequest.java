/*
 * Volley string request for the catalog; it adds nothing to StringRequest and does not keep the
 * activity argument.
 */
package app.common.shared.base.core.data;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsatro.police.uniform.photoeditor.More.PlayStoreActivity;

/**
 * The request for the "more apps" catalog.
 */
public class DataRequest extends StringRequest {

    public DataRequest(PlayStoreActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
