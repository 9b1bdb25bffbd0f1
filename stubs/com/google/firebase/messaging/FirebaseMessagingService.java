// Stands in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging (not usable
// here): a service that turns each intent it is started with into a RemoteMessage and hands it to
// onMessageReceived on a worker thread, as the real one does with the intents of the push service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) { }

    public void onNewToken(String token) { }

    /** A new registration token (FirebaseMessaging.autoInit): onNewToken runs on the worker, as the SDK runs it. */
    void deliverNewToken(android.content.Context context, String token) {
        attachBaseContext(context);
        onCreate();
        worker.execute(() -> onNewToken(token));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        worker.execute(() -> {
            try {
                onMessageReceived(new RemoteMessage(extras));
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
