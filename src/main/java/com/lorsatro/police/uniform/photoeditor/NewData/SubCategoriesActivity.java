/*
 * Shows a two-column grid of frame items fetched by a Volley POST to AdConfig.serverUrl, lets the
 * user download each frame into a folder under app-private storage, and shows Google Mobile Ads
 * native and interstitial ads around that flow. onCreate starts the request, and its response and
 * error listeners receive this activity. onBindViewHolder wires the per-cell click listeners to
 * the adapter. DownloadTask reads the static layoutManager and adapter, so both must be set before
 * a download starts. onResume redraws the native ad, and onBackPressed may show an interstitial
 * before finishing.
 */
package com.lorsatro.police.uniform.photoeditor.NewData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.PrefsHelper;
import app.category.frame.CategoryItem;
import app.category.frame.MediaScanCompletedListener;
import app.category.frame.SubCategoriesErrorListener;
import app.category.frame.SubCategoriesRequest;
import app.category.frame.SubCategoriesResponseListener;
import app.category.frame.SubCategoryAdDismissCallback;
import app.category.frame.SubCategoryItemClickListener;
import app.category.frame.SubCategoryLoadClickListener;
import app.category.frame.SubCategoryShareClickListener;
import app.category.frame.ThumbnailLoadRunnable;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lorsatro.police.uniform.photoeditor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SubCategoriesActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Static so DownloadTask can look up a cell's view by adapter position; it is set in onCreate.
     */
    public static GridLayoutManager layoutManager;
    public Bundle extras;
    public AVLoadingIndicatorView loadingIndicator;
    public LinearLayout animLayout;

    /**
     * Cleared on every path in onBackPressed that finishes the activity.
     */
    public ArrayList<CategoryItem> items = new ArrayList();
    public static SubCategoryAdapter adapter;
    /**
     * Path of the frame most recently handled by DownloadTask.onPostExecute.
     */
    public static File downloadedFile;
    /**
     * selectedBitmap comes from onActivityResult, and decodedBitmap is decoded from the downloaded
     * frame file.
     */
    public static Bitmap selectedBitmap, decodedBitmap;



    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Uri data;
        super.onActivityResult(i, i2, intent);
        if (i == 1888 && i2 == Activity.RESULT_OK) {
            selectedBitmap = (Bitmap) intent.getExtras().get("data");
            System.out.print("1234==" + selectedBitmap);
        } else if (i == 101 && i2 == Activity.RESULT_OK && intent != null) {
            data = intent.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getBitmap throws, null is stored, which replaces any earlier selection.
            selectedBitmap = bitmap;

            System.out.println("path==" + bitmap);

        }
    }

    /**
     * Looked up again on each onResume before the native ad is drawn into it.
     */
    public FrameLayout adContainer;
    public PrefsHelper cacheHelper;

    /**
     * The load callback of the exit interstitial; SubCategoryAdDismissCallback closes its activity.
     */
    public class ExitAdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Holds the outer instance, so a callback that gets only this load callback can still
         * reach the activity.
         */
        public final SubCategoriesActivity activity = SubCategoriesActivity.this;
    }

    @Override
    public void onBackPressed() {
        if (AdConfig.isNetworkAvailable(this)) {
            if (!AdConfig.adShow) {
                items.clear();
                finish();
            } else {
                Dialog dialog = new Dialog(SubCategoriesActivity.this);
                dialog.setContentView(LayoutInflater.from(SubCategoriesActivity.this).inflate(R.layout.ad_load_dialog, null));
                // Not cancelable, so only the load callbacks below can close the dialog, and the
                // user cannot back out mid-load.
                dialog.setCancelable(false);
                dialog.show();
                // Makes the dialog window transparent so only the inflated layout is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AdRequest adRequest1 = new AdRequest.Builder().build();

                InterstitialAd.load(this, AdConfig.interstitialAdUnitId, adRequest1, new ExitAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // The dialog is closed before the ad is shown or the activity finishes, so
                        // it never stays on screen behind the ad.
                        dialog.dismiss();

                        // Show the ad only while the app is in the foreground.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                            // isAdLoaded becomes true only when the ad is actually shown; the
                            // background branch resets it to false.
                            AdConfig.isAdLoaded = true;
                            interstitialAd.show(SubCategoriesActivity.this);
                        } else {
                            AdConfig.isAdLoaded = false;
                            items.clear();
                            finish();
                        }

                        // Here "this" is the load callback, not the activity. When the ad is shown,
                        // this method does not finish the activity itself.
                        interstitialAd.setFullScreenContentCallback(new SubCategoryAdDismissCallback(this));


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load still leaves the screen, so back never gets stuck waiting
                        // for an ad.
                        AdConfig.isAdLoaded = false;

                        dialog.dismiss();
                        items.clear();
                        finish();
                    }

                });
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sub_categories);
        cacheHelper = new PrefsHelper(this);
        loadingIndicator = findViewById(R.id.avi);
        animLayout = findViewById(R.id.lin_anim);
        this.extras = getIntent().getExtras();
        animLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();

        this.recyclerView = findViewById(R.id.recycler_top6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The same manager is kept in the static field that DownloadTask uses to find cell views.
        layoutManager = gridLayoutManager;
        recyclerView.setLayoutManager(gridLayoutManager);
        if (AdConfig.isNetworkAvailable(this)) {
            // A new request queue is created on each onCreate. The listeners get this activity, so
            // they can reach its views and fields.
            Volley.newRequestQueue(this).add(new SubCategoriesRequest(this, Request.Method.POST, AdConfig.serverUrl, new SubCategoriesResponseListener(this), new SubCategoriesErrorListener(this)));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ads);
        loadNativeAd(this, adContainer);


    }

    /**
     * Reuses AdConfig.nativeAdBackup when it is set; otherwise it loads a new ad and caches it. A
     * click clears the cache and loads a replacement into the same container, and a failure clears
     * it so the next call retries. activity is only passed along to that reload call.
     */
    public final void loadNativeAd(Activity activity, FrameLayout container) {
        // Empties the container first, so no stale ad stays visible while a new one loads.
        container.removeAllViews();

        if (AdConfig.nativeAdBackup == null) {

            AdLoader.Builder adLoader = new AdLoader.Builder(this, AdConfig.nativeAdUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Cached before display, so later calls draw this ad without another
                            // request.
                            AdConfig.nativeAdBackup = nativeAd;

                            @SuppressLint("InflateParams")
                            NativeAdView adView =
                                    (NativeAdView) getLayoutInflater()
                                            .inflate(R.layout.google_native_banner_v, null);

                            // This method sets the text, images and the native ad, etc into the ad
                            // view.
                            populateNativeAdView(nativeAd, adView);
                            // Clearing again right before adding keeps the container at exactly
                            // one ad view.
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    });

            adLoader.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a fresh one is requested in its place.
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
                    // Clearing the cache on failure means the next call takes the loading branch
                    // again.
                    AdConfig.nativeAdBackup = null;
                }
            });
            adLoader.build().loadAd(new AdRequest.Builder().build());
        } else {


            @SuppressLint("InflateParams")
            NativeAdView adView =
                    (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.google_native_banner_v, null);

            // Cached path: no request is made, and the stored ad is bound to a new view.
            populateNativeAdView(AdConfig.nativeAdBackup, adView);
            container.removeAllViews();
            container.addView(adView);


        }

    }

    /**
     * Binds the layout's views to the NativeAdView asset slots, fills them with the ad's texts and
     * media, and registers the ad last with setNativeAd once all asset views are set.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {


        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // The scale type is set even when no media content was assigned above.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        TextView adHeadLineTv = adView.findViewById(R.id.ad_headline);
        TextView adDescriptionTv = adView.findViewById(R.id.ad_body);
        Button adActionTv = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adHeadLineTv);
        adView.setBodyView(adDescriptionTv);
        adView.setCallToActionView(adActionTv);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }


    /**
     * One cell per CategoryItem. Each bind queues thumbnail loading, attaches three click
     * listeners that get this adapter and the position, and shows either the download icon or the
     * done icon depending on whether the frame file exists.
     */
    public class SubCategoryAdapter extends RecyclerView.Adapter {
        public View view;
        public Context context;
        /**
         * Replaced by the constructor argument; the constructor keeps a reference to the list.
         */
        public List<CategoryItem> items = new ArrayList();
        public LayoutInflater inflater;
        /**
         * Shared by all cells and by DownloadTask, so each bind or download overwrites them with
         * the values of the item it handled last.
         */
        public String folderPath, fileName, currentUrl;
        /**
         * DownloadTask reads this field to choose its cell and item, so it must hold the target
         * position before the task runs.
         */
        public int position;
        public final SubCategoriesActivity activity = SubCategoriesActivity.this;

        public SubCategoryAdapter(Context context, List<CategoryItem> list) {
            this.context = context;
            this.items = list;
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            ItemViewHolder myHolder = (ItemViewHolder) holder;

            // Binding already runs on the UI thread, so runOnUiThread executes the runnable
            // immediately rather than posting it.
            runOnUiThread(new ThumbnailLoadRunnable(this, position, myHolder));


            myHolder.thumbLayout.setOnClickListener(new SubCategoryItemClickListener(this, position));
            myHolder.doneLayout.setOnClickListener(new SubCategoryLoadClickListener(this, position));
            myHolder.downloadLayout.setOnClickListener(new SubCategoryShareClickListener(this, position));

            try {
                currentUrl = items.get(position).frameUrl;
                // The file name is the text after the last slash, for example ".../frames/f12.png"
                // gives "f12.png". With no slash, lastIndexOf returns -1 and the whole string is
                // kept.
                fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
            } catch (Exception e) {
            }
            File file;
            try {
                folderPath = getFilesDir().getAbsolutePath() + "/" + "Love Photo Frame" + "/";
                file = new File(folderPath, fileName);
                // An existing file marks the frame as downloaded; after a failed download the file
                // was deleted, so the cell shows the download icon again.
                if (file.exists()) {
                    myHolder.downloadDoneView.setVisibility(View.GONE);
                    myHolder.doneImage.setVisibility(View.VISIBLE);
                } else {
                    myHolder.downloadDoneView.setVisibility(View.VISIBLE);
                    myHolder.doneImage.setVisibility(View.GONE);

                }
            } catch (Exception e) {
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            this.view = this.inflater.inflate(R.layout.subcategories, viewGroup, false);
            return new ItemViewHolder(this.view);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions, so they do not follow an item if the list changes
            // order.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView doneImage;
            public ImageView thumbImage, downloadDoneView;
            public RelativeLayout thumbLayout, doneLayout, downloadLayout;

            @SuppressLint("WrongViewCast")
            public ItemViewHolder(View view) {
                super(view);

                this.thumbImage = (ImageView) view.findViewById(R.id.img_thumb);
                this.doneImage = (ImageView) view.findViewById(R.id.download_done);
                this.doneLayout = (RelativeLayout) view.findViewById(R.id.rel_done);
                this.downloadLayout = (RelativeLayout) view.findViewById(R.id.rel_download);
                this.thumbLayout = (RelativeLayout) view.findViewById(R.id.rel_thumb);
                this.downloadDoneView = (ImageView) view.findViewById(R.id.linear_layout_wallpaper_activity_download);
            }
        }

        /**
         * Run with the frame URL as the first argument. onPreExecute swaps the cell's icons for a
         * progress ring, and doInBackground streams the URL into the folder while publishing whole
         * percents as strings. onPostExecute restores the icons, decodes the saved file and
         * refreshes the adapter.
         */
        public class DownloadTask extends AsyncTask {
            public String folderPath, fileName;
            public TextView progressText;
            public View downloadView, doneView;
            public RelativeLayout progressLayout;
            public ProgressWheel progressWheel;
            /**
             * Starts at a value no published percent can equal, since published values are never
             * negative, so the first update always draws.
             */
            public String lastProgress = "-100";

            @Override
            public void onCancelled() {
                super.onCancelled();
            }


            @Override
            public void onPostExecute(Object obj) {
                // Runs after both success and failure; the returned message is not used.
                this.downloadView.setVisibility(View.GONE);
                this.doneView.setVisibility(View.VISIBLE);
                this.progressLayout.setVisibility(View.GONE);

                try {
                    // The name is rebuilt from the item at the adapter's current position, not
                    // from the URL that was downloaded.
                    currentUrl = items.get(position).frameUrl;
                    SubCategoryAdapter.this.fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
                } catch (Exception e) {
                }

                folderPath = getFilesDir().getAbsolutePath() + "/" + "Love Photo Frame" + "/";
                File file = new File(folderPath, SubCategoryAdapter.this.fileName);
                // folderPath already ends with "/", so this path has a doubled separator, which
                // java.io.File collapses, giving the same path as file.
                downloadedFile = new File(folderPath + "/" + SubCategoryAdapter.this.fileName);
                System.out.println("f1==" + downloadedFile);
                // Decodes only when the file exists, so after a failed download decodedBitmap
                // keeps its earlier value.
                if (file.exists())
                    decodedBitmap = BitmapFactory.decodeFile(downloadedFile.getAbsolutePath());

                // Rebinding every cell makes each one recheck its file and show the matching icon.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The task's views are those of the cell laid out at the adapter's position when
                // the task starts.
                View view = layoutManager.findViewByPosition(position);
                try {
                    downloadView = view.findViewById(R.id.linear_layout_wallpaper_activity_download);
                    doneView = view.findViewById(R.id.download_done);
                } catch (NullPointerException unused) {
                }
                this.progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress);
                this.progressLayout = (RelativeLayout) view.findViewById(R.id.linear_layout_wallpapar_activity_download_progress);
                // Only the progress ring is visible while the file downloads.
                this.progressLayout.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.GONE);
                downloadView.setVisibility(View.GONE);
                this.progressText = (TextView) view.findViewById(R.id.text_view_wallpaper_activity_download_progress);
                System.out.println("pos==" + position);
            }

            @Override
            public void onProgressUpdate(Object[] objArr) {
                // The values are the strings published by doInBackground.
                String[] strArr = (String[]) objArr;
                try {
                    // Skips repeats: reads are at most 1024 bytes, so a 1,048,576-byte file
                    // advances one percent only about every 10 reads, and most updates repeat the
                    // last value.
                    if (!strArr[0].equals(this.lastProgress)) {
                        this.lastProgress = strArr[0];
                        float parseFloat = Float.parseFloat(strArr[0]);
                        // The wheel takes a fraction, for example "50" becomes 0.5.
                        this.progressWheel.setProgress(parseFloat / 100.0f);
                        this.progressText.setText(strArr[0] + "%");
                    }
                } catch (Exception unused) {
                }
            }

            @Override
            public Object doInBackground(Object[] objArr) {
                // Only the first URL is used.
                String[] urls = (String[]) objArr;
                String str = "Something went wrong";
                BufferedInputStream bufferedInputStream = null;
                OutputStream fileOutputStream = null;
                try {
                    // The length and the bytes come from the same connection.
                    URL url = new URL(urls[0]);
                    URLConnection openConnection = url.openConnection();
                    openConnection.connect();
                    int contentLength = openConnection.getContentLength();
                    bufferedInputStream = new BufferedInputStream(openConnection.getInputStream(), 8192);

                    // Same last-slash rule as onBindViewHolder, so the saved name matches the name
                    // the bind checks for.
                    fileName = urls[0].substring(urls[0].lastIndexOf('/') + 1, urls[0].length());
                    folderPath = getFilesDir().getAbsolutePath() + "/" + "Love Photo Frame" + "/";
                    File file = new File(folderPath);
                    // mkdirs also creates any missing parent directories.
                    if (!file.exists()) {
                        file.mkdirs();
                    }


                    // The scan is of the folder, started before the file is written. The
                    // completion listener gets this task.
                    MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScanCompletedListener(this));
                    // Opening the stream truncates any earlier copy of the same frame.
                    fileOutputStream = new FileOutputStream(folderPath + fileName);

                    byte[] bArr = new byte[1024];
                    long j = 0;
                    while (true) {
                        int read = bufferedInputStream.read(bArr);
                        // read returns -1 only at end of stream; a count of 0 just loops again.
                        if (read == -1) {
                            break;
                        }
                        j += read;
                        // 100 * j is computed in long to avoid int overflow on large files. For
                        // example, 4096 of 8192 bytes gives 50. An unknown length (-1) or a
                        // length of 0 publishes no percentage.
                        if (contentLength > 0) {
                            publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) contentLength)))});
                        }
                        // The chunk is written after its progress is published, so the percent
                        // counts bytes read, not bytes written.
                        fileOutputStream.write(bArr, 0, read);
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    // Success message; it is returned before any progress for the last chunk is
                    // drawn, since onProgressUpdate and onPostExecute run later on the UI thread.
                    return "Downloaded at: " + folderPath + fileName;
                } catch (Exception unused) {
                    // A download that fails midway closes its streams and deletes the partly
                    // written file, so the rebind does not mark the frame as downloaded.
                    try {
                        if (bufferedInputStream != null) bufferedInputStream.close();
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    // Deletion depends on the output stream having been opened, so a failure while
                    // connecting, before the file is opened, leaves an earlier copy untouched.
                    if (fileOutputStream != null) new File(folderPath + fileName).delete();
                    return str;
                }
            }

        }
    }
}
