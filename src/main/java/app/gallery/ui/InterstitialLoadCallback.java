/*
 * Finishes a gallery image tap once an interstitial load settles. Both outcomes close the loading
 * dialog, then either show the ad or open CutActivity directly. Once the ad is shown,
 * InterstitialFullScreenCallback handles the rest of its lifetime and the navigation.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final CollageCallbackImpl owner;
  public final Dialog dialog;

  public InterstitialLoadCallback(CollageCallbackImpl owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    dialog.dismiss();
    // Show the ad only while the app process is at least started
    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
      AdConfig.isAdLoaded = true;
      ad.show(owner.activity);
    } else {
      // In the background the loaded ad is dropped and CutActivity opens without it.
      AdConfig.isAdLoaded = false;
      owner.activity.startActivity(new Intent(owner.activity, CutActivity.class));
    }
    ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    // The "mytime" timestamp is left unchanged here, so the next tap tries to load an ad again
    // straight away.
    AdConfig.isAdLoaded = false;
    dialog.dismiss();
    owner.activity.startActivity(new Intent(owner.activity, CutActivity.class));
  }
}
