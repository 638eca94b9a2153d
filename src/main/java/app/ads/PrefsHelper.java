package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. They are opened on each call, since activities create the helper
 * in their constructors, before they have a base context.
 */
public class PrefsHelper {
    public final Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    SharedPreferences preferences() {
        return context.getSharedPreferences("photo_suit_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
