/*
 * Parses the frame list response into CategoryItem entries, appends them to the activity's items,
 * rebuilds the adapter and hides the loading views. A JSONException is wrapped in a ParseError and
 * passed to SubCategoriesErrorListener.
 */
package app.category.frame;

import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoriesResponseListener implements Response.Listener<String> {
    public final SubCategoriesActivity activity;

    public SubCategoriesResponseListener(SubCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray dataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                item.itemId = dataObject.getString("id");
                item.thumbUrl = dataObject.getString("thumb");
                item.frameUrl = dataObject.getString("frame");
                // The value is discarded, but getString still throws if "fname" is absent, so each
                // element must carry it.
                dataObject.getString("fname");
                // Items are appended, not replaced; SubCategoryAdDismissCallback clears this list
                // before the activity finishes.
                activity.items.add(item);
                // A new adapter is built and attached for every element, so after n elements the
                // last one holds all n; an empty array attaches none.
                SubCategoriesActivity.adapter = activity.new SubCategoryAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(SubCategoriesActivity.adapter);
            }
            // Hidden after the loop, so an empty "data" array hides the loading views too.
            activity.animLayout.setVisibility(View.GONE);
            activity.loadingIndicator.hide();
        } catch (JSONException e) {
            new SubCategoriesErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
