/*
 * Shows SaveActivity.sharedBitmap, the last saved picture, and wires the image and five buttons to
 * listeners. A tap on the image opens the full view, three buttons share to other apps, and the
 * last two lead home or to my creations. isAppInstalled reports whether a package name is
 * installed.
 */
package com.lorsatro.police.uniform.photoeditor.Act;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.PrefsHelper;
import app.photoeditor.listeners.CreationNavListener;
import app.photoeditor.listeners.FacebookShareListener;
import app.photoeditor.listeners.FullImageClickListener;
import app.photoeditor.listeners.HomeClickListener;
import app.photoeditor.listeners.InstagramShareListener;
import app.photoeditor.listeners.WhatsAppShareListener;

import com.lorsatro.police.uniform.photoeditor.R;

/**
 * Shows the saved picture (a tap opens the full view), shares it to WhatsApp, Instagram or
 * Facebook, and leads home or to my creations.
 */
public class ShareActivity extends AppCompatActivity {
    public PrefsHelper preferences;
    public ImageView savedImage;

    /**
     * The lookup uses flags 0; NameNotFoundException means the package is absent and yields false,
     * and any successful lookup yields true.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        preferences = new PrefsHelper(this);
        savedImage = findViewById(R.id.share_image);
        // SaveActivity.saveImage sets this static just before starting the screen; if it is null,
        // the view shows nothing.
        savedImage.setImageBitmap(SaveActivity.sharedBitmap);
        savedImage.setOnClickListener(new FullImageClickListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsAppShareListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new InstagramShareListener(this));
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareListener(this));
        findViewById(R.id.share_home).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.share_creation).setOnClickListener(new CreationNavListener(this));
    }
}
