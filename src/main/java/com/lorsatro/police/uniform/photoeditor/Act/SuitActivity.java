/*
 * Stacks the uniform decoded by SubCategoriesActivity over the face from
 * CutActivity.croppedPreview inside suitFrame. The face moves and zooms by touch, and flip choices
 * go to RotateClickListener. Erase and save both pass through afterAd, which may show an
 * interstitial first. Save renders suitFrame into the static finalBitmap before that. The
 * AdLoadCallback subclass then picks the next screen: EraseActivity, or SaveActivity with this
 * screen finished.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.photoeditor.listeners.RotateClickListener;
import app.photoeditor.listeners.SaveAdCallback;
import app.photoeditor.listeners.SuitAdCallback;
import app.touch.ImageTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsatro.police.uniform.photoeditor.NewData.SubCategoriesActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

/**
 * Fits the cut face under the chosen uniform frame. The face moves and zooms by touch; either
 * layer can be mirrored; erase opens EraseActivity and save hands the composed picture, in
 * finalBitmap, to SaveActivity.
 */
public class SuitActivity extends AppCompatActivity implements View.OnClickListener {
    /** The picture the suit screen composed, read by SaveActivity. */
    public static Bitmap finalBitmap;

    public ImageView suitView;
    public ImageView photoView;
    public View suitFrame;
    public float flipRotation;
    public AlertDialog flipDialog;
    public PrefsHelper prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suit);
        prefs = new PrefsHelper(this);
        suitFrame = findViewById(R.id.suit_frame);
        suitView = findViewById(R.id.suit_image);
        photoView = findViewById(R.id.suit_photo);
        // A static bitmap set by the category screen before it opens this one.
        suitView.setImageBitmap(SubCategoriesActivity.decodedBitmap);
        photoView.setOnTouchListener(new ImageTouchListener());
        findViewById(R.id.suit_back).setOnClickListener(this);
        findViewById(R.id.suit_flip).setOnClickListener(this);
        findViewById(R.id.suit_erase).setOnClickListener(this);
        findViewById(R.id.suit_save).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The erase screen stores the cleaned face here, so it shows on return.
        photoView.setImageBitmap(CutActivity.croppedPreview);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.suit_back) {
            finish();
        } else if (id == R.id.suit_flip) {
            // Each tap builds a new dialog whose items come from suit_flip_items; each pick goes
            // to RotateClickListener.
            flipDialog = new AlertDialog.Builder(this).setTitle(R.string.suit_flip)
                    .setItems(R.array.suit_flip_items, new RotateClickListener(this)).create();
            flipDialog.show();
        } else if (id == R.id.suit_erase) {
            afterAd(new EraseAdLoadCallback());
        } else if (id == R.id.suit_save) {
            // The screen's white stays behind the frame; the picture keeps the uniform's transparency.
            Drawable white = suitFrame.getBackground();
            // The background must be removed before the draw and restored after it; restoring it
            // earlier would bake the white into the picture.
            suitFrame.setBackground(null);
            // The picture matches the frame's on-screen pixel size; a 720x960 frame gives a
            // 720x960 bitmap, which SaveActivity later scales to.
            finalBitmap = Bitmap.createBitmap(suitFrame.getWidth(), suitFrame.getHeight(), Bitmap.Config.ARGB_8888);
            suitFrame.draw(new Canvas(finalBitmap));
            suitFrame.setBackground(white);
            // finalBitmap is already set here, so SaveActivity finds it whether or not an ad is
            // shown first.
            afterAd(new SaveAdLoadCallback());
        }
    }

    /** Goes on after an interstitial when ads are on and the interval has passed. */
    void afterAd(AdLoadCallback callback) {
        // While offline, neither erase nor save goes ahead; only the toast shows.
        if (!AdConfig.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        // With an interval of 60, a stored 1000 and a current 1075, the difference of 75 passes
        // and an ad loads.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (AdConfig.adShow && seconds - prefs.getInt("mytime") >= AdConfig.adIntervalSeconds) {
            // The dialog is stored on the callback before loading, so both load outcomes can
            // dismiss it.
            callback.dialog = new Dialog(this);
            callback.dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
            callback.dialog.setCancelable(false);
            callback.dialog.show();
            callback.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InterstitialAd.load(this, AdConfig.interstitialAdUnitId, new AdRequest.Builder().build(), callback);
        } else {
            // Without an ad, the callback's next step runs at once.
            callback.goOn();
        }
    }

    /** Shows the loaded interstitial; a failed load goes straight on. */
    abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        public final SuitActivity activity = SuitActivity.this;
        Dialog dialog;

        abstract void goOn();

        /**
         * Each subclass supplies its own full-screen callback, built around the subclass itself.
         */
        abstract FullScreenContentCallback onDismiss();

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdConfig.isAdLoaded = false;
            dialog.dismiss();
            goOn();
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            dialog.dismiss();
            // Attached before show, so it is in place for the whole display.
            interstitialAd.setFullScreenContentCallback(onDismiss());
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                AdConfig.isAdLoaded = true;
                interstitialAd.show(activity);
            } else {
                // While the process is in the background, the ad is skipped and the flow goes on.
                AdConfig.isAdLoaded = false;
                goOn();
            }
        }
    }

    public class EraseAdLoadCallback extends AdLoadCallback {
        void goOn() {
            // This screen stays open, and onResume reloads croppedPreview when the user returns.
            startActivity(new Intent(activity, EraseActivity.class));
        }

        FullScreenContentCallback onDismiss() {
            return new SuitAdCallback(this);
        }
    }

    public class SaveAdLoadCallback extends AdLoadCallback {
        void goOn() {
            startActivity(new Intent(activity, SaveActivity.class));
            // Finishing means back from the save screen does not return here.
            finish();
        }

        FullScreenContentCallback onDismiss() {
            return new SaveAdCallback(this);
        }
    }
}
