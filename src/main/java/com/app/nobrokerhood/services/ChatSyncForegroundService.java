/*
 * Foreground service that loads one chat or forum thread from Firebase Realtime Database and saves
 * it through SessionManager. onStartCommand shows a notification, enters the foreground, picks the
 * "threads" or "forum" node from chatType, attaches a value listener and schedules a 5-second
 * timeout. Whichever comes first (data, cancellation or the timeout) cancels the notification and
 * detaches the listener, and onDestroy detaches both as well. The reference, listener, handler and
 * runnable fields carry over between starts, so each new start replaces the previous listener and
 * timeout.
 */
package com.app.nobrokerhood.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;


import app.session.SessionManager;

import util.AppLogger;

public class ChatSyncForegroundService extends Service {
    /**
     * The same id is passed to startForeground and to manager.cancel, so both refer to this one
     * notification.
     */
    private final int notificationId = 1243;
    private Handler handler;
    private Runnable timeoutRunnable;
    private ValueEventListener valueListener;
    private DatabaseReference reference;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        removeFirebaseListener();
        removeTimeoutCallback();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("ChatSyncForegroundServi", "onStartCommand: ");
        String input = intent.getStringExtra("inputExtra");
        // On Android O and later the channel must exist before the notification is posted; its id
        // matches the one given to the builder.
        createNotificationChannel2();
        Intent notificationIntent = new Intent(this, DoorSplashScreen.class);

        // isNotificationVisible later looks up this same PendingIntent (same activity, request
        // code 0).
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_MUTABLE);
        // setTimeoutAfter(5000) lets the system remove the notification after the same 5 seconds
        // used by the handler timeout.
        Notification notification = new NotificationCompat.Builder(this, "ChatSyncForegroundService")
                .setContentTitle(getResources().getString(R.string.chat_sync_notification_text))
                .setContentText(input)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setTimeoutAfter(5000)
                .setOngoing(true)
                .build();
        startForeground(notificationId, notification);

        // Cancels the timeout still pending from a previous start before the handler is replaced;
        // otherwise it would still fire on the old handler.
        if (handler != null && timeoutRunnable != null)
            handler.removeCallbacks(timeoutRunnable);
        handler = new Handler();
        if (intent.hasExtra("societyId") && intent.hasExtra("threadId")) {
            String societyId = intent.getStringExtra("societyId");
            String threadId = intent.getStringExtra("threadId");
            String chatType = intent.getStringExtra("chatType");
            String path = null;
            // "NEW_CHAT" reads chat/<societyId>/threads/<threadId>, and either forum type reads
            // chat/<societyId>/forum/<threadId>. Any other chatType leaves path null, so no
            // listener or timeout is set up.
            if ("NEW_CHAT".equalsIgnoreCase(chatType)) {
                path = "threads";
            } else if ("FORUM_REPLY".equalsIgnoreCase(chatType) || "FORUM_CREATION".equalsIgnoreCase(chatType)) {
                path = "forum";
            }

            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(societyId)) {
                // Detaches any listener from an earlier start so that only one is attached.
                removeFirebaseListener();
                reference = FirebaseDatabase.getInstance().getReference().child("chat")
                        .child(societyId).child(path).child(threadId);
                valueListener = new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        AppLogger.debug("ChatSyncForegroundServi", "onCancelled");
                        cancelNotification();
                        removeFirebaseListener();
                    }


                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // getValue returns null when the node is missing; that null is still
                        // passed to saveForumQuestion. The thread id is set as the Firebase key on
                        // a model that was found.
                        ForumQuestionModel questionFirebaseModel = dataSnapshot.getValue(ForumQuestionModel.class);
                        if (questionFirebaseModel != null) {
                            questionFirebaseModel.setFirebaseKey(threadId);
                        }
                        SessionManager.instance.saveForumQuestion(questionFirebaseModel);
                        AppLogger.debug("ChatSyncForegroundServi", "onDataChange");
                        //Stop foreground and cancel the notification
                        cancelNotification();

                        //Remove From Firebase Listener
                        removeFirebaseListener();

                        //Remove Callbacks from Handler
                        removeTimeoutCallback();
                    }
                };
                // keepSynced(false) stops the database client from keeping this node synced
                // locally.
                reference.keepSynced(false);
                // A value listener first fires with the node's current contents, and onDataChange
                // then removes it, so usually a single read is handled.
                reference.addValueEventListener(valueListener);
                // Give up after 5 seconds if the notification is still shown
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppLogger.debug("ChatSyncForegroundServi", "onCancelled");
                            // The timeout tears things down only while the PendingIntent lookup
                            // still finds a match.
                            if (isNotificationVisible()) {
                                //Remove From Firebase Listener
                                removeFirebaseListener();
                                //Stop foreground and cancel the notification
                                cancelNotification();
                            }
                        } catch (Exception e) {
                            AppLogger.error(e);
                        }
                    }
                };
                handler.postDelayed(timeoutRunnable, 5000);
            }


        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    /**
     * Cancelling by id and calling stopForeground(true) both remove the notification; any failure
     * is only logged.
     */
    private void cancelNotification() {
        try {
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

            manager.cancel(notificationId);
            stopForeground(true);
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    private void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ChatSyncForegroundService",
                    "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * FLAG_NO_CREATE makes getActivity return null instead of creating a new PendingIntent, so the
     * result reports whether a matching one (same activity, request code 0) exists.
     */
    private boolean isNotificationVisible() {
        Intent notificationIntent = new Intent(this, DoorSplashScreen.class);
        PendingIntent test = PendingIntent.getActivity(this,
                0,
                notificationIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        boolean isNotificationActive = test != null;
        AppLogger.debug("ChatSyncForegroundServi", "isNotificationVisible : " + isNotificationActive);
        return isNotificationActive;
    }

    private void removeFirebaseListener() {
        if (reference != null && valueListener != null) {
            reference.removeEventListener(valueListener);
        }
    }

    private void removeTimeoutCallback() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }


}
