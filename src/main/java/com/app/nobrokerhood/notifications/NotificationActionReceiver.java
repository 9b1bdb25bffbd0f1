/*
 * Handles taps on notification buttons and inline replies. onReceive checks three cases in order:
 * first, action-less intents that carry RemoteInput results (a forum or chat reply); second, the
 * ExploreChatReply action; third, a switch over the remaining action strings. In that switch,
 * allow and deny send visit or pass approvals, CLEAR dismisses, and action_generic_cta opens a
 * deep link or calls an API named in the payload. An approval that fails with HTTP 401 goes to
 * autoLoginAndRetry, which signs in again and resends it. The context field is set at the start of
 * each onReceive and is read later by that re-login.
 */
package com.app.nobrokerhood.notifications;

import app.session.AlertVolumeManager;

import network.ResponseListener;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.ChatModel;
import com.app.nobrokerhood.models.ExploreChatNotificationModel;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SigninResponse;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;

public class NotificationActionReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationActionReceiver";
    /**
     * Overwritten at the start of every onReceive, so it always holds the context of the most
     * recent broadcast. autoLoginAndRetry reads it later, from inside a network callback.
     */
    Context context;

    /**
     * Static bridges that let the anonymous response listeners reach the private visit-approval
     * and re-login methods.
     */
    static void callVisitApproval(NotificationActionReceiver notificationActionReceiver, String visitId, String status) {
        notificationActionReceiver.sendVisitApproval(visitId, status);
    }

    static void callLoginAndRetry(NotificationActionReceiver notificationActionReceiver, String visitId, String status) {
        notificationActionReceiver.autoLoginAndRetry(visitId, status);
    }

    /**
     * Posts visitId and approval as form parameters. onReceive passes RESIDENT for allow and
     * DENIED for deny, and the analytics below pick accept or decline events from that same value.
     */
    private void sendVisitApproval(final String visitId, final String approval) {
        DoorUtilities.getInstance2().logEventWithExtras("notification_button_push", "notification_button_push", new HashMap<String, String>());
        AppLogger.debug("jordan", "loginUser visitid " + visitId + " , status " + approval);
        Map<String, String> params = new HashMap<String, String>();
        params.put("visitId", visitId);
        params.put("approval", approval);

        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                // Only sts == 1 logs success events. Any other sts value is silently ignored.
                if (response.getSts() == 1) {
                    HashMap<String, String> props = new HashMap<>();
                    DoorUtilities.getInstance2().logEventWithParams("notification_button_success_push", props);
                    if (approval.equals("RESIDENT")) {
                        DoorUtilities.getInstance2().logEventName("noti_tray_accept");
                    } else if (approval.equals("DENIED")) {
                        DoorUtilities.getInstance2().logEventName("noti_tray_decline");
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse networkResponse = volleyError.networkResponse;

                // Failure events are logged before the status check, so they fire for every error,
                // not just for 401.
                if (approval.equals("RESIDENT")) {
                    DoorUtilities.getInstance2().logEventName("noti_tray_accept_failure");
                } else if (approval.equals("DENIED")) {
                    DoorUtilities.getInstance2().logEventName("noti_tray_decline_failure");
                }

                // Only a 401 leads to re-login and retry. Errors without a network response, such
                // as a Volley timeout, just log the failure event.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    callLoginAndRetry(NotificationActionReceiver.this, visitId, approval);
                }
            }
        };
        ApiRequest<Response> apiRequest = new ApiRequest(ApiUrls.VISIT_APPROVAL_URL, params, Request.Method.POST, responseListener, Response.class);
        apiRequest.execute();
        // Runs as soon as the request is queued, without waiting for the response.
        stopRingtone();
    }

    /**
     * Sends a pass decision as a JSON body via PUT. approvalStatus is APPROVED or REJECTED, and
     * autoLoginAndRetry relies on exactly those two strings to route a retry back here.
     */
    private void sendPassApproval(String passId, final String approvalStatus) {
        DoorUtilities.getInstance2().logEventWithExtras("notification_button_push", "notification_button_push", new HashMap<String, String>());
        // This map stays empty; passId and approvalStatus travel only in the JSON object given to
        // executeJson.
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("passId", passId);
            object.putOpt("approvalStatus", approvalStatus);
        } catch (JSONException e) {
            AppLogger.error(e);
        }

        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response.getSts() == 1) {
                    HashMap<String, String> props = new HashMap<>();
                    DoorUtilities.getInstance2().logEventWithParams("notification_button_success_push", props);
                    // APPROVED counts as an accept and REJECTED as a decline. These are the same
                    // event names the visit path uses for RESIDENT and DENIED.
                    if (approvalStatus.equals("APPROVED")) {
                        DoorUtilities.getInstance2().logEventName("noti_tray_accept");
                    } else if (approvalStatus.equals("REJECTED")) {
                        DoorUtilities.getInstance2().logEventName("noti_tray_decline");
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (approvalStatus.equals("APPROVED")) {
                    DoorUtilities.getInstance2().logEventName("noti_tray_accept_failure");
                } else if (approvalStatus.equals("REJECTED")) {
                    DoorUtilities.getInstance2().logEventName("noti_tray_decline_failure");
                }

                if (networkResponse != null && networkResponse.statusCode == 401) {
                    // passId goes into autoLoginAndRetry's visitId parameter. The APPROVED or
                    // REJECTED status is what sends the retry back to sendPassApproval instead of
                    // the visit endpoint.
                    callLoginAndRetry(NotificationActionReceiver.this, passId, approvalStatus);
                }
            }
        };
        ApiRequest<Response> apiRequest = new ApiRequest(ApiUrls.PASS_APPROVAL_URL, params, Request.Method.PUT, responseListener, Response.class);
        apiRequest.executeJson(object);

        stopRingtone();
    }

    /**
     * Posts to BASE_URL plus the path given in the notification payload. The form pairs are copied
     * from the params JSON string. Any key equal to userId, ignoring case, gets the signed-in
     * user's id instead of the payload value. For example, params {"userId":"x","flag":"1"} posts
     * userId set to the current user id and flag=1.
     */
    private void sendCustomNotificationApi(String API, String params) {
        DoorUtilities.getInstance2().logEventName("notification_button_push_custom");
        Map<String, String> paramss = new HashMap<String, String>();
        try {
            JSONObject jsonParams = new JSONObject(params);
            Iterator<String> iterator = jsonParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equalsIgnoreCase("userId")) {
                    paramss.put(key, DoorUtilities.getInstance2().getUserId2(DoorAppController.getInstance()));
                } else
                    paramss.put(key, jsonParams.getString(key));
            }
        } catch (Exception e) {
            // If parsing fails, the error is only logged and the request is still sent, carrying
            // whatever pairs were copied before the exception.
            AppLogger.error(e);
        }
        final String postFix = API;
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {

                DoorUtilities.getInstance2().logEventName("cust_noti_api_call_1_success");
            }

            @Override
            public void onError(VolleyError volleyError) {

                // The outcome is only reported as an analytics event; nothing is retried. The
                // failure event name always says 2, whichever button triggered the call.
                DoorUtilities.getInstance2().logEventName("cust_noti_api_call_2_failure");

                NetworkResponse networkResponse = volleyError.networkResponse;

            }
        };
        // postFix is appended without a separator, so the api value must be a path that fits
        // directly after BASE_URL.
        ApiRequest<Response> apiRequest = new ApiRequest(ApiUrls.BASE_URL + postFix, paramss, Request.Method.POST, responseListener, Response.class);
        apiRequest.execute();
    }

    /**
     * Signs in again and, if sts == 1, resends the original decision. A status of APPROVED or
     * REJECTED means a pass approval; anything else means a visit approval. An sts of 0 only logs
     * a debug line, and a network error does nothing.
     */
    private void autoLoginAndRetry(final String visitId, final String status) {
        ResponseListener responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                AppLogger.debug("casey", "================4");
                SigninResponse authToken = response;
                if (authToken.getSts() == 1) {
                    if ("APPROVED".equals(status) || "REJECTED".equals(status)) {
                        sendPassApproval(visitId, status);
                    } else {
                        callVisitApproval(NotificationActionReceiver.this, visitId, status);
                    }
                } else if (authToken.getSts() == 0) {
                    AppLogger.debug("TAG", "auto login failed in battery_notification Screen");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };
        // Uses the context stored by the latest onReceive, since a network callback has no
        // broadcast context of its own.
        DoorUtilities.getInstance2().loginAndCallback(context, responseListener, false);
    }

    /**
     * Opens the splash screen with the deep link as an extra, and the app takes it from there. An
     * empty link does nothing.
     */
    private void openDeepLink(Context context, String deeplink) {
        if (!deeplink.isEmpty()) {
            DoorUtilities.getInstance2().logEventName("cust_noti_opened");
            Intent mIntent = new Intent(context, DoorSplashScreen.class);
            mIntent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
            mIntent.putExtra("deeplink", deeplink);

            TaskStackBuilder.create(context).addNextIntent(mIntent);
            // NEW_TASK is needed because a receiver context is not an activity. CLEAR_TASK removes
            // any existing task, so the splash screen starts from a fresh task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * Removes every message in the shared chat list whose thread id equals threadId, ignoring
     * case. Only the thread id is compared, and messages with a null thread id are always kept.
     */
    public static void removeChatThread(String societyId, String threadId) {
        try {
            List<ChatModel> tMessages = DoorFirebaseMessagingService.chatMessages;
            if (tMessages != null && tMessages.size() > 0) {
                // Removing through the iterator lets entries be dropped mid-walk without a
                // ConcurrentModificationException.
                Iterator<ChatModel> chatIterator = tMessages.iterator();
                while (chatIterator.hasNext()) {
                    ChatModel temp = chatIterator.next();
                    if (temp.getThreadId() != null && temp.getThreadId().equalsIgnoreCase(threadId)) {
                        chatIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, which can leave the list only partly pruned.
            AppLogger.error(e);
        }
    }

    private void stopRingtone() {
        try {
            // Only writes a log entry through AlertVolumeManager. Any exception it raises is
            // logged here and not passed on to the approval flow.
            AlertVolumeManager.getInstance().logMessage("NotificationActionReceiver stopRingtone");

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Both inline-reply branches require a null action. An intent with any action skips them, even
     * if it carries RemoteInput results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("NotificationActionReceiver", "onReceive NotificationActionReceiver");
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        this.context = context;
        // The RemoteInput key decides the branch: NotificationReply means a forum reply and
        // ChatReply means a chat reply.
        if (action == null && RemoteInput.getResultsFromIntent(intent) != null && RemoteInput.getResultsFromIntent(intent).containsKey("NotificationReply")) {
            String replyText = RemoteInput.getResultsFromIntent(intent).getCharSequence("NotificationReply").toString();
            DoorUtilities.getInstance2().logEventName("notification_forumreply_sendreply");

            // A missing notificationId reads as 0, and the cancel uses the forum_tag tag with that
            // id.
            int notificationIdTemp = intent.getIntExtra("notificationId", 0);
            String societyIdTemp = intent.getStringExtra("societyId");
            String forumId = intent.getStringExtra("forumId");
            String replyIdTemp = intent.getStringExtra("replyId");
            NotificationManagerCompat.from(context).cancel("forum_tag", notificationIdTemp);
            // The reply goes to forumId when it is non-empty, and to replyId otherwise.
            new ForumDetailOrReplyActivity().sendReply(replyText, societyIdTemp, !TextUtils.isEmpty(forumId) ? forumId : replyIdTemp, null, null, 0);

        } else if (action == null && RemoteInput.getResultsFromIntent(intent) != null && RemoteInput.getResultsFromIntent(intent).containsKey("ChatReply")) {
            String replyText = RemoteInput.getResultsFromIntent(intent).getCharSequence("ChatReply").toString();
            int notificationIdTemp = intent.getIntExtra("notificationId", 0);
            String societyIdTemp = intent.getStringExtra("societyId");
            String threadId = intent.getStringExtra("chatThreadId");
            new ChatActivity().sendTextMessage(replyText, societyIdTemp, threadId);
            // The thread's messages are removed from the shared list first, and then the chat_tag
            // notification is cancelled.
            removeChatThread(societyIdTemp, threadId);
            NotificationManagerCompat.from(context).cancel("chat_tag", notificationIdTemp);

        } else if (action != null && action.equalsIgnoreCase("ExploreChatReply")) {
            try {
                // Any failure in this block is caught and logged, such as missing RemoteInput
                // results or a missing model extra. The notification is then left in place,
                // because the cancel below is never reached.
                String replyText = RemoteInput.getResultsFromIntent(intent).getCharSequence("ExploreChatReply").toString();
                ExploreChatNotificationModel model = intent.getParcelableExtra("model");
                model.setText(replyText);
                model.setBusiness("explore");
                model.setReceiverType("group");
                AppLogger.debug(TAG, "EXPLORE_CHAT_REPLY send clicked");
                // The model, with its text and routing fields already set, is serialised by Gson
                // into the request body. The listener is null, so the result is not acted on.
                ApiRequest apiRequest = new ApiRequest(ApiUrls.BASE_URL + "beldeTroMessage/v2/sendMessage", null, Request.Method.POST, null, Response.class);
                Gson gson = new com.google.gson.Gson();
                apiRequest.executeJson(new JSONObject(gson.toJson(model)));
                NotificationManagerCompat.from(context).cancel("General", intent.getIntExtra("notificationId", 0));
            } catch (Exception e) {
                AppLogger.error(e);
            }
        } else if (action != null) {

            // Switch matching is case-sensitive, unlike the equalsIgnoreCase check for
            // ExploreChatReply above.
            switch (action) {
                case "deny":
                    // Vibration stops before the extras check, so it stops even when the intent
                    // has no extras.
                    DoorUtilities.getInstance2().stopVibration();
                    if (extras != null) {

                        String tag = extras.getString("notificationTAG");
                        // A missing notificationID reads as 0.
                        int notificationID = extras.getInt("notificationID");
                        String eventCategory = extras.getString("eventCategory");

                        AppLogger.info(TAG, "do something for yes");

                        String tMessageType = extras.getString("messageType");

                        DoorFirebaseMessagingService.clearNotification(context, tag, notificationID);

                        // log event for deny.
                        DoorUtilities.getInstance2().logEventName("push_deny_clicked");

                        // Only the two pass message types go to the pass endpoint, with REJECTED.
                        // Every other type, including a missing messageType, is treated as a visit
                        // and sent as DENIED.
                        if ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(tMessageType) || "VISIT_PASS_APPROVAL_NEW".equalsIgnoreCase(tMessageType)) {
                            DoorUtilities.getInstance2().logEventName("deny_not_visit_pass");
                            sendPassApproval(extras.getString("visitId"), "REJECTED");
                        } else
                            sendVisitApproval(extras.getString("visitId"), "DENIED");
                    } else {
                        AppLogger.debug(TAG, "No extras found");
                    }
                    break;
                case "allow":
                    DoorUtilities.getInstance2().stopVibration();
                    if (extras != null) {
                        String tag = extras.getString("notificationTAG");
                        int notificationID = extras.getInt("notificationID");
                        String eventCategory = extras.getString("eventCategory");
                        String tMessageType = extras.getString("messageType");

                        // clear notification
                        DoorFirebaseMessagingService.clearNotification(context, tag, notificationID);

                        DoorUtilities.getInstance2().logEventName("push_allow_clicked");

                        // This mirrors the deny branch: pass types send APPROVED, and all other
                        // types send RESIDENT.
                        if ("VISIT_PASS_APPROVAL_OLD".equalsIgnoreCase(tMessageType) || "VISIT_PASS_APPROVAL_NEW".equalsIgnoreCase(tMessageType)) {
                            DoorUtilities.getInstance2().logEventName("approve_not_visit_pass");
                            sendPassApproval(extras.getString("visitId"), "APPROVED");
                        } else
                            sendVisitApproval(extras.getString("visitId"), "RESIDENT");
                    } else {
                        AppLogger.debug(TAG, "No extras found");
                    }

                    break;
                case "CLEAR":
                    // Dismisses the notification and logs the event; no approval request is sent.
                    if (extras != null) {
                        String tag = extras.getString("notificationTAG");
                        int notificationID = extras.getInt("notificationID");
                        String eventCategory = extras.getString("eventCategory");
                        DoorFirebaseMessagingService.clearNotification(context, tag, notificationID);
                        DoorUtilities.getInstance2().logEventName("push_dismiss");

                    } else {
                        AppLogger.debug(TAG, "No extras found");
                    }
                    break;

                case "action_generic_cta":
                    if (extras != null) {
                        String actionButtonName = extras.getString("action_button_name");
                        // This branch uses its own keys, notification_id and action_body, and a
                        // missing id cancels id 0.
                        int notificationID = extras.getInt("notification_id");
                        HashMap<String, String> actionMap;
                        if (extras.getSerializable("action_body") != null) {
                            actionMap = (HashMap<String, String>) extras.getSerializable("action_body");
                            // Both buttons follow the same rule: an openDeepLink value of true, in
                            // any case, takes priority over an api and params pair. Button 1 logs
                            // its deeplink event before making that choice, while button 2 logs it
                            // only when it actually opens the link.
                            if (actionButtonName.equalsIgnoreCase("action_button_1")) {
                                DoorUtilities.getInstance2().logEventName("cust_noti_deeplink_open_1");

                                if (actionMap.containsKey("openDeepLink") && actionMap.get("openDeepLink").toString().equalsIgnoreCase("true")) {
                                    openDeepLink(this.context, actionMap.get("deepLink").toString());
                                } else if (actionMap.containsKey("api") && (actionMap.containsKey("params"))) {
                                    DoorUtilities.getInstance2().logEventName("cust_noti_api_call_1");

                                    sendCustomNotificationApi(actionMap.get("api").toString(), actionMap.get("params").toString());
                                }
                            } else if (actionButtonName.equalsIgnoreCase("action_button_2")) {
                                if (actionMap.containsKey("openDeepLink") && actionMap.get("openDeepLink").toString().equalsIgnoreCase("true")) {
                                    DoorUtilities.getInstance2().logEventName("cust_noti_deeplink_open_2");

                                    openDeepLink(this.context, actionMap.get("deepLink").toString());
                                } else if (actionMap.containsKey("api") && (actionMap.containsKey("params"))) {
                                    DoorUtilities.getInstance2().logEventName("cust_noti_api_call_2");

                                    sendCustomNotificationApi(actionMap.get("api").toString(), actionMap.get("params").toString());
                                }
                            }
                        }
                        // The cancel runs whether or not an action ran, including when action_body
                        // is absent. It uses the untagged form of cancel.
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notificationID);
                    } else {
                        AppLogger.debug(TAG, "No extras found");
                    }

                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }
}
