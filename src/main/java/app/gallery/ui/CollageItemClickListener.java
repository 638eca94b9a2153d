/*
 * Handles a tap on a gallery image by marking the row and recording the image path and decoded
 * bitmap on CollageGalleryActivity. It then opens CutActivity, either directly or after an
 * interstitial. The ad path needs a network, AdConfig.adShow set, and at least adIntervalSeconds
 * since the "mytime" value that InterstitialFullScreenCallback writes. InterstitialLoadCallback
 * then finishes the navigation.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lorsatro.police.uniform.photoeditor.Act.CutActivity;
import com.lorsatro.police.uniform.photoeditor.New_Gallery.CollageGalleryActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CollageItemClickListener implements View.OnClickListener {
  public final CollageAdapter owner;
  public final int position;

  public CollageItemClickListener(CollageAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Without a callback nothing is selected or opened, but the list still refreshes below.
    if (owner.callback != null) {
      owner.selectedPosition = position;

      CollageCallbackImpl impl = (CollageCallbackImpl) owner.callback;
      try {
        // Reads from the activity's photos list rather than the adapter's items. If this throws,
        // the previous sharedPath is kept.
        impl.activity.sharedPath = impl.activity.photos.get(position).path;
      } catch (Exception ex) {

      }

      try {
        // A null sharedPath makes new File throw, which lands in the outer catch and shows the
        // load-error toast.
        impl.activity.selectedImagePath = String.valueOf(Uri.fromFile(new File(impl.activity.sharedPath)));
        // The bitmap is decoded before any ad check. If decoding throws, the outer catch skips
        // navigation and says so.
        impl.activity.selectedBitmap = MediaStore.Images.Media.getBitmap(impl.activity.getContentResolver(), Uri.fromFile(new File(impl.activity.sharedPath)));
        if (AdConfig.isNetworkAvailable(impl.activity)) {
          if (AdConfig.adShow) {
            int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            int difference = now - impl.activity.helper.getInt("mytime");
            // This uses the same seconds arithmetic as elsewhere: with "mytime" stored at 500, the
            // clock at 520 and an interval of 30, difference is 20, so CutActivity opens at once.
            if (difference >= AdConfig.adIntervalSeconds) {
              Dialog dialog = new Dialog(impl.activity);
              View view = LayoutInflater.from(impl.activity).inflate(R.layout.ad_load_dialog, null);
              dialog.setContentView(view);
              // The dialog is non-cancelable, so it stays up until InterstitialLoadCallback
              // dismisses it on load or on failure.
              dialog.setCancelable(false);
              dialog.show();
              dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

              AdRequest adRequest = new AdRequest.Builder().build();

              InterstitialAd.load(impl.activity, AdConfig.interstitialAdUnitId, adRequest, new InterstitialLoadCallback(impl, dialog));
            } else {
              impl.activity.startActivity(new Intent(impl.activity, CutActivity.class));
            }
          } else {
            impl.activity.startActivity(new Intent(impl.activity, CutActivity.class));
          }
        } else {
          // No network means no navigation at all, even though the photo is local.
          Toast.makeText(impl.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

        }
      } catch (Exception e) {
        Toast.makeText(impl.activity, "Unable to load the Photo. Please try another photo.", Toast.LENGTH_LONG).show();
      }
    }

    // Rebinds every row so the new selectedPosition and check marks are drawn, whether or not the
    // callback was set.
    owner.notifyDataSetChanged();

  }
}
