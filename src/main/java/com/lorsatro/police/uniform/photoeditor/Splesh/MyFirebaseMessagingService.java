/*
 * Turns each incoming cloud message into a notification that opens FirstActivity. It takes the
 * title and text from the message's notification part, or else from its data map, and passes the
 * data's picture URL on in the intent. It downloads that picture into a big-picture style when one
 * is given. It creates the channel on newer Android versions and posts the notification. New
 * registration tokens are saved in shared preferences.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;
import com.lorsatro.police.uniform.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Counts the messages handled by this service instance; it feeds the notification's number, so
     * the first message shows 1.
     */
    public int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        // A message with only a data part carries its title and text there.
        String sender_name = remoteNotification == null ? data.get("title") : remoteNotification.getTitle();
        String text = remoteNotification == null ? data.get("body") : remoteNotification.getBody();

        // May be null when the data has no picture entry; the null is still put into the bundle.
        String url = data.get("picture");

        Bundle bundle = new Bundle();
        bundle.putString("picture", url);

        Intent intent = new Intent(this, FirstActivity.class);
        intent.putExtras(bundle);
        // If FirstActivity is already on top of the task it gets this intent in place of a new
        // instance, and any activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("notificationname", sender_name);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it this
        // message's extras, as the same request code returns the pending intent of the last one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id comes from a string resource, and the same id is used for the channel
        // created below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id));
        builder.setContentTitle(sender_name);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(resultPendingIntent);
        builder.setContentInfo("Hello");
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
        builder.setColor(getResources().getColor(R.color.colorAccent));
        // Red light, on for 1000 ms and off for 300 ms; on Android 8 and later the channel's light
        // settings apply instead.
        builder.setLights(Color.RED, 1000, 300);

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Pre-increments, so the number counts this message.
        builder.setNumber(++notificationId);
        builder.setSmallIcon(R.drawable.ic_notification);


        try {
            String picture = data.get("picture");
            // A null or empty picture leaves the default style, with no download.
            if (picture != null && !"".equals(picture)) {
                URL url1 = new URL(picture);
                // The download blocks the thread running onMessageReceived, which Firebase calls
                // off the main thread. Only IOException is caught here.
                InputStream stream = url1.openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                NotificationCompat.BigPictureStyle bitmapStyle = new NotificationCompat.BigPictureStyle();
                bitmapStyle.bigPicture(bitmap);
                bitmapStyle.setSummaryText(text);
                builder.setStyle(bitmapStyle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        final String NOTIFICATION_CHANNEL_ID = getString(R.string.notification_channel_id);
        // On API 26 and later the channel must exist before notify, and its id must match the one
        // the builder was given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not change the settings the
            // user can change, so this runs safely on every message.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Firebase Cloud Messaging");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);

            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on times in milliseconds: wait 100, vibrate 200, wait
            // 300, vibrate 400, wait 500.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        int i = 0;
        // Every message is posted with id 0, so each new notification replaces the one before it.
        mNotifyMgr.notify(i, builder.build());

    }

    @Override
    public void onNewToken(String token) {
        // The token is stored under the key "fb" in the private preferences file "_", and a newer
        // token replaces the older one.
        SharedPreferences.Editor editor = getSharedPreferences("_", MODE_PRIVATE).edit();
        editor.putString("fb", token);
        editor.apply();
    }

}
