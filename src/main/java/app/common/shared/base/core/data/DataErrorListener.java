package app.common.shared.base.core.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsatro.police.uniform.photoeditor.More.PlayStoreActivity;

/**
 * A failed catalog request leaves the screen without banner and grid.
 */
public class DataErrorListener implements Response.ErrorListener {

    public DataErrorListener(PlayStoreActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
