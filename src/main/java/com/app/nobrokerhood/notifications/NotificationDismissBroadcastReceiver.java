/*
 * Runs when a notification is dismissed. If a uniqueCode extra is present, it reports the
 * dismissal to the API. Depending on messageType, it then stops the visitor-approval ringtone,
 * removes a chat thread and its channel notification, or stops the call ringtone. Finally it logs
 * an analytics event named after the messageType.
 */
package com.app.nobrokerhood.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.app.nobrokerhood.app.DoorAppController;

import app.api.ApiRepository;
import util.AppLogger;
import app.util.CallRingtonePlayer;
import app.util.DoorUtilities;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {

    private final String messageTypeKey = "messageType";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.hasExtra("uniqueCode")&&!TextUtils.isEmpty(intent.getStringExtra("uniqueCode"))) {
            ApiRepository apiRepository = new ApiRepository();
            // replace removes every "0:" in the code, so "0:abc" is sent as "abc". The dismissal
            // is sent whatever the messageType.
            apiRepository.sendDismissal(intent.getStringExtra("uniqueCode").replace("0:", ""),"DISMISS");

        }

        // Because && binds tighter than ||, the notification_cancelled action check applies only
        // to VISIT_PASS_APPROVAL_NEW. The other four types need only a non-null action.
        if ((intent != null && intent.getAction() != null && intent.hasExtra(messageTypeKey))
                && ("BUTTON".equalsIgnoreCase(intent.getStringExtra(messageTypeKey)) ||
                ("VISIT_APPROVAL".equalsIgnoreCase(intent.getStringExtra(messageTypeKey))) ||
                ("VISIT_PRE_APPROVAL".equalsIgnoreCase(intent.getStringExtra(messageTypeKey))) ||
                ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(intent.getStringExtra(messageTypeKey))) ||
                ("VISIT_PASS_APPROVAL_NEW".equalsIgnoreCase(intent.getStringExtra(messageTypeKey))) && "notification_cancelled".equalsIgnoreCase(intent.getAction()))) {

            DoorFirebaseMessagingService.stopRingtone();
        }

        else if ((intent.hasExtra(messageTypeKey) && "CHAT".equalsIgnoreCase(intent.getStringExtra(messageTypeKey))) && intent.hasExtra("threadId")) {
            // Only the thread id is passed, so the cleanup matches on thread alone.
            NotificationActionReceiver.removeChatThread(null, intent.getStringExtra("threadId"));
            dismissChannelNotification(intent);
        }
        else if((intent.hasExtra(messageTypeKey) && "VOIP_NOTIFICATION".equalsIgnoreCase(intent.getStringExtra(messageTypeKey)))){
            AppLogger.debug("NotificationDismissBroadcastReceiver", "notification dismissed");
            // Only the VOIP_NOTIFICATION type stops the call ringtone, which is separate from the
            // approval ringtone stopped above.
            CallRingtonePlayer.getInstance().stopRingtone2();
        }

        // The event name is notification_dismiss_ plus the raw messageType, for example
        // notification_dismiss_CHAT; without that extra it is just notification_dismiss.
        if (intent != null && intent.hasExtra(messageTypeKey)) {

            AppLogger.info("NotificationDismissBroadcastReceiver", intent.getStringExtra(messageTypeKey) + " Notification Dismissed");

            DoorUtilities.getInstance2().logEventName("notification_dismiss_" + intent.getStringExtra(messageTypeKey));
        } else {

            DoorUtilities.getInstance2().logEventName("notification_dismiss");

        }

    }

    /**
     * Cancels the untagged notification whose id is computed from channelName. A missing or empty
     * name returns without doing anything.
     */
    private void dismissChannelNotification(Intent intent) {
        if (intent == null || !intent.hasExtra("channelName")) {
            return;
        }
        String channelName = intent.getStringExtra("channelName");
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        // notification id derived from a hash of the channel name
        int notificationId = new org.apache.commons.lang3.builder.HashCodeBuilder(11, 5).append(channelName).append(5).toHashCode();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(DoorAppController.getInstance());
        notificationManagerCompat.cancel(notificationId);
    }
}
