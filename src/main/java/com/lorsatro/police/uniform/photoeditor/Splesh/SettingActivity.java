/*
 * Shows the settings screen: onCreate binds the rows of activity_setting to click listeners from
 * app.ads, then fills in the installed version name and a fixed save folder. VersionCheckTask is
 * an inner AsyncTask that reads the store page for this package off the main thread and keeps the
 * version text it finds in its latestVersion field. In onPostExecute it compares that text with
 * the version it was built with, then shows or hides updateAnimation and a toast. The task touches
 * the activity's views, so onCreate must have run before it executes.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.BackClickListener;
import app.ads.VersionClickListener;
import app.ads.PlayStoreClickListener;
import app.ads.ShareClickListener;
import app.ads.PrivacyPolicyClickListener;
import app.ads.RateClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.IOException;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SettingActivity extends AppCompatActivity {
    public static final int ZERO_VALUE = 0;
    public LottieAnimationView updateAnimation;
    public ImageView backButton;
    public RelativeLayout rateAppLayout, privacyPolicyLayout, shareAppLayout, moreAppLayout, updateAppLayout;
    public TextView versionText, savePathText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        versionText = findViewById(R.id.get_app_version_code);
        rateAppLayout = findViewById(R.id.rl_rate_app);
        privacyPolicyLayout = findViewById(R.id.rl_privacy_policy);
        shareAppLayout = findViewById(R.id.rl_shareapp);
        moreAppLayout = findViewById(R.id.rl_moreapp);


        updateAppLayout = findViewById(R.id.rl_updateapp);
        updateAnimation = findViewById(R.id.update_show_img);



        backButton = findViewById(R.id.iv_back);
        // Each listener is given this activity as its context; what a row does is decided in that
        // listener's class, not here.
        backButton.setOnClickListener(new BackClickListener(this));
        updateAppLayout.setOnClickListener(new VersionClickListener(this));
        moreAppLayout.setOnClickListener(new PlayStoreClickListener(this));
        shareAppLayout.setOnClickListener(new ShareClickListener(this));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
        rateAppLayout.setOnClickListener(new RateClickListener(this));

        try {
            // Flags 0 asks only for the basic package info, which is enough for versionName, so a
            // versionName of "1.4" shows as "Version - 1.4". If the lookup throws, the stack trace
            // is printed and versionText keeps whatever text the layout gave it.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText.setText("Version - "+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        savePathText = findViewById(R.id.save_path);

        // The path is a fixed string shown as text only; nothing here creates, checks or reads
        // that folder.
        savePathText.setText("/storage/emulated/0/Police Photo Suit");

    }


    /**
     * Inner rather than static, so it can call the activity's getPackageName() and reach
     * updateAnimation through SettingActivity.this. Because it uses the raw AsyncTask type,
     * doInBackground takes and returns plain Objects.
     */
    public class VersionCheckTask extends AsyncTask {

        /**
         * latestVersion is written on the worker thread and read in onPostExecute. It starts null
         * and stays null unless a matching label with at least one sibling is found.
         */
        public String latestVersion, currentVersion;
        public Context context;

        /**
         * currentVersion must not be null, since onPostExecute calls equalsIgnoreCase on it once a
         * latest version has been found.
         */
        public VersionCheckTask(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // The timeout is 30000 ms (30 s). An IOException is caught below and leaves
                // latestVersion null, which onPostExecute reports as a failed check.
                Document document = Jsoup.connect(AdConfig.storeUrl + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/bg5.0 (Windows; U; WindowsNT bg5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // The store page lists the published version next to the "Current Version" label
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    // Every sibling of every match overwrites latestVersion, so the last sibling
                    // of the last match wins: a label whose siblings are "Updated" and "2.1"
                    // leaves "2.1".
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                latestVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned object is always empty; the result reaches onPostExecute through
            // latestVersion, not through this value.
            return new JSONObject();
        }

        @Override
        public void onPostExecute(Object o) {
            JSONObject jsonObject = (JSONObject) o;
            if (latestVersion != null) {
                // The comparison ignores case, and any difference opens the store (its web page
                // when no store app is there), not only a newer version.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    new RateClickListener(SettingActivity.this).onClick(null);
                    updateAnimation.setVisibility(View.VISIBLE);
                } else {
                    updateAnimation.setVisibility(View.GONE);
                    Toast.makeText(context, "Your App is Upto Date!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The store page could not be read or carried no version.
                updateAnimation.setVisibility(View.GONE);
                Toast.makeText(context, "Could not check for updates", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(jsonObject);
        }

    }

}
