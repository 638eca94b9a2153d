/*
 * Lists the device's images by folder, shows the photos of a folder in a grid, and shows a native
 * ad under them. onCreate scans MediaStore once, newest first, and groups the rows into folder
 * items keyed by their directory path. While grouping, it writes each key into the static
 * GalleryMediaQuery.selectedName. The folders then feed a vertical list, and loadPhotoGrid fills a
 * two-column grid from GalleryMediaQuery.findImagesInPath. Each onResume calls loadNativeAd, which
 * reuses one ad kept in the static AdConfig.nativeAdBackup, or requests a new one when that is
 * null.
 */
package com.lorsatro.police.uniform.photoeditor.New_Gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.CollageAdapter;
import app.gallery.ui.CollageCallbackImpl;
import app.gallery.ui.FolderAdapter;
import app.gallery.ui.FolderCallbackImpl;
import app.gallery.ui.GalleryImage;
import app.gallery.ui.GalleryItem;
import app.gallery.ui.GalleryMediaQuery;
import app.ads.AdConfig;
import app.ads.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class CollageGalleryActivity extends AppCompatActivity {
    public static String sharedPath = "";
    public static Bitmap selectedBitmap;
    public static String selectedImagePath;
    public PrefsHelper helper;

    public DisplayMetrics metrics;
    public int screenHeight;
    public int screenWidth;

    public FrameLayout ads;
    public String cropFileName;
    public Context context;
    /**
     * Starts as an empty list, so loadPhotoGrid still has a list to give the adapter when the
     * image query throws.
     */
    public ArrayList<GalleryImage> photos = new ArrayList<>();
    /**
     * Filled once in onCreate, with one entry per image folder, in the order the folders first
     * appear in the newest-first scan.
     */
    public ArrayList<GalleryItem> folders;
    public FolderAdapter folderAdapter;
    public CollageAdapter photoAdapter;
    public CollageAdapter.CollageCallback photoListener;
    public FolderAdapter.FolderCallback folderListener;
    public RecyclerView recyclerview_main;
    public RecyclerView recyclerview_sub;

    public int scaledHeight;
    public int scaledWidth;


    public CollageGalleryActivity() {
        this.cropFileName = "SampleCropImage.jpeg";
    }

    @Override
    public void onBackPressed() {
        // hands the back press to the activity's back-press dispatcher
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collage_custome_gallery1);
        this.helper = new PrefsHelper(this);

        try {
            new ProgressDialog(this);
            Uri tempPath = Uri.fromFile(new File(getCacheDir(), this.cropFileName));
        } catch (Exception e) {
        }
        this.context = this;
        this.metrics = new DisplayMetrics();
        // Fills metrics with the default display's width and height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.screenHeight = this.metrics.heightPixels;
        this.screenWidth = this.metrics.widthPixels;
        // Integer math that multiplies before dividing so the fraction is not truncated away: a
        // 1080x1920 screen gives 1920*1100/1280 = 1650 and 710*1080/720 = 1065.
        this.scaledHeight = (this.screenHeight * 1100) / 1280;
        this.scaledWidth = (710 * this.screenWidth) / 720;


        recyclerview_main = findViewById(R.id.recyclerview_main);
        recyclerview_sub = findViewById(R.id.recyclerview_sub);


        getFilesDir().getAbsolutePath();
        ArrayList<GalleryItem> folders;
        // Holds every folder key already seen, so each folder is added to the list once;
        // contains() scans the list linearly.
        ArrayList albumFile = new ArrayList();

        folders = new ArrayList();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // MediaStore columns: the file path, the file name and the name of the folder (bucket)
        // holding the image.
        String[] strArr = new String[]{"_data", "_display_name", "bucket_display_name"};
        // With no selection every external image is returned, sorted by date taken, newest first;
        // the query can return null, which both checks below handle.
        Cursor query = context.getContentResolver().query(images, strArr, null, null, "datetaken DESC");
        if (query != null) {
            query.moveToFirst();
        }
        if (query != null) {
            // an empty cursor has no first row to read
            if (query.getCount() > 0) do {
                GalleryItem galleryItem = new GalleryItem();
                String string = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                String string2 = query.getString(query.getColumnIndexOrThrow("_data"));
                // Images with no bucket name are not counted in any folder.
                if (string != null) {
                    // The key is the path up to and including the bucket name: for
                    // "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" the prefix is
                    // "/storage/emulated/0/DCIM/", and appending gives
                    // "/storage/emulated/0/DCIM/Camera/".
                    int lastIndexOf = string2.lastIndexOf(string + "/");
                    if (lastIndexOf != -1) {
                        GalleryMediaQuery.selectedName = string2.substring(0, lastIndexOf);
                    }
                    GalleryMediaQuery.selectedName += string + "/";

                    // The first image met in a folder creates its item, with that image as path
                    // and the folder name as label.
                    if (!albumFile.contains(GalleryMediaQuery.selectedName)) {

                        albumFile.add(GalleryMediaQuery.selectedName);
                        galleryItem.name = GalleryMediaQuery.selectedName;

                        galleryItem.label = string;
                        galleryItem.path = string2;
                        galleryItem.selectedCount++;
                        folders.add(galleryItem);
                    } else {
                        // A folder seen before is found by key; its path is replaced by this image
                        // and its count goes up by one, so its path ends as the folder's last row
                        // in the newest-first scan.
                        for (int i = 0; i < folders.size(); i++) {
                            if (folders.get(i).name.equals(GalleryMediaQuery.selectedName)) {
                                folders.get(i).path = string2;
                                folders.get(i).selectedCount++;
                            }
                        }
                    }
                }


            } while (query.moveToNext());
            // Closed only after the last row is read, inside the null check.
            query.close();


        }
        // Copies the local list into the field, which the local declaration shadowed during the
        // scan.
        this.folders = folders;
        // The folder callback gets this activity so it can act on a folder chosen from the list.
        this.folderListener = new FolderCallbackImpl(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview_main.setLayoutManager(layoutManager);
        this.folderAdapter = new FolderAdapter(this.context, this.folders, this.folderListener);
        recyclerview_main.setAdapter(this.folderAdapter);
        try {
            // Fills the photo grid straight away; any exception is dropped so the folder list
            // still shows.
            loadPhotoGrid();
        } catch (Exception e) {
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up on every resume, so the cached ad, or a fresh request, is put back each time
        // the activity returns.
        ads = findViewById(R.id.ads);

        loadNativeAd(this, ads);

    }


    public final void loadNativeAd(final Activity activity, final FrameLayout container) {
        // Empties the container first, so a view from an earlier call is not left beside the new
        // ad.
        container.removeAllViews();

        // A null cache means no ad is held yet, or the last one was clicked or failed to load, so
        // a new request is needed.
        if (AdConfig.nativeAdBackup == null) {

            AdLoader adLoader = new AdLoader.Builder(CollageGalleryActivity.this, AdConfig.nativeAdUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Show the ad.

                    AdConfig.nativeAdBackup = nativeAd;
                    NativeAdView adView = (NativeAdView) CollageGalleryActivity.this.getLayoutInflater()
                            .inflate(R.layout.google_native_banner_v, null);
                    populateAdView(nativeAd, adView);
                    // Cleared again right before adding, so the container holds a single ad view
                    // when the load finishes.
                    container.removeAllViews();
                    container.addView(adView);
                }
            })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A clicked ad is dropped from the cache and a replacement is
                            // requested into the same container.
                            AdConfig.nativeAdBackup = null;
                            loadNativeAd(activity, container);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Clearing the cache on failure makes the next call send a new
                            // request.
                            AdConfig.nativeAdBackup = null;
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Reuses the cached ad: a fresh view is inflated and filled with it, and no request is
            // sent.
            NativeAdView adView = (NativeAdView) CollageGalleryActivity.this.getLayoutInflater()
                    .inflate(R.layout.google_native_banner_v, null);
            populateAdView(AdConfig.nativeAdBackup, adView);
            container.removeAllViews();
            container.addView(adView);
        }


    }



    public final void loadPhotoGrid() {
        try {
            // If the query throws, photos keeps its previous list, which is empty the first time.
            this.photos = GalleryMediaQuery.findImagesInPath(GalleryMediaQuery.selectedPath, this.context);

        } catch (Exception e) {

        }


        try {
            this.photoListener = new CollageCallbackImpl(this);
        } catch (Exception e) {
        }
        this.photoAdapter = new CollageAdapter(this.context, this.photos, this.photoListener);
        // Photos are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        recyclerview_sub.setLayoutManager(layoutManager);
        recyclerview_sub.setAdapter(this.photoAdapter);

    }

    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when a media view was registered on the ad view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView attribution = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);

        Button cta = adView.findViewById(R.id.ad_call_to_action);


        // Register the view used for each individual asset.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Set after every asset view is registered, so the ad is tied to the views filled above.
        adView.setNativeAd(nativeAd);
    }
}
