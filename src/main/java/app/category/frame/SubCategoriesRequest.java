package app.category.frame;

import app.ads.AdConfig;

import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;

import java.util.HashMap;
import java.util.Map;

public class SubCategoriesRequest extends c.b.c.w.i {

    public SubCategoriesRequest(SubCategoriesActivity activity, int method, String url, c.b.c.p.b_2 listener, c.b.c.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Sends the static selectedCategory as "category", so a click must have set it before this
     * request runs.
     */
    @Override
    public Map<String, String> j() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", AdConfig.apiKey);
        params.put("device", AdConfig.settingOne);
        params.put("category", CategoriesAdapter.selectedCategory);
        return params;
    }
}
