/*
 * Shows a freshly loaded native ad in the given container. The ad is kept in the shared
 * AdConfig.nativeAd, filled into an inflated NativeAdView by FirstActivity.populateNativeAdView,
 * and then added.
 */
package app.photoeditor.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import app.ads.AdConfig;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final FirstActivity activity;
    public final FrameLayout container;

    public NativeAdLoadListener(FirstActivity firstActivity, FrameLayout frameLayout) {
        this.activity = firstActivity;
        this.container = frameLayout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdConfig.nativeAd = nativeAd;
        NativeAdView nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native_backpress, null);
        this.activity.populateNativeAdView(AdConfig.nativeAd, nativeAdView);

        // Clearing first means a later load replaces the previous ad view instead of stacking a
        // second one.
        container.removeAllViews();

        this.container.addView(nativeAdView);
    }
}
