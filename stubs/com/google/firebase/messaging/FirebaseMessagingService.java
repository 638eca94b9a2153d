/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry serves. The
 * host delivers a push by starting the service with an intent whose extras are the message; a new
 * registration token comes with the ACTION_NEW_TOKEN action and the "token" extra. Like the push
 * service, it hands each one on f(message) / h(token) on a background thread, one at a time.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.f.c.y.e0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** A push message has arrived. */
    public void f(e0 message) {
    }

    /** The app has a new registration token. */
    public void h(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                h(intent.getStringExtra("token"));
            } else {
                f(new e0(intent.getExtras()));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
