// Stands in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging (the served AAR cannot
// run without a Firebase project): the registration token is made on this device and kept in its own preferences;
// as the app starts, a token made anew is handed to the app's messaging service (onNewToken), as the SDK does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) token = newToken();
        return Tasks.forResult(token);
    }

    private static String newToken() {
        byte[] b = new byte[32];
        new SecureRandom().nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /**
     * At the app's start (FirebaseInitProvider): the token kept on this device is read, or made and kept; a token made
     * anew goes to the app's service that takes com.google.firebase.MESSAGING_EVENT.
     */
    public void autoInit(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String kept = prefs.getString("token", null);
        synchronized (this) {
            token = kept != null ? kept : newToken();
        }
        if (kept != null) return;
        prefs.edit().putString("token", token).apply();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (services.isEmpty()) return;
        try {
            FirebaseMessagingService service = (FirebaseMessagingService)
                    Class.forName(services.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
            service.deliverNewToken(context.getApplicationContext(), token);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("FirebaseMessaging", "messaging service not created", e);
        }
    }

    /** Topic subscriptions are kept for this process (no server sends to them here). */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
