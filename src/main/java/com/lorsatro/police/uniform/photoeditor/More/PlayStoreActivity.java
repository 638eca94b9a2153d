/*
 * Shows a catalog screen of promoted items above a native ad slot. On creation it builds the
 * content at once from the shared AdConfig.items list. If that list is empty, it instead sends a
 * Volley POST to AdConfig.catalogUrl. setupContent feeds an auto-scrolling banner pager and a
 * three-column grid from that shared list. Each resume fills the ad container through
 * showNativeAd, which reuses the native ad cached in AdConfig.nativeAdBackup or loads a new one.
 * The back image closes the activity.
 */
package com.lorsatro.police.uniform.photoeditor.More;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.common.shared.base.core.data.AdItem;
import app.common.shared.base.core.data.BannerPagerAdapter;
import app.common.shared.base.core.data.DataErrorListener;
import app.common.shared.base.core.data.DataRequest;
import app.common.shared.base.core.data.DataResponseListener;
import app.common.shared.base.core.data.GridAdapter;
import app.ads.AdConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsatro.police.uniform.photoeditor.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class PlayStoreActivity extends AppCompatActivity {
    public static final int defaultPosition = 0;
    /**
     * Looked up again on every resume and handed to showNativeAd, which empties it before filling
     * it.
     */
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreActivity.this.finish();
            }
        });
        // The list lives in AdConfig, so once filled it is reused by later instances of this
        // screen without another request.
        if (AdConfig.items == null) {
            AdConfig.items = new ArrayList<>();
        }

        // An empty list means no catalog yet, so the list is reset and a POST is sent. The
        // response and errors go to the listeners built with this activity, and setupContent is
        // not called on this path.
        if (AdConfig.items.size() < 1) {
            AdConfig.items = new ArrayList<>();
            Volley.newRequestQueue(this).add(new DataRequest(this, Request.Method.POST,
                    AdConfig.catalogUrl, new DataResponseListener(this, this), new DataErrorListener(this)));
        } else {
            setupContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ads);
        // Runs on every resume, so the ad view is rebuilt each time the screen returns to the
        // foreground.
        showNativeAd(PlayStoreActivity.this, adContainer);
    }

    public final void showNativeAd(final Activity activity, final FrameLayout container) {
        // Cleared first so an old ad view does not stay on screen while a new ad loads or after
        // loading fails.
        container.removeAllViews();

        // With no cached ad, one is requested, and the container stays empty until it arrives.
        if (AdConfig.nativeAdBackup == null) {
            new AdLoader.Builder(PlayStoreActivity.this, AdConfig.nativeAdUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The ad is cached so later resumes show it without a new load.
                            AdConfig.nativeAdBackup = nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            populateNativeAdView(AdConfig.nativeAdBackup, adView);
                            container.removeAllViews();
                            container.addView(adView);

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and calls this method again, so a fresh
                            // ad is requested for the same container.
                            AdConfig.nativeAdBackup = null;
                            showNativeAd(activity, container);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the cache stays empty and the container shows nothing
                            // until the next resume tries again.
                            AdConfig.nativeAdBackup = null;
                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            // On the cached path a new view is inflated each time and bound to the same ad object.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAdBackup, adView);
            container.removeAllViews();
            container.addView(adView);
        }
    }

    /**
     * Reads the catalog from AdConfig.items; onCreate calls it only when that list is already
     * non-empty.
     */
    public final void setupContent() {
        AutoScrollViewPager autoScrollViewPager = findViewById(R.id.viewpager);
        // The pager flips pages every 3000 ms, wraps from the last page to the first, and pauses
        // while touched.
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        BannerPagerAdapter adapter = new BannerPagerAdapter(getSupportFragmentManager());
        autoScrollViewPager.setAdapter(adapter);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(autoScrollViewPager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ArrayList<AdItem> gridList = new ArrayList<>();
        // Example: with ten items the grid gets items 4 to 9, six cells in two rows of three. With
        // four or fewer items the grid list is empty but still attached.
        if (AdConfig.items != null && AdConfig.items.size() > 0) {
            // The grid skips the first four items
            for (int i = 4; i < AdConfig.items.size(); i++) {
                gridList.add(AdConfig.items.get(i));
            }
        } else {

            // An empty catalog returns here, leaving the grid without a layout manager or adapter
            // while the pager above is already set up.
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        GridAdapter adapter2 = new GridAdapter(PlayStoreActivity.this, gridList);
        recyclerView.setAdapter(adapter2);

    }

    /**
     * Each asset view is registered on the NativeAdView and filled from the ad. setNativeAd comes
     * last, so the SDK tracks clicks and impressions on the registered views.
     */
    public void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout has a media view registered.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button cta = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);

    }

}
