package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.shared.base.core.data.AdItem;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Ad unit ids, server settings and the lists and ads that the screens share.
 */
public class AdConfig {
    public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/3419835294";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";

    // The data server (categories and frames) and what every request to it sends.
    public static String serverUrl = "";
    public static String apiKey = "police_photo_suit";
    public static String device = "android";
    public static String type = "category";
    // The "more apps" catalog and the store page that the version checks read.
    public static String catalogUrl = "http://www.catalog.example/appdata/all_native_data.php";
    public static String storeUrl = "https://play.google.com/store/apps/details?id=";

    public static ArrayList<Object> categories = new ArrayList<>();
    public static ArrayList<AdItem> items = new ArrayList<>();
    public static NativeAd nativeAd;
    public static NativeAd nativeAdBackup;
    public static boolean isAdLoaded = false;
    public static boolean adShow = false;
    public static int adIntervalSeconds = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
