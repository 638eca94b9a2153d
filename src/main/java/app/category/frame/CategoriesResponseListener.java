package app.category.frame;

import android.view.View;

import app.ads.AdConfig;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.lorsatro.police.uniform.photoeditor.NewData.CategoriesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each element of the "data" array into a CategoryItem and appends it to
 * AdConfig.categories. The list screen is set up only after every element has been added.
 */
public class CategoriesResponseListener implements Response.Listener<String> {
    public final CategoriesActivity activity;

    public CategoriesResponseListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray dataArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                // A missing "thumb", "name" or "id" key throws, which skips the rest of the loop;
                // the error listener then hides the loading layout.
                item.thumbUrl = obj.getString("thumb");
                item.name = obj.getString("name");
                item.itemId = obj.getString("id");
                AdConfig.categories.add(item);
            }
            activity.setupCategoryAdapter();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingIndicator.hide();

            activity.refreshNativeAd();
        } catch (JSONException e) {
            new CategoriesErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
