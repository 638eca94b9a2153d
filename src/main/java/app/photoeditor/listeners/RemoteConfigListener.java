/*
 * Firebase database listener that copies the snapshot's AdTime and AdShow into the static
 * AdConfig.adIntervalSeconds and AdConfig.adShow, which the click listeners read. It also saves
 * them as "AdSecond" and "Ads_show".
 */
package app.photoeditor.listeners;

import android.content.Context;

import app.ads.AdConfig;
import app.ads.PrefsHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad settings (AdTime, AdShow) and stores them in the preferences
 */
public class RemoteConfigListener implements ValueEventListener {
    public final PrefsHelper preferences;

    // Splash1 and FirstActivity both read the settings through this listener.
    public RemoteConfigListener(Context activity) {
        this.preferences = new PrefsHelper(activity);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            // A missing or mistyped key throws JSONException, which is only printed. Values read
            // before the failure stay set: for example, a valid AdTime is kept when AdShow is
            // absent, and neither preference is written.
            JSONObject jsonObject = new JSONObject((Map) snapshot.getValue());
            AdConfig.adIntervalSeconds = jsonObject.getInt("AdTime");
            AdConfig.adShow = jsonObject.getBoolean("AdShow");
            preferences.putInt("AdSecond", AdConfig.adIntervalSeconds);
            preferences.putBoolean("Ads_show", AdConfig.adShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
