package app.ads;

import android.Manifest;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.AppOpenManager;
import com.lorsatro.police.uniform.photoeditor.Splesh.PermissionActivity;
import com.lorsatro.police.uniform.photoeditor.Splesh.Splash1;

/**
 * The first launch's app-open ad: shows it once loaded and goes on when it is closed, or goes on at
 * once when it fails to load.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Splash1 activity;

    public AppOpenLoadCallback(Splash1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        activity.appOpenAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                goOn();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                goOn();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        goOn();
    }

    // As Splash1 does after its interstitial: FirstActivity when both storage permissions are
    // granted, else PermissionActivity.
    void goOn() {
        AppOpenManager.isShowingAd = false;
        if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.startActivity(new Intent(activity, FirstActivity.class));
        } else {
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        }
    }
}
