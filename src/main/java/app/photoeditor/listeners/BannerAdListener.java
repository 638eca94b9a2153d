/*
 * Clears the shared AdConfig.nativeAd field when the home-screen ad is clicked or fails to load.
 * After a click it also calls FirstActivity.loadNativeAd with the activity, context and layout
 * captured at construction, so a new ad can go into the same layout.
 */
package app.photoeditor.listeners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.ads.AdConfig;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;

/**
 * Ad event listener for the home screen; loads the native ad again after a click
 */
public class BannerAdListener extends AdListener {
    public final FirstActivity activity;
    public final Activity context;
    public final FrameLayout layout;

    public BannerAdListener(FirstActivity activity, Activity context, FrameLayout layout) {
        this.activity = activity;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdConfig.nativeAd = null;
        FirstActivity.loadNativeAd(activity, context, layout);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A failed load only clears the field and starts no new load.
        AdConfig.nativeAd = null;
    }
}
