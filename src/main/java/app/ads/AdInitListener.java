package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Handed to MobileAds.initialize when the app starts; nothing waits for the set-up to finish.
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
