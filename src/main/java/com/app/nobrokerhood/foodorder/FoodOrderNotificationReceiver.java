/*
 * Handles the accept, reject and cancel actions fired from a food-order notification. It reads the
 * order from the intent, silences the ringtone and, for accept or reject, sends the decision
 * through FoodOrderApiClient. It then cancels the notification and posts a FoodOrderEvent so that
 * an open FoodOrderApprovalActivity drops that order. Intents without an action or an order extra
 * are ignored.
 */
package com.app.nobrokerhood.foodorder;

import events.FoodOrderEvent;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.AppLogger;
import app.util.CallRingtonePlayer;

import com.app.nobrokerhood.models.FoodOrder;

import org.greenrobot.eventbus.EventBus;

public class FoodOrderNotificationReceiver extends BroadcastReceiver {
    /**
     * Each receiver instance builds its own client. The client's requests are asynchronous and
     * their results only logged.
     */
    private FoodOrderApiClient apiClient = new FoodOrderApiClient();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Without an action there is nothing to dispatch. Returning early also keeps the switch
        // from receiving null, which would throw.
        if (action == null) {
            return;
        }
        FoodOrder foodOrder = (FoodOrder) intent.getSerializableExtra("android.extra.food.order");

        // Every branch reads the order's id, so a missing order ends handling before the ringtone
        // is touched.
        if (foodOrder == null) {
            return;
        }
        // An unrecognized action matches no case and leaves the ringtone and notification as they
        // are.
        switch (action) {
            case "android.action.food.accept":
                stopAlert();
                acceptOrder(foodOrder);
                cancelNotification(context, foodOrder);
                // Posting after the request is queued lets the activity move past this order
                // without sending it again.
                notifyDismissed(foodOrder);
                break;
            case "android.action.food.reject":
                stopAlert();
                rejectOrder(foodOrder);
                cancelNotification(context, foodOrder);
                notifyDismissed(foodOrder);
                break;
            case "android.action.notification.cancel":
                stopAlert();
                // For cancel the event is posted before the notification is removed. No request is
                // sent.
                notifyDismissed(foodOrder);
                cancelNotification(context, foodOrder);
                break;
        }
    }

    private void acceptOrder(FoodOrder order) {
        apiClient.acceptOrder(order.getBody().getId(), order.getHeader().getOrigin(),
                null);
    }

    private void rejectOrder(FoodOrder order) {
        apiClient.rejectOrder(order.getBody().getId(), order.getHeader().getOrigin(),
                null);
    }

    private void cancelNotification(Context context, FoodOrder order) {
        if (order != null) {
            // The id is the hash code of the order id string, matching the value posted in
            // FoodOrderEvent and checked by the activity.
            int id = order.getBody().getId().hashCode();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(id);
        }
    }

    private void notifyDismissed(FoodOrder foodOrder) {
        // The same hash-code id is posted so that subscribers can tell which notification was
        // handled.
        postDismissEvent(foodOrder.getBody().getId().hashCode(), foodOrder);
    }

    private void postDismissEvent(int notificationId, FoodOrder foodOrder) {
        EventBus.getDefault().post(new FoodOrderEvent(notificationId, foodOrder));
    }

    /**
     * Exceptions from the ringtone player are logged so the rest of the action still runs.
     */
    private void stopAlert() {
        try {
            CallRingtonePlayer.getInstance().stopRingtone2();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
