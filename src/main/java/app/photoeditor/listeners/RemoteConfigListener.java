package app.photoeditor.listeners;

import android.content.Context;

import app.ads.AdConfig;
import app.ads.PrefsHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad settings (AdTime, AdShow) and stores them in the preferences
 */
public class RemoteConfigListener implements c.f.c.o.j {
    public final PrefsHelper preferences;

    // Splash1 and FirstActivity both read the settings through this listener.
    public RemoteConfigListener(Context activity) {
        this.preferences = new PrefsHelper(activity);
    }

    @Override
    public void a(c.f.c.o.c_2 error) {
        // Errors are ignored, so AdConfig keeps whatever values it already held.
        String message = error.b;
    }

    @Override
    public void b(c.f.c.o.b_2 snapshot) {
        try {
            // The stored value is cast to a Map and converted to JSON so both keys can be read
            // typed.
            JSONObject jsonObject = new JSONObject((Map) snapshot.a.c_4.getValue());
            // A missing or mistyped "AdTime" throws before anything is written, so neither value
            // is updated or stored.
            AdConfig.adIntervalSeconds = jsonObject.getInt("AdTime");
            AdConfig.adShow = jsonObject.getBoolean("AdShow");
            // Static fields serve this process, and the preferences keep a copy under separate
            // keys.
            preferences.putInt("AdSecond", AdConfig.adIntervalSeconds);
            preferences.putBoolean("Ads_show", AdConfig.adShow);
            boolean showAds = AdConfig.adShow;
            int adTime = AdConfig.adIntervalSeconds;
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
