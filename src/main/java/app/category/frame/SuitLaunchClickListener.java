package app.category.frame;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The click that launches SuitActivity for a downloaded frame, as its ad callbacks see it.
 */
public class SuitLaunchClickListener {

    /**
     * The interstitial load callback that SubCategoryLoadClickListener hands to the ad; the
     * dismiss callback reaches the click, and through it the activity, by clickListener.
     */
    public abstract static class AdLoadListener extends InterstitialAdLoadCallback {
        public final SubCategoryLoadClickListener clickListener;

        public AdLoadListener(SubCategoryLoadClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
