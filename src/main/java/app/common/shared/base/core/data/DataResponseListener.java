/*
 * Turns the catalog response into AdItem objects on the shared AdConfig.items list. It then calls
 * PlayStoreActivity.setupContent, which builds views from that list.
 */
package app.common.shared.base.core.data;

import android.app.Activity;

import app.ads.AdConfig;

import com.android.volley.Response;
import com.lorsatro.police.uniform.photoeditor.More.PlayStoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the catalog {"data":[{"name","icon","package"}]} into AdConfig.items, then builds the
 * banner and the grid.
 */
public class DataResponseListener implements Response.Listener<String> {
    public final PlayStoreActivity activity;

    public DataResponseListener(PlayStoreActivity activity, Activity context) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A missing "data" key or malformed JSON throws before any item is added.
            JSONArray dataArray = new JSONObject(response).getJSONArray("data");
            // Items are appended to the shared list and never replace what is already there, so
            // every response adds its entries.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                AdItem item = new AdItem();
                item.name = obj.getString("name");
                item.iconUrl = obj.getString("icon");
                item.packageName = obj.getString("package");
                // If a later entry lacks a key, the entries added before it stay on the list and
                // setupContent is not called.
                AdConfig.items.add(item);
            }
            activity.setupContent();
        } catch (JSONException ignored) {
        }
    }
}
