// Stand-in for Google Mobile Ads' NativeAd: a fixed stand-in ad that says so plainly.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    final AdListener listener;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(255, 160, 0)));
    private final MediaContent media = new MediaContent(new ColorDrawable(Color.rgb(120, 144, 156)));

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * These are fixed texts whatever was loaded, where the SDK's NativeAd returns the served ad's
     * own assets.
     */
    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "This is a stand-in ad, not a real advertisement.";
    }

    public String getCallToAction() {
        return "Stand-in ad";
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public MediaContent getMediaContent() {
        return media;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
