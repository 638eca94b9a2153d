/*
 * Runs the start screen. It wires four buttons to listener classes, queues the item-list request
 * and, when online at launch, checks the store page for a different version in a background task.
 * When offline, it shows a no-internet dialog that cannot be cancelled and registers a
 * ConnectivityReceiver. Once a network appears, that receiver reads remote config, refetches the
 * list, closes the dialog and starts adTimer. adTimer is also started on every resume; it polls
 * every 10 ms until a native ad unit id is known, then fills adContainer through loadNativeAd and
 * populateNativeAdView. Back never finishes this screen: it opens ExitActivity, possibly after an
 * interstitial gated by the time stored under "mytime".
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.category.frame.CategoryItem;
import app.photoeditor.listeners.BannerAdListener;
import app.photoeditor.listeners.CreationClickListener;
import app.photoeditor.listeners.DialogDismissListener;
import app.photoeditor.listeners.ExitAdCallback;
import app.photoeditor.listeners.FirstCollageClickListener;
import app.photoeditor.listeners.NativeAdLoadListener;
import app.photoeditor.listeners.OpenSettingsListener;
import app.photoeditor.listeners.RateAppListener;
import app.photoeditor.listeners.RateAppListener2;
import app.photoeditor.listeners.RemoteConfigListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.FirebaseDatabase;
import com.lorsatro.police.uniform.photoeditor.R;
import com.lorsatro.police.uniform.photoeditor.Splesh.ExitActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FirstActivity extends AppCompatActivity {
    public ImageView menuButton,albumButton,settingButton,rateButton;
    /**
     * Created only in the offline branch of onCreate; ConnectivityReceiver dismisses it once a
     * network is found.
     */
    public Dialog noInternetDialog;
    public FrameLayout adContainer;
    public PrefsHelper preferences;
    /**
     * Set only in the offline branch of onCreate, which is why onDestroy checks it for null before
     * unregistering.
     */
    public ConnectivityReceiver connectivityReceiver;
    // Polls until the native ad unit id is available, then loads the native ad once
    public CountDownTimer adTimer = new CountDownTimer(300000L, 10L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The check reads nativeAdUnitId, the same id that loadNativeAd passes to AdLoader.
            if (!AdConfig.nativeAdUnitId.equals("")) {
                // Both activity arguments are this screen. cancel stops the polling, so the ad is
                // requested once per start of the timer. At 10 ms per tick, the 300000 ms run
                // allows up to 30000 checks.
                FirstActivity.loadNativeAd(FirstActivity.this, FirstActivity.this, adContainer);
                adTimer.cancel();
            }
        }

        // If no id appears within five minutes, polling simply stops until the next onResume or
        // broadcast starts the timer again.
        @Override
        public void onFinish() {
        }
    };

    public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
        /**
         * storeVersion stays null unless the store page yields a value, and null suppresses the
         * update dialog.
         */
        public String currentVersion;
        public String storeVersion;
        /**
         * Final reference to the screen, readable by code that is handed only the task, such as
         * RateAppListener2.
         */
        public final FirstActivity outer = FirstActivity.this;

        /**
         * The Context argument is not kept; only the installed version name is stored.
         */
        public VersionCheckTask(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
        }

        @Override
        public JSONObject doInBackground(String... strArr) {
            try {
                // Fetches the store page for this package with a 30 s timeout and collects the
                // elements whose own text holds "Current Version".
                Elements elementsContainingOwnText = Jsoup.connect(AdConfig.storeUrl + getPackageName() + "&hl=en").timeout(30000).userAgent("Mozilla/bg5.0 (Windows; U; WindowsNT bg5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().getElementsContainingOwnText("Current Version");
                if (elementsContainingOwnText != null) {
                    Iterator<Element> it = elementsContainingOwnText.iterator();
                    // Every sibling of every match overwrites storeVersion, so the value compared
                    // is the text of the last sibling of the last match.
                    while (it.hasNext()) {
                        Element next = it.next();
                        if (next.siblingElements() != null) {
                            Iterator<Element> it1 = next.siblingElements().iterator();
                            while (it1.hasNext()) {
                                storeVersion = it1.next().text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A network failure leaves storeVersion null, so no dialog follows.
                e.printStackTrace();
            }
            // The result is always an empty object; onPostExecute reads only storeVersion.
            return new JSONObject();
        }

        @Override
        public void onPostExecute(JSONObject jSONObject) {
            String str = storeVersion;
            // Any case-insensitive difference shows the dialog, whether the store version is older
            // or newer. Installed 1.2 against store 1.3 or 1.1 both prompt, while 1.2 against 1.2
            // does not.
            if (str != null && !currentVersion.equalsIgnoreCase(str)) {
                Dialog dialog = new Dialog(FirstActivity.this, R.style.UserDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The user can dismiss this dialog. Its update button is handled by
                // RateAppListener2, which receives both the task and the dialog.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.update_layout1);
                dialog.findViewById(R.id.update).setOnClickListener(new RateAppListener2(this, dialog));
                dialog.show();
            }
            super.onPostExecute(jSONObject);
        }
    }

    public final void fetchAppList() {
        // The response's "data" array takes the place of what AdConfig.categories held, so a
        // repeated call lists each item once. A JSON error stops at the failing item, leaving the
        // earlier items in place.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, AdConfig.serverUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("data");
                    // clear runs only after the "data" array has parsed, so a response without
                    // that array leaves the old list untouched.
                    AdConfig.categories.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.thumbUrl = jSONObject.getString("thumb");
                        categoryItem.name = jSONObject.getString("name");
                        categoryItem.itemId = jSONObject.getString("id");
                        AdConfig.categories.add(categoryItem);
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {

            // Request failures are ignored, and the list keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // Volley sends this map as the form-encoded body of the POST.
            @Override
            public Map<String, String> getParams() {
                HashMap hashMap = new HashMap();
                hashMap.put("appkey", AdConfig.apiKey);
                hashMap.put("device", AdConfig.device);
                hashMap.put("type", AdConfig.type);
                return hashMap;
            }
        });
    }

    /**
     * Static. With no cached AdConfig.nativeAd, it starts a load whose two listeners receive the
     * container and returns at once. Otherwise it shows the cached ad immediately in the
     * back-press native layout.
     */
    public static void loadNativeAd(final FirstActivity mainActivity, final Activity activity, FrameLayout frameLayout) {
        // Clearing first keeps at most one ad view in the container, however often the timer calls
        // this.
        frameLayout.removeAllViews();
        if (AdConfig.nativeAd == null) {
            new AdLoader.Builder(mainActivity, AdConfig.nativeAdUnitId).forNativeAd(new NativeAdLoadListener(mainActivity, frameLayout)).withAdListener(new BannerAdListener(mainActivity, activity, frameLayout)).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        NativeAdView nativeAdView = (NativeAdView) mainActivity.getLayoutInflater().inflate(R.layout.google_native_backpress, null);
        mainActivity.populateNativeAdView(AdConfig.nativeAd, nativeAdView);
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // The media view is registered with the ad view before its content is set, and it is
        // cropped to fill its bounds.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Each asset view is looked up by id. The casts below require ad_headline and ad_body to
        // be TextViews and ad_call_to_action a Button.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon collapses with GONE, whereas a missing price or store keeps its space
        // with INVISIBLE.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Bound last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
    @Override
    public void onBackPressed() {
        // Back never calls super, so this screen is not finished here; with a network and adShow
        // set, an interstitial is loaded once adIntervalSeconds have passed since the last one
        // closed, and before that ExitActivity opens at once.
        if (AdConfig.isNetworkAvailable(FirstActivity.this)) {
            if (AdConfig.adShow) {
                // Subtracts the stored int from the current seconds. For example, with now at
                // 5000, mytime at 4970 and an interval of 60, the gap is 30 < 60, so ExitActivity
                // opens with no ad.
                if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        - preferences.getInt("mytime") < AdConfig.adIntervalSeconds) {
                    startActivity(new Intent(this, ExitActivity.class));
                    return;
                }
                // The loading dialog cannot be cancelled and covers the wait. Each load callback
                // dismisses it first.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(FirstActivity.this, AdConfig.interstitialAdUnitId, adRequest, new ExitAdHolder() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load still leads to ExitActivity, the same as when no ad is
                        // due.
                        AdConfig.isAdLoaded = false;
                        dialog.dismiss();

                        Intent intent = new Intent(FirstActivity.this, ExitActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd mInterstitialAd) {
                        dialog.dismiss();

                        // Only show the ad while the app process is at least started
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                            AdConfig.isAdLoaded = true;
                            mInterstitialAd.show(FirstActivity.this);
                        } else {
                            // Not shown: go on as a failed load does.
                            AdConfig.isAdLoaded = false;
                            startActivity(new Intent(FirstActivity.this, ExitActivity.class));
                        }
                        // Attached in both branches, even when the ad was not shown and
                        // ExitActivity has already been started.
                        mInterstitialAd.setFullScreenContentCallback(new ExitAdCallback(this));
                    }
                });
            } else {
                startActivity(new Intent(this, ExitActivity.class));
            }
        } else {
            // Offline, back only shows a toast and the screen stays.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_first);
        preferences = new PrefsHelper(this);
        adContainer = findViewById(R.id.ads);
        // When online at launch, only the version check starts here. Remote config is read from
        // ConnectivityReceiver, which is registered only in the offline branch.
        if (AdConfig.isNetworkAvailable(FirstActivity.this)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The version name goes to the task, and the empty String array passes doInBackground
            // no arguments.
            new VersionCheckTask(packageInfo.versionName, this).execute(new String[0]);
        } else {
            try {
                noInternetDialog = new Dialog(this, R.style.UserDialog);
                noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The back key cannot dismiss this dialog; the img_views click handler receives
                // the activity.
                noInternetDialog.setCancelable(false);
                noInternetDialog.setContentView(R.layout.dialog_internet);
                // Connectivity is checked again here, so a network that came up since the first
                // check skips both the receiver and the dialog.
                if (!AdConfig.isNetworkAvailable(this)) {
                    try {
                        connectivityReceiver = new ConnectivityReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        // Listens for Wi-Fi state changes and connectivity changes; any
                        // registration error is swallowed.
                        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        registerReceiver(connectivityReceiver, intentFilter);
                    } catch (Exception e2) {
                    }
                }
                noInternetDialog.findViewById(R.id.img_views).setOnClickListener(new DialogDismissListener(this,this));
                if (!AdConfig.isNetworkAvailable(this)) {
                    noInternetDialog.show();
                }
                // The transparent background is applied whether or not the dialog was shown.
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e3) {
            }
        }
        // All four buttons are wired whatever the connectivity, each to its own listener class
        // holding this activity.
        menuButton = findViewById(R.id.men);
        albumButton = findViewById(R.id.album);
        settingButton = findViewById(R.id.setting);
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new RateAppListener(this));
        settingButton.setOnClickListener(new OpenSettingsListener(this));
        menuButton.setOnClickListener(new FirstCollageClickListener(this));
        albumButton.setOnClickListener(new CreationClickListener(this));
        // The list request is queued even when offline, and its error listener ignores the
        // failure.
        fetchAppList();
    }

    /** The load callback of the interstitial on back; the exit callback reaches the activity through outer. */
    public abstract class ExitAdHolder extends InterstitialAdLoadCallback {
        public final FirstActivity outer = FirstActivity.this;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (firstReceive) {
                    firstReceive = false;
                }
                // Any exception in this method is caught and ignored.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Both lookups must return non-null; otherwise the NullPointerException lands in
                // the catch and this broadcast is ignored.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Every broadcast received while online repeats the remote config fetch, the item
                // list fetch (which replaces the list), the dialog dismissal and the timer start.
                if ((networkInfo.isAvailable() || networkInfo2.isAvailable()) && AdConfig.isNetworkAvailable(context)) {
                    // Reads child "0" of the app's node once; RemoteConfigListener receives this
                    // activity.
                    FirebaseDatabase.getInstance().getReference().child("Police Photo Suit").child("0").addListenerForSingleValueEvent(new RemoteConfigListener(FirstActivity.this));
                    fetchAppList();
                    // onCreate creates noInternetDialog before it creates this receiver, so the
                    // dialog is non-null here.
                    noInternetDialog.dismiss();
                    // Starts polling for the native ad unit id, as onResume does.
                    adTimer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts polling. Once the id is known, the container is cleared and
        // refilled, from AdConfig.nativeAd when that ad is cached.
        adTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            // Only a receiver created in the offline branch is unregistered.
            unregisterReceiver(connectivityReceiver);
        }
    }
}
