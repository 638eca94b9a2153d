/*
 * Shows a one-column list of categories from the shared AdConfig.categories list, with a loading
 * animation and a banner ad at the bottom. When the shared list is empty, onCreate sends a Volley
 * POST to AdConfig.serverUrl and leaves the rest to the response listeners. Otherwise it shuffles
 * the list, attaches the adapter and calls refreshNativeAd. refreshNativeAd edits the same shared
 * list the adapter shows, inserting a cached native ad or Integer placeholders, and requests a new
 * ad when none is cached. Going back clears the list, so the next visit fetches it again.
 */
package com.lorsatro.police.uniform.photoeditor.NewData;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.category.frame.CategoriesAdapter;
import app.category.frame.CategoriesErrorListener;
import app.category.frame.CategoriesRequest;
import app.category.frame.CategoriesResponseListener;
import app.ads.AdConfig;
import app.common.shared.base.core.data.AdItem;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorsatro.police.uniform.photoeditor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists categories from the shared AdConfig.categories list, with native ads kept at positions
 * 1 and 8. A banner sits at the bottom.
 */
public class CategoriesActivity extends AppCompatActivity {

    public static final int defaultPosition = 0;
    /**
     * Built in setupCategoryAdapter. refreshNativeAd calls notifyDataSetChanged on it, so it must
     * exist before any refresh.
     */
    public CategoriesAdapter itemAdapter;
    public AppCompatActivity activity;
    public RecyclerView topRecycler;
    public RelativeLayout bottomLayout;
    /**
     * Created and loaded once in onCreate, then attached to bottomLayout in onResume.
     */
    public AdView bannerAdView;
    public AVLoadingIndicatorView loadingIndicator;
    public LinearLayout loadingLayout;
    private ArrayList<AdItem> gridList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Emptying the shared list makes the next onCreate request the categories again instead of
        // reusing them.
        AdConfig.categories.clear();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        loadingIndicator = findViewById(R.id.avi);
        loadingLayout = findViewById(R.id.lin_anim);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        activity = CategoriesActivity.this;
        topRecycler = findViewById(R.id.recycler_top6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        topRecycler.setLayoutManager(gridLayoutManager);
        // An empty list triggers a request; on that path the loading views stay visible and no
        // adapter is attached here.
        if (AdConfig.categories.isEmpty()) {
            Volley.newRequestQueue(this).add(new CategoriesRequest(this, Request.Method.POST,
                    AdConfig.serverUrl, new CategoriesResponseListener(this), new CategoriesErrorListener(this)));
        } else {
            // The adapter is attached before refreshNativeAd, which notifies it after changing the
            // list.
            setupCategoryAdapter();
            loadingLayout.setVisibility(View.GONE);
            loadingIndicator.hide();
            refreshNativeAd();
        }

        // bottomLayout must be found before the first onResume, which adds the banner to it.
        bottomLayout = findViewById(R.id.relative_bottom);
        setupBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        // addView throws if the view already has a parent, so the banner is detached first. On
        // later resumes it is removed from and re-added to the same layout.
        if (bannerAdView.getParent() != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        bottomLayout.addView(bannerAdView);
    }

    public final void refreshNativeAd() {
        if (AdConfig.categories == null) {
            AdConfig.categories = new ArrayList<>();
        }
        // A cached ad may already sit in the list from an earlier call, so ad entries at 8 and
        // then 1 are removed first. get(8) needs at least nine entries, and the click handler
        // catches IndexOutOfBoundsException from this method.
        if (AdConfig.nativeAd != null && AdConfig.categories != null && AdConfig.categories.size() > 1) {

            if (AdConfig.categories.get(8) instanceof NativeAd) {
                AdConfig.categories.remove(8);
            }
            if (AdConfig.categories.get(1) instanceof NativeAd) {
                AdConfig.categories.remove(1);
            }
        }
        if (AdConfig.nativeAd != null) {
            // Inserting at 1 first shifts later items one place, so the second insert lands at
            // final index 8. Example: ten categories c0..c9 become c0, ad, c1..c6, ad, c7..c9.
            // add(8) needs at least seven entries before the first insert.
            AdConfig.categories.add(1, AdConfig.nativeAd);
            AdConfig.categories.add(8, AdConfig.nativeAd);
            itemAdapter.notifyDataSetChanged();
        } else {
            if (AdConfig.nativeAd == null) {

                if (AdConfig.categories != null && AdConfig.categories.size() > 1) {
                    if (AdConfig.categories.get(8) instanceof NativeAd) {
                        AdConfig.categories.remove(8);
                    }
                    if (AdConfig.categories.get(1) instanceof NativeAd) {
                        AdConfig.categories.remove(1);
                    }
                }
                // Placeholders hold the ad slots until a native ad loads
                AdConfig.categories.add(1, 0);
                AdConfig.categories.add(8, 0);
                itemAdapter.notifyDataSetChanged();
            }
            // A new ad is requested only when none is cached, and the list shows the placeholders
            // until it loads.
            new AdLoader.Builder(CategoriesActivity.this, AdConfig.nativeAdUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Slot 8 goes first, so removing slot 1 does not shift it.
                            if (AdConfig.categories.get(8) instanceof Integer) {
                                AdConfig.categories.remove(8);
                            }
                            if (AdConfig.categories.get(1) instanceof Integer) {
                                AdConfig.categories.remove(1);
                            }
                            // Cached in AdConfig so later refreshes insert it without another
                            // load.
                            AdConfig.nativeAd = nativeAd;
                            // This second removal pass clears any native ad another load left in
                            // the slots, so only this ad ends up at 1 and 8.
                            if (AdConfig.categories != null && AdConfig.categories.size() > 1) {
                                if (AdConfig.categories.get(8) instanceof NativeAd) {
                                    AdConfig.categories.remove(8);
                                }
                                if (AdConfig.categories.get(1) instanceof NativeAd) {
                                    AdConfig.categories.remove(1);
                                }
                            }
                            AdConfig.categories.add(1, AdConfig.nativeAd);
                            AdConfig.categories.add(8, AdConfig.nativeAd);
                            itemAdapter.notifyDataSetChanged();
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad, and refreshNativeAd then puts
                            // placeholders back and requests a new ad.
                            AdConfig.nativeAd = null;
                            try {
                                refreshNativeAd();
                            } catch (IndexOutOfBoundsException e) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the placeholders stay in slots 1 and 8 until a later
                            // refresh.
                            AdConfig.nativeAd = null;
                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());

        }
    }
    public final void setupBannerAd() {
        // Uses the standard banner size and starts loading at once, before the view is attached in
        // onResume.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(AdConfig.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.loadAd(adRequest);
    }
    public void setupCategoryAdapter() {
        itemAdapter = new CategoriesAdapter(activity, AdConfig.categories);
        // The shuffle reorders the shared list in place. In onCreate, refreshNativeAd runs after
        // it, so the ads go into the fixed slots of the shuffled order.
        Collections.shuffle(AdConfig.categories);
        topRecycler.setAdapter(itemAdapter);
    }
}
