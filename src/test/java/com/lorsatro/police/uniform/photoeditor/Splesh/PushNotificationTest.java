/*
 * Robolectric tests for the app's Firebase messaging service. push creates the service, registers
 * its binder for the bind, and passes the intent through FcmBroadcastProcessor; deliver then polls
 * the notification manager. message builds either a message with a notification part (keys under
 * "gcm.n.") or a data-only one, and checks the title, the text, and a tap intent to FirstActivity
 * carrying the picture and name. Picture addresses point at an AppServer on a free port, so a
 * served file and a missing one differ only in whether the big-picture style is set.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Hands the intent to Firebase Messaging as its push receiver does: on API 26+ the library binds
     * to the app's messaging service and passes the intent to it.
     */
    private void push(Intent intent) {
        // Clears the processor's shared state so an earlier push's binding is not reused.
        FcmBroadcastProcessor.reset();
        IBinder binder = Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onBind(new Intent("com.google.firebase.MESSAGING_EVENT"));
        // Any bind to MyFirebaseMessagingService now gets this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyFirebaseMessagingService.class), binder);
        new FcmBroadcastProcessor(app).process(intent);
    }

    private List<Notification> deliver(Intent intent) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first means only this push's notifications are counted.
        manager.cancelAll();
        push(intent);
        // Up to 250 rounds of 20 ms while the service fetches the picture and posts the
        // notification.
        for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(manager).getAllNotifications();
    }

    /** A message whose title and text are under the keys' prefix: "gcm.n." for its notification part, "" for its data. */
    private Notification message(String picture, String keys) throws InterruptedException {
        Bundle extras = new Bundle();
        // An empty prefix means a data-only message, which carries no marker.
        if (!keys.isEmpty()) {
            // FCM marks a message that has a notification part with "gcm.n.e".
            extras.putString("gcm.n.e", "1");
        }
        extras.putString(keys + "title", "New suits");
        extras.putString(keys + "body", "Ten new frames");
        extras.putString("from", "sender");
        extras.putString("picture", picture);
        List<Notification> posted = deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New suits", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new frames", notification.extras.getString(Notification.EXTRA_TEXT));
        // The intent the notification's PendingIntent would send on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(picture, tap.getStringExtra("picture"));
        assertEquals("New suits", tap.getStringExtra("notificationname"));
        return notification;
    }

    @Test
    public void messageWithAPictureAddressCarriesTheBigPicture() throws Exception {
        Notification notification = message(AppServer.start(0) + "/files/thumb_blue.png", "gcm.n.");
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void messageWithABadPictureAddressIsPostedWithoutIt() throws Exception {
        Notification notification = message(AppServer.start(0) + "/files/missing.png", "gcm.n.");
        assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void aDataOnlyMessageAfterAnotherIsPostedAndTapsThroughToItsOwnPicture() throws Exception {
        message(AppServer.start(0) + "/files/thumb_blue.png", "gcm.n.");
        message(AppServer.start(0) + "/files/missing.png", "");
    }

    @Test
    public void newTokenIsKept() throws Exception {
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-42"));
        // The service stores the token under "fb" in the preferences file named "_".
        SharedPreferences preferences = app.getSharedPreferences("_", 0);
        for (int i = 0; i < 250 && !preferences.contains("fb"); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("t-42", preferences.getString("fb", null));
    }
}
