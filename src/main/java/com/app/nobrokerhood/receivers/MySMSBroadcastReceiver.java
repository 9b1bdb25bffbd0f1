/*
 * Starts the Play services SMS Retriever and handles its SMS_RETRIEVED broadcast. When the status
 * is success, it takes the message body, pulls the first six-digit run from it and posts both to
 * the static smsHandler in a Message bundle under the keys "message" and "otp". A timeout status
 * is only logged, and any other status code is ignored. smsHandler is shared static state: the
 * screen that waits for the code must set it before the SMS arrives, or the result is dropped.
 */
package com.app.nobrokerhood.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.AppLogger;

public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so the receiver instance the system creates for each broadcast can reach the handler
     * that a screen registered.
     */
    public static Handler smsHandler;

    public static void startRetriever(Activity activity) {
        startRetrieverWithListeners(activity, null, null);
    }

    /**
     * Returns the first run of six consecutive digits, or "" if there is none. Because the pattern
     * also matches inside longer numbers, "code 1234567" yields "123456".
     */
    public String extractOtp(String message) {
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(message);
        String otp = "";
        if (matcher.find()) {
            otp = matcher.group(0);
        }
        return otp;
    }

    /**
     * The logging listeners are attached first and the caller's listeners after them, so both run
     * on success or failure. An exception thrown while getting the client or starting the
     * retriever is caught and logged, so the caller's failureListener does not see it.
     */
    public static void startRetrieverWithListeners(Activity activity, OnSuccessListener<Void> successListener, OnFailureListener failureListener) {
        try {
            Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();

            // Listen for success/failure of the start Task.
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    AppLogger.debug("MySMSBroadcastReceiver", "Success");
                }
            });
            if (successListener != null) {
                task.addOnSuccessListener(successListener);
            }
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppLogger.debug("MySMSBroadcastReceiver", e.toString());
                }
            });
            if (failureListener != null) {
                task.addOnFailureListener(failureListener);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("MySMSBroadcastReceiver", "onReceive");
        try {
            // A null intent or null extras throws here or below, and the outer catch logs it.
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                BaseBundle extras = intent.getExtras();
                Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

                if (status != null) {
                    switch (status.getStatusCode()) {
                        // 0 is the Play services success status code.
                        case 0:
                            // Get SMS message contents
                            AppLogger.debug("MySMSBroadcastReceiver", "success");
                            // The "" default means extractOtp never receives null.
                            String messageBody = extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "");
                            // Extract the one-time code and pass it to the registered handler
                            String otp = extractOtp(messageBody);
                            if (smsHandler != null) {
                                // The receiver reads only the bundle; the message's what field is
                                // left at 0.
                                Message msg_from_broadcast_receiver = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("message", messageBody);
                                bundle.putString("otp", otp);
                                msg_from_broadcast_receiver.setData(bundle);
                                smsHandler.sendMessage(msg_from_broadcast_receiver);
                            }
                            break;
                        // 15 is the Play services timeout status code; nothing is sent to the
                        // handler in this case.
                        case 15:
                            // Waiting for the SMS timed out
                            AppLogger.debug("MySMSBroadcastReceiver", "timeout");

                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
