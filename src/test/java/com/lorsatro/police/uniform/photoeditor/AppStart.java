/*
 * Starts the local AppServer, points the ad, catalog and store URLs in AdConfig at it, runs the
 * androidx-startup initializers and grants storage permissions, then walks the app's launch chain.
 * Each step builds the named activity with its intent and lets the looper run until that screen
 * starts another one. It then draws the decor view into a bitmap and saves it, and the server is
 * stopped after the last step.
 */
package com.lorsatro.police.uniform.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import app.ads.AdConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start command (see README): runs the app in its host from the manifest's launcher activity,
 * follows each activity it starts, and writes every screen reached as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // start returns the base URL that the three AdConfig URLs below are built on.
        String base = AppServer.start(0);
        AdConfig.serverUrl = base + "/api";
        AdConfig.catalogUrl = base + "/catalog";
        AdConfig.storeUrl = base + "/store?id=";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // target/screens, next to the resources that the build linked for the host.
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File screens = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
        screens.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after five screens, when a screen starts nothing within the wait, or when the
        // started intent names no explicit component.
        for (int n = 1; intent != null && intent.getComponent() != null && n <= 5; n++) {
            // The started intent is passed to the new activity, so its action and extras reach the
            // next screen.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The looper runs as time passes on a device, until the screen starts another one (12 s at most).
            intent = null;
            for (int ms = 0; intent == null && ms < 12000; ms += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            // The decor view is drawn at its laid-out size, which follows the 360x640 dp
            // qualifiers; native graphics mode makes the PNG hold real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Names begin with the step number, so the files sort in the order the screens were
            // reached.
            File png = new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + n + ": " + activity.getClass().getName() + " -> " + png);
        }
        AppServer.stop();
    }
}
