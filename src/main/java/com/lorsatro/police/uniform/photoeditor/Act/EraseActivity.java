/*
 * Runs the erase screen, where toolbar clicks switch an EraseView between numbered modes, show the
 * matching seek-bar panel and slide the bottom layer into place. Undo and redo move through the
 * view's history list. onCreate wires the eight toolbar buttons to onClick, attaches the seek-bar
 * listeners and posts an EraseSetupTask to the main layout so the remaining setup runs later.
 * setupBannerAd builds a banner that onResume attaches to the bottom bar. As an
 * EraseView.UndoRedoListener, the activity enables or dims the undo and redo buttons. Saving
 * stores the final bitmap in CutActivity.croppedPreview and opens SuitActivity, sometimes after an
 * interstitial ad.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.photoeditor.listeners.EraseAdDismissCallback;
import app.photoeditor.listeners.EraseSeekBarListener;
import app.photoeditor.listeners.EraseSetupTask;
import app.photoeditor.listeners.RadiusSeekBarListener;
import app.photoeditor.listeners.ThresholdSeekBarListener;
import com.lorsatro.police.uniform.photoeditor.view.EraseView;
import app.touch.ImageTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.concurrent.TimeUnit;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener, EraseView.UndoRedoListener {
    /**
     * Banner built by setupBannerAd outside any layout; onResume places it in relativeBottom.
     */
    public AdView adView;
    /**
     * Slid up by the 200 px animation whenever Auto, Manual or Restore is chosen.
     */
    public FrameLayout bootmLayer;
    public EraseView eraseView;
    /**
     * Second EraseView; Restore makes it visible, and Auto, Manual, Zoom and Back hide it.
     */
    public EraseView overlayView;
    public LinearLayout offsetSeekLayout;
    public LinearLayout thresholdSeekLayout;
    public RelativeLayout mainLayout;
    /**
     * offsetSeekBar is set for Manual and Restore, offsetSeekBar1 for Auto; both receive the
     * view's offset plus 300 and share one listener.
     */
    public SeekBar radiusSeekBar,offsetSeekBar,offsetSeekBar1,thresholdSeekBar;
    /**
     * Holds "mytime", which the save path subtracts from the current time in seconds to space
     * interstitials.
     */
    public PrefsHelper preferences;
    public RelativeLayout relativeBottom;

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the system back key leaves without saving and without
        // an ad.
        finish();
    }

    @Override
    public void onClick(View view) {
        // A fresh animation is built on every click and used only by Auto, Manual and Restore.
        // With a duration of 500 and fill-after set, the bottom layer starts 200 px below its
        // place, slides up over half a second and stays at its end position.
        TranslateAnimation animate1 = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {
            case R.id.iv_Auto:
                hideSeekLayouts();
                // The overlay is shown only in restore mode.
                overlayView.setVisibility(View.GONE);
                // The bar holds the offset shifted by 300, so an offset of 0 shows as progress 300
                // and one of -100 as 200.
                offsetSeekBar1.setProgress(eraseView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                animate1.setDuration(500);
                animate1.setFillAfter(true);
                bootmLayer.startAnimation(animate1);
                eraseView.enableTouch(true);
                // Clears the ImageTouchListener that Zoom puts on the main layout, so the layout
                // stops taking those touches.
                mainLayout.setOnTouchListener(null);
                // Auto uses mode 2, Manual 1, Restore 4 and Zoom 0. invalidate redraws the view in
                // the new mode.
                eraseView.setMODE(2);
                eraseView.invalidate();
                return;
            case R.id.iv_Back:
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                // Toolbar Back finishes without saving, like the system back key.
                finish();
                return;
            case R.id.iv_Manual:
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.enableTouch(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(1);
                eraseView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                animate1.setDuration(500);
                animate1.setFillAfter(true);
                bootmLayer.startAnimation(animate1);
                return;
            case R.id.iv_Redo:
                // The dialog cannot be cancelled. The redo itself is posted to the UI thread, and
                // the worker thread pauses 500 ms, then dismisses the dialog whether or not a step
                // was redone or the sleep threw.
                final ProgressDialog redo = ProgressDialog.show(EraseActivity.this, "", getString(R.string.redoing) + "...", true);
                redo.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Redo runs only while a later step exists. With 3 entries at
                                    // index 0, the index becomes 1 and redo stays on. From index 1
                                    // it becomes 2, and 2 + 1 >= 3, so redo is disabled. Each step
                                    // taken enables undo.
                                    if (eraseView.historyIndex + 1 < eraseView.history.size()) {
                                        // Reset to the base image, then replay the history up to the new step
                                        eraseView.setImageBitmap(eraseView.baseBitmap);
                                        eraseView.historyIndex++;
                                        eraseView.redrawHistory();
                                        if (eraseView.historyIndex + 1 >= eraseView.history.size()) {
                                            EraseView.UndoRedoListener undoRedoListener = eraseView.undoRedoListener;
                                            if (undoRedoListener != null) {
                                                undoRedoListener.setRedoEnabled(false);
                                            }
                                        }
                                        EraseView.UndoRedoListener undoRedoListener2 = eraseView.undoRedoListener;
                                        if (undoRedoListener2 != null) {
                                            undoRedoListener2.setUndoEnabled(true);
                                        }
                                    }
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        redo.dismiss();
                    }
                }).start();
                return;
            case R.id.iv_Restore:
                hideSeekLayouts();
                overlayView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                animate1.setDuration(500);
                animate1.setFillAfter(true);
                bootmLayer.startAnimation(animate1);
                eraseView.enableTouch(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(4);
                eraseView.invalidate();
                return;
            case R.id.iv_Undo:
                final ProgressDialog progressDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.undoing) + "...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Unlike redo, the base image is restored before the bounds
                                    // check, so at index -1 an undo click leaves the view showing
                                    // the base bitmap.
                                    eraseView.setImageBitmap(eraseView.baseBitmap);
                                    // Index -1 means no step is applied. From index 0 the index
                                    // drops to -1 and undo is disabled. Any step taken here
                                    // enables redo.
                                    if (eraseView.historyIndex >= 0) {
                                        eraseView.historyIndex--;
                                        eraseView.redrawHistory();
                                        if (eraseView.historyIndex < 0) {
                                            EraseView.UndoRedoListener undoRedoListener = eraseView.undoRedoListener;
                                            if (undoRedoListener != null) {
                                                undoRedoListener.setUndoEnabled(false);
                                            }
                                        }
                                        EraseView.UndoRedoListener undoRedoListener2 = eraseView.undoRedoListener;
                                        if (undoRedoListener2 != null) {
                                            undoRedoListener2.setRedoEnabled(true);
                                        }
                                    }
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();
                return;
            case R.id.iv_Zoom:
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                eraseView.enableTouch(false);
                // Zoom turns touch off on the erase view and gives touches to the main layout. It
                // shows no seek panel and plays no slide animation.
                mainLayout.setOnTouchListener(new ImageTouchListener());
                eraseView.setMODE(0);
                eraseView.invalidate();
                return;
            case R.id.iv_save:
                hideSeekLayouts();
                // Static handoff to the next screen, set before any branch, so it is stored even
                // when the offline toast keeps the user here.
                CutActivity.croppedPreview = eraseView.getFinalBitmap();
                if (AdConfig.isNetworkAvailable(EraseActivity.this)) {
                    if (AdConfig.adShow) {
                        // Both values are whole seconds, and an ad is loaded once elapsed reaches
                        // the interval. For example, with now at 1000 and mytime at 940, elapsed
                        // is 60: an interval of 60 loads an ad, while 61 goes straight to
                        // SuitActivity.
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int elapsed = seconds - preferences.getInt("mytime");
                        if (elapsed >= AdConfig.adIntervalSeconds) {
                            // The loading dialog cannot be cancelled by the user. Each load
                            // callback dismisses it before doing anything else.
                            final Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(EraseActivity.this, AdConfig.interstitialAdUnitId, adRequest, new EraseAdHolder() {

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // A failed load skips the ad and moves on exactly as when no
                                    // ad is due.
                                    AdConfig.isAdLoaded = false;
                                    dialog.dismiss();

                                    startActivity(new Intent(EraseActivity.this, SuitActivity.class));
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd mInterstitialAd1) {
                                    dialog.dismiss();

                                    // Only show the ad while the app process is at least started
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                        AdConfig.isAdLoaded = true;
                                        mInterstitialAd1.show(EraseActivity.this);
                                    } else {
                                        AdConfig.isAdLoaded = false;
                                        startActivity(new Intent(EraseActivity.this, SuitActivity.class));
                                        finish();
                                    }
                                    // A shown ad starts SuitActivity and finishes the screen
                                    // through this callback, attached after show() has been
                                    // called.
                                    mInterstitialAd1.setFullScreenContentCallback(new EraseAdDismissCallback(this));
                                }
                            });
                            return;
                        } else {
                            startActivity(new Intent(EraseActivity.this, SuitActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(this, SuitActivity.class));
                        finish();
                    }
                } else {
                    // Offline, saving goes no further: only the toast shows and the screen stays
                    // open.
                    Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_erase);
        preferences = new PrefsHelper(this);
        relativeBottom = findViewById(R.id.relative_bottom);
        // Must run before onResume, which reads adView without a null check.
        setupBannerAd();
        findViewById(R.id.iv_Back).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_Zoom).setOnClickListener(this);
        findViewById(R.id.iv_Restore).setOnClickListener(this);
        findViewById(R.id.iv_Auto).setOnClickListener(this);
        findViewById(R.id.iv_Manual).setOnClickListener(this);
        findViewById(R.id.iv_Redo).setOnClickListener(this);
        findViewById(R.id.iv_Undo).setOnClickListener(this);


        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        offsetSeekBar1 = findViewById(R.id.offset_seekbar1);

        // One listener instance serves both offset bars, so either bar reports through the same
        // object.
        EraseSeekBarListener offsetListener = new EraseSeekBarListener(this);
        offsetSeekBar1.setOnSeekBarChangeListener(offsetListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        mainLayout = findViewById(R.id.main_rel);

        // Posting queues the setup on the UI thread to run after onCreate returns, instead of
        // inside it.
        mainLayout.post(new EraseSetupTask(this));

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));

        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
        // Assigned last. It is read only from click handlers, which cannot run before onCreate has
        // returned.
        bootmLayer = findViewById(R.id.bootmlayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Detaching first lets the same banner be re-added on every resume, since
        // ViewGroup.addView throws if the child still has a parent.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        relativeBottom.addView(adView);
    }

    /** The interstitial's load callback as EraseAdDismissCallback sees it. */
    public abstract class EraseAdHolder extends InterstitialAdLoadCallback {
        /**
         * Final reference to the enclosing activity, readable by code that holds only this
         * callback object.
         */
        public final EraseActivity activity = EraseActivity.this;
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        // Disabled buttons ignore clicks and are dimmed to 40% opacity, then restored to full
        // opacity when enabled.
        findViewById(R.id.iv_Undo).setEnabled(enabled);
        findViewById(R.id.iv_Undo).setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        findViewById(R.id.iv_Redo).setEnabled(enabled);
        findViewById(R.id.iv_Redo).setAlpha(enabled ? 1.0f : 0.4f);
    }

    public final void hideSeekLayouts() {
        // Called before each mode switch and on Back and save, so at most one seek panel is ever
        // showing. Manual and Restore then show the offset panel, and Auto shows the threshold
        // panel.
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    public final void setupBannerAd() {
        // The banner is created and starts loading here, but it is attached to the layout only in
        // onResume.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
    }
}
