/*
 * Receives Firebase Cloud Messaging data pushes and turns each one into an Android system
 * notification or a silent action, then reports receipt to the backend and analytics.
 * onMessageReceived first hands MoEngage-recognized pushes to their own handler. It then resolves
 * the channel fields from stored config and runs logNotificationReceived, which sets gaView,
 * gaClick and expiryMillis. It stops for logged-out users and otherwise dispatches on messageType
 * to builders for general, check-in, chat, forum, visitor, approval, food-order and call-to-action
 * notifications. The builders share the instance channel fields and the static
 * notificationManager, and each builder assigns that manager before posting. The static
 * chatMessages and forumMessages lists persist across pushes, so messages can be stacked per
 * thread and later cancelled.
 */
package com.app.nobrokerhood.notifications;

import app.session.AlertVolumeManager;
import app.session.SessionManager;

import prefs.PrefsManager;

import com.bumptech.glide.request.transition.Transition;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.FamilySosActivity;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.approvalflow.ApprovalActivity;
import com.app.nobrokerhood.foodorder.FoodOrderApprovalActivity;
import com.app.nobrokerhood.foodorder.FoodOrderNotificationReceiver;
import com.app.nobrokerhood.models.ChatModel;
import com.app.nobrokerhood.models.ExploreChatNotificationModel;
import com.app.nobrokerhood.models.FoodOrder;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.NotificationChannelMap;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.User;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.taltefen.utils.CometUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.TokenRegistrar;
import app.util.AppUtils;
import util.AppLogger;
import app.util.CallRingtonePlayer;
import app.util.DoorUtilities;
import app.api.ApiRepository;
import org.greenrobot.eventbus.EventBus;
import food.FoodOrderParser;
import text.TextFormatter;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import push.MoEngagePushHandler;
import pushfilter.MoEngagePushValidator;
import analytics.AnalyticsAction;
import approval.ApprovalType;

public class DoorFirebaseMessagingService extends SuperDoorMessagingService {

    /**
     * Static and public, so the list outlives a single push and is shared by every instance in the
     * process. notifyChatMessage appends one ChatModel per incoming chat message, then reads back
     * every entry whose thread id matches to rebuild the whole conversation in a MessagingStyle.
     * The list is cut to its last 10 entries only after that read, so one notification can show up
     * to 11 messages for a thread.
     */
    public static List<ChatModel> chatMessages = new ArrayList<>();
    /**
     * One entry per forum push, keyed by forum id in the ChatModel thread slot, with a null name.
     * notifyForumMessage appends and uses the list size to decide isMultipleForumMessage.
     * stopRingtoneTick removes the entries for a forum id while it cancels their notifications. No
     * size cap is applied here, unlike chatMessages.
     */
    public static List<ChatModel> forumMessages = new ArrayList<>();
    /**
     * Android reads a vibration pattern as alternating off and on durations, starting with a
     * delay. These five 1000 ms values therefore give: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1
     * s, pause 1 s. It is used by the check-in and pass-update builders through setVibrate. It
     * only has effect before Android 8, where the builder rather than the channel controls
     * vibration.
     */
    public static final long[] vibrationPattern = {1000, 1000, 1000, 1000, 1000};
    /**
     * Holds the id most recently posted by showVisitorNotification, showApprovalNotification,
     * showVisitApprovalNotification or the GenericCTANotification branch. The REMOVE_NOTI_SCREEN
     * forum path falls back to cancelling this id when no forum id is sent. A value of 0 is
     * treated as "nothing recorded".
     */
    static int lastNotificationId = 0;
    /**
     * Large-icon image URL for the current channel, copied from the stored channel config in
     * onMessageReceived. loadImageAndShow loads it with Glide as the large icon, and falls back to
     * the bundled image when it is null. Because it is static and only overwritten when the config
     * has an entry for the channel, a value from an earlier push stays in place otherwise.
     */
    private static String channelImageUrl;
    /**
     * Null until a builder assigns it from getSystemService. setupNotificationChannel skips
     * channel creation while it is null, and displayNotification and postSimpleNotification call
     * notify on it directly. For that reason every builder assigns it before it sets up the
     * channel or posts.
     */
    private static NotificationManager notificationManager;

    /**
     * Only writes a log line through AlertVolumeManager. Any exception is logged and swallowed, so
     * the 30-second timers and the push branches that call this method carry on regardless.
     */
    public static void stopRingtone() {
        try {
            AlertVolumeManager.getInstance().log("DoorFirebaseMessagingService stopRingtone");
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Cancels the notification that was posted without a tag under this id.
     * NotificationManager.cancel(id) matches only untagged notifications, and the tag argument
     * here serves only as the log tag.
     */
    public static void clearNotification(Context context, String tag, int id) {
        AppLogger.debug(tag, "clearNotification ID: " + id);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        // From Android 12 the platform restricts ACTION_CLOSE_SYSTEM_DIALOGS for apps, so the
        // shade-collapsing broadcast is sent only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeDialogs);
        }
    }

    /**
     * Defaults for the channel used by every builder. onMessageReceived overwrites channelId from
     * each push. It replaces name, description, image and group only when the stored config has
     * that id, so otherwise they keep earlier values on this instance.
     */
    public String channelId = "NOBROKER_1";
    public String channelName = "GateKeeper";
    public String channelDescription = "GateKeeper";
    /**
     * Notification id for the non-forum group summary posted by displayNotification. It comes from
     * the channel config and is 0 until a config entry sets it.
     */
    private int channelGroupId = 0;
    /**
     * Filled from the payload by logNotificationReceived. gaClick is copied into every content and
     * action intent. gaView names the tracking screen and is logged as an event when
     * onMessageReceived ends normally. Either may be null when the payload lacks it.
     */
    private String gaView = "";
    private String gaClick = "";
    /**
     * Passed to setTimeoutAfter on every builder, so the system removes the notification after
     * this many milliseconds. logNotificationReceived replaces it per push and must run before any
     * builder reads it.
     */
    private long expiryMillis = 86400000;
    /**
     * Read by createAllowIntent, createDenyIntent, createDialerIntent and the chat, forum and
     * call-to-action builders. Methods with their own uniqueCode parameter shadow this field and
     * use the parameter instead.
     */
    String uniqueCode;

    /**
     * Adds an inline reply action only for deep links that contain the chat host string. The
     * contextId and userId query parameters become the model's receiver and on-behalf-of values,
     * and an absent parameter yields null. The reply broadcast uses the notification id as its
     * request code, so each notification keeps its own PendingIntent and extras.
     * FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
     */
    private void addExploreChatReplyAction(NotificationCompat.Builder mBuilder, int notificationId, String deepLink) {
        // An empty or null deep link, or one without the host string, leaves the builder without a
        // reply action.
        if (TextUtils.isEmpty(deepLink) || !deepLink.contains("chat.community.example")) {
            return;
        }
        ExploreChatNotificationModel model = new ExploreChatNotificationModel();
        Uri parsed = Uri.parse(deepLink);
        model.setReceiver(parsed.getQueryParameter("contextId"));
        model.setOnBehalfOf(parsed.getQueryParameter("userId"));
        PendingIntent replyPendingIntent;
        // From Android 12 a PendingIntent must declare its mutability. It is mutable because the
        // system writes the RemoteInput reply text into the intent when it is delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            replyPendingIntent = PendingIntent.getBroadcast(
                    DoorAppController.getInstance().getApplicationContext(),
                    notificationId,
                    new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                            .putExtra("keyintenthelp", 1546)
                            .putExtra("notificationId", notificationId)
                            .putExtra("model", model)
                            .setAction("ExploreChatReply"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            replyPendingIntent = PendingIntent.getBroadcast(
                    DoorAppController.getInstance().getApplicationContext(),
                    notificationId,
                    new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                            .putExtra("keyintenthelp", 1546)
                            .putExtra("notificationId", notificationId)
                            .putExtra("model", model)
                            .setAction("ExploreChatReply"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The typed reply reaches NotificationActionReceiver in the broadcast's RemoteInput
        // results under the key "ExploreChatReply", and the action is "ExploreChatReply" as well.
        RemoteInput remoteInput = new RemoteInput.Builder("ExploreChatReply")
                .setLabel(getString(R.string.notification_reply_with_enter))
                .build();
        NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_chat_reply,
                getString(R.string.notification_reply),
                replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build();
        // The action is added to the builder the caller passes in, so it must run before that
        // builder is built and posted.
        mBuilder.addAction(replyAction);
    }

    /**
     * Stores the string array as the "intermediateActivities" extra. A null array leaves the
     * intent untouched, which is what showGeneralMessage's call with null amounts to.
     */
    private void putIntermediateActivities(Intent intent, String[] activities) {
        if (activities == null) {
            return;
        }
        intent.putExtra("intermediateActivities", activities);
    }

    /**
     * Builds the general or check-in notification that opens DoorSplashScreen with the push fields
     * as extras. The style comes from buildNotificationStyle, which may block on an image
     * download. The notification is posted under the tag "General" with a dismiss intent and an
     * optional chat reply. The type parameter must not be null, because of the equals calls below.
     * showCheckInNotification passes an empty string when the payload has none.
     */
    private void showCheckInDetailNotification(Context context, int notificationId, String title, String bigMessage, String smallMessage, String deeplink, String messageType, String eventName, String uniquecode, String sosId, String tickedId, Bitmap largeIcons, String societyId, String apartmentId, String imageUrl, String pollId, String hybridUrl, String noticeId, String[] activities, String summaryText, String company, String visitorName, String type, String photo, Boolean showPacBanner) {
        AppLogger.debug("DoorFirebaseMessagingSe", "afterFetchingImage is called");
        // Without an icon fetched from uiData the bundled img_notification is used. The bitmap is
        // then never null when it reaches showNotificationWithImage, so loadImageAndShow takes its
        // synchronous path and never loads channelImageUrl for this notification.
        if (largeIcons == null) {
            largeIcons = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_notification);
        }
        // Sound, vibration, lights and priority on this builder apply only before Android 8; from
        // then on the channel created by setupNotificationChannel decides them.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                        .setSmallIcon(R.drawable.ic_art_track)
                        .setLargeIcon(largeIcons)
                        .setContentTitle(title)
                        .setTicker(title)
                        .setTimeoutAfter(expiryMillis)
                        .setChannelId(channelId)
                        .setGroup(channelName)
                        .setSound(defaultSound)
                        .setVibrate(vibrationPattern)
                        .setLights(Color.RED, 3000, 3000)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentText(bigMessage);
        AppLogger.warn("notification_check", "ticket click");
        Intent resultIntent = new Intent(context, DoorSplashScreen.class);
        // A content URI built from the current millisecond makes each result intent unequal under
        // Intent.filterEquals. Two pushes that arrive close together therefore do not share one
        // PendingIntent and its extras.
        resultIntent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
        resultIntent.putExtra("messageType", messageType);
        resultIntent.putExtra("uniqueCode", uniquecode);
        resultIntent.putExtra("deeplink", deeplink);
        resultIntent.putExtra("gaClick", gaClick);
        // Only the CHECK_IN and CHECK_OUT types carry the visitor details. For any other type,
        // including the empty default, those extras are left out.
        if (type.equals("CHECK_IN") || type.equals("CHECK_OUT")) {
            resultIntent.putExtra("company", company);
            resultIntent.putExtra("visitorName", visitorName);
            resultIntent.putExtra("type", type);
            resultIntent.putExtra("photoUrl", photo);
            resultIntent.putExtra("showPacBanner", showPacBanner);
        }
        // Each optional id is added only when present, so the receiving screen can tell "absent"
        // from an empty value.
        if (sosId != null)
            resultIntent.putExtra("sosId", sosId);

        if (societyId != null)
            resultIntent.putExtra("societyId", societyId);

        if (noticeId != null) {
            resultIntent.putExtra("noticeId", noticeId);
        }
        if (apartmentId != null)
            resultIntent.putExtra("apartmentId", apartmentId);
        // An empty ticket id is skipped. A non-empty one is both sent as an extra and saved under
        // the "prefTicketId" preference.
        if (tickedId != null && tickedId.length() > 0) {
            resultIntent.putExtra("ticketId", tickedId);
            PrefsManager.getInstance().putString(context, "prefTicketId", tickedId);
        }
        if (!TextUtils.isEmpty(pollId)) {
            resultIntent.putExtra("pollId", pollId);
        }
        if (!TextUtils.isEmpty(hybridUrl)) {
            resultIntent.putExtra("hybridUrl", hybridUrl);
        }
        // The stack has only DoorSplashScreen. The notification id is used as the request code
        // together with FLAG_CANCEL_CURRENT, so an older PendingIntent with the same code is
        // replaced with these extras.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        putIntermediateActivities(resultIntent, activities);
        stackBuilder.addNextIntent(resultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            mBuilder.setContentIntent(resultPendingIntent);
        } else {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        }

        // buildNotificationStyle downloads imageUrl synchronously with Glide. The call must stay
        // on the background thread that Firebase uses for onMessageReceived, because Glide's
        // blocking get is not allowed on the main thread.
        mBuilder.setStyle(buildNotificationStyle(bigMessage, title, imageUrl, false, summaryText));
        mBuilder.setAutoCancel(true);
        // The dismiss broadcast carries the message type and unique code and goes to
        // NotificationDismissBroadcastReceiver when the user swipes the notification away.
        mBuilder.setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniquecode));
        addExploreChatReplyAction(mBuilder, notificationId, deeplink);
        // Posted under the tag "General". A later cancel must give the same tag and id to match
        // it, and the group summary is posted next with channelGroupId.
        showNotificationWithImage(mBuilder, notificationId, channelImageUrl, 151, "General", largeIcons);
        // An "sos/requested" deep link, matched without regard to case, also starts
        // FamilySosActivity right away in a new, cleared task, besides posting the notification.
        if (deeplink != null && deeplink.equalsIgnoreCase("sos/requested")) {
            Intent resultIntent1 = new Intent(DoorAppController.getInstance().getApplicationContext(), FamilySosActivity.class);
            resultIntent1.putExtra("sosId", sosId);
            resultIntent.putExtra("trackId", "" + uniquecode);
            resultIntent.putExtra("gaClick", gaClick);
            resultIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(resultIntent1);
        }
        // An "sos/cancelled" deep link posts a Response with status 2022 and the sos id as its
        // message on the default EventBus, for any subscriber on screen.
        if (deeplink != null && deeplink.equalsIgnoreCase("sos/cancelled")) {
            Response response = new Response();
            response.setSts(2022);
            response.setMsg(sosId);
            EventBus.getDefault().post(response);
        }

    }

    /**
     * Explicit broadcast to NotificationActionReceiver with action "allow". The deny intent uses
     * the same request code, and the two stay separate PendingIntents because filterEquals
     * compares actions and their actions differ. The tag extra is the notification id as text, and
     * eventCategory is messageType and eventName joined by a dash, for example "VISIT-entry".
     */
    private PendingIntent createAllowIntent(Context context, int notificationId, String messageType, String eventName, String visitId, NotificationCompat.Builder mBuilder) {
        AppLogger.debug("dev_log", "allowButton notiId -- " + notificationId);
        Intent intent = new Intent();
        intent.setClass(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class);
        intent.setAction("allow");
        intent.putExtra("id", "123");
        intent.putExtra("notificationID", notificationId);
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("notificationTAG", "" + notificationId);
        intent.putExtra("visitId", visitId);
        intent.putExtra("eventCategory", messageType + "-" + eventName);

        // On Android 12 and later only FLAG_MUTABLE is passed. Below 12, FLAG_UPDATE_CURRENT makes
        // an existing match take these extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }


    /**
     * Broadcast with action "OPEN_DIALER" and no component class. Delivery therefore depends on
     * whichever receiver is registered for that action. It is immutable on Android 12 and later
     * because no reply text is written into it.
     */
    private PendingIntent createDialerIntent(Context context, int notificationId, String messageType, String eventName) {
        Intent intent = new Intent();
        intent.setAction("OPEN_DIALER");
        intent.putExtra("notificationID", notificationId);
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("notificationTAG", android.R.attr.tag);
        intent.putExtra("eventCategory", messageType + "-" + eventName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }


    /**
     * Creates the channel only on Android 8 and later, with a non-empty name and an assigned
     * notificationManager. Creating an existing channel id updates only its name and description,
     * so the sound choice takes effect the first time each id is created. isOngoing is unboxed, so
     * a null value would throw.
     */
    private void setupNotificationChannel(String notificationChannelId, String channelName, String channelDescription, Boolean isOngoing) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !channelName.isEmpty() && notificationManager != null) {

            NotificationChannel mChannel =
                    new NotificationChannel(notificationChannelId, channelName,
                            NotificationManager.IMPORTANCE_HIGH);
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Ongoing alerts such as approvals get a silent channel, because their sound comes
            // from vibration and ringtone code elsewhere. Other channels use the default
            // notification sound.
            if (isOngoing)
                mChannel.setSound(null, null);
            else
                mChannel.setSound(defaultSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(mChannel);
        }
    }


    /**
     * Mirror of createAllowIntent with action "deny". It shares the notification id as request
     * code and relies on the different action to stay a separate PendingIntent.
     */
    private PendingIntent createDenyIntent(Context context, int notificationId, String messageType, String eventName, String visitId) {
        AppLogger.debug("dev_log", "denyButton");
        Intent intent = new Intent();
        intent.setClass(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class);
        intent.setAction("deny");
        intent.putExtra("id", "123");
        intent.putExtra("notificationID", notificationId);
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("notificationTAG", "" + notificationId);
        intent.putExtra("visitId", visitId);
        intent.putExtra("eventCategory", messageType + "-" + eventName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Builds the forum summary line from the text after the first underscore. For example,
     * "FORUM_abc" splits into ["FORUM","abc"] and gives "Forum from abc". "FORUM_" splits into
     * ["FORUM"] because trailing empty parts are dropped, and "A__B" yields an empty second part.
     * Both of those fall back to channelDescription, as do non-forum calls.
     */
    private String buildForumSubtitle(String messageType, boolean isForum) {
        if (isForum && messageType != null && messageType.split("_").length > 1) {
            String societyName = messageType.split("_")[1];
            return TextUtils.isEmpty(societyName) ? channelDescription : "Forum from " + societyName;
        }
        return channelDescription;
    }

    /**
     * Uses the current time in milliseconds cast to int, which keeps the low 32 bits. For example,
     * 1,700,000,000,000 ms becomes -807,049,216, so ids can be negative. Two calls in the same
     * millisecond return the same id, and the second post then replaces the first.
     */
    public static int generateNotificationId() {
        long val = new Date().getTime();
        AppLogger.info("DoorFirebaseMessagingSe", "generated notification ID " + val);
        return (int) val;
    }

    /**
     * Chooses a picture style when imageUrl is set and is not the text "null". That text appears
     * when a missing payload value is turned into a string with +"". The image is fetched
     * synchronously with Glide. On failure the picture style keeps only its title and summary.
     * Otherwise a BigTextStyle is used, and summaryText must not be null because isEmpty is called
     * on it.
     */
    private NotificationCompat.Style buildNotificationStyle(String text, String title, String imageUrl, boolean isForum, String summaryText) {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equalsIgnoreCase("null")) {
            Bitmap bitmap;
            try {
                bitmap = Glide
                        .with(DoorAppController.getInstance().getApplicationContext())
                        .asBitmap().load(imageUrl).fitCenter()
                        .submit().get();
            } catch (Exception e) {
                AppLogger.error(e);
                // A failed or interrupted download is logged. The null bitmap then leaves
                // bigPicture unset instead of throwing.
                bitmap = null;
            }

            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            if (isForum) {
                pictureStyle.setSummaryText(summaryText);
            } else {
                pictureStyle.setSummaryText(summaryText);
            }
            pictureStyle.setBigContentTitle(title);
            if (bitmap != null) {
                pictureStyle.bigPicture(bitmap);
            }
            return pictureStyle;
        }
        // Text path: an empty summary is left unset, so no blank summary row is shown.
        NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
        bigTextS.setBigContentTitle(title);
        if (isForum) {
            if (!summaryText.isEmpty()) {
                bigTextS.setSummaryText(summaryText);
            }
            // Forum text is passed through DoorUtilities.buildStyledText so formatting markup is
            // rendered. Other messages are shown as plain text.
            bigTextS.bigText(DoorUtilities.buildStyledText(text));
        } else {
            if (!summaryText.isEmpty()) {
                bigTextS.setSummaryText(summaryText);
            }
            bigTextS.bigText(text);
        }
        return bigTextS;
    }

    // Posts the group summary notification for the given group id.
    private void postSimpleNotification(final int googleGroupNotificationId, final NotificationManager notificationManager, final String subTitle, final boolean isForum) {
        // The group key must equal the one set on the child notifications for the system to bundle
        // them. Non-forum children use the channelName field. Forum children use the per-society
        // name passed in as subTitle. Reposting with the same id updates the single summary
        // instead of adding another.
        Notification notification;
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle(channelDescription)
                        .setContentText(channelDescription)
                        .setColor(ContextCompat.getColor(DoorAppController.getInstance().getApplicationContext(), R.color.sea_feather))
                        .setSmallIcon(R.drawable.ic_art_track)
                        .setStyle(new NotificationCompat.InboxStyle().addLine(buildForumSubtitle(subTitle, isForum)))
                        .setGroup(TextUtils.isEmpty(subTitle) || !isForum ? channelName : subTitle)
                        .setAutoCancel(true)
                        .setTimeoutAfter(expiryMillis)
                        .setGroupSummary(true);
        // A forum summary is posted under "forum_tag" so it is kept apart from untagged summaries
        // that might share the id.
        notification = builder.build();
        if (isForum)
            notificationManager.notify("forum_tag", googleGroupNotificationId, notification);
        else
            notificationManager.notify(googleGroupNotificationId, notification);

    }


    /**
     * Shared path for the VISIT_PASS_APPROVAL_OLD push (isBottomSheet false) and the
     * VISIT_PASS_APPROVAL_NEW push (true). It clears any notification already shown for the same
     * preApprovalId, acknowledges the push, and collects fields with fallbacks to the uiData JSON.
     * It then saves the id mapping and drops the push if it is stale or the user is logged out.
     * Finally it shows either the visit-approval or the classic approval notification.
     */
    private void handleDraneRenApproval(Context context, boolean isBottomSheet, RemoteMessage remoteMessage, Map<String, Object> data, String type) {
        ((DoorAppController) context.getApplicationContext()).isReceiverRegistered = false;
        int notificationId = generateNotificationId();
        final HashMap<String, Object> pushNotificationData = new HashMap<>();
        // A non-empty map parsed from the payload's "data" JSON takes priority over the top-level
        // FCM fields.
        if (data != null && !data.isEmpty()) {
            pushNotificationData.putAll(data);
        } else {
            pushNotificationData.putAll(remoteMessage.getData());
        }
        // Read from the raw FCM fields, not from the merged map, so a preApprovalId sent only
        // inside "data" does not clear the earlier notification.
        String draneRenId = remoteMessage.getData().get("preApprovalId");

        if (draneRenId != null) {
            // isNotificationPresent returns the id saved for this key by an earlier push, so the
            // old notification is cancelled before the new one is posted.
            Integer notiId = DoorUtilities.getInstance2().isNotificationPresent(draneRenId);
            if (notiId != null) {
                clearNotification(DoorAppController.getInstance().getApplicationContext(), "", notiId);
            }
        }

        // The push is acknowledged before the staleness and login checks, so pushes that are
        // dropped below are still reported as received.
        markPushIdReceived(pushNotificationData);

        // A present key whose value is null becomes the text "null" through +"", while an absent
        // key gets the fallback.
        String title = pushNotificationData.containsKey("title") ? pushNotificationData.get("title") + "" : context.getString(R.string.default_notification_title);

        String bigMessage = pushNotificationData.containsKey("bigMessage") ? pushNotificationData.get("bigMessage") + "" : "";
        String smallMessage = pushNotificationData.containsKey("smallMessage") ? pushNotificationData.get("smallMessage") + "" : "";
        String deepLink = pushNotificationData.containsKey("deepLink") ? pushNotificationData.get("deepLink") + "" : "";
        // The "event" key takes priority over "eventName"; with neither, the event name is empty.
        String eventName = pushNotificationData.containsKey("event") ? pushNotificationData.get("event") + "" : pushNotificationData.containsKey("eventName") ? pushNotificationData.get("eventName") + "" : "";
        String uiData = pushNotificationData.containsKey("uiData") ? pushNotificationData.get("uiData") + "" : "";

        // An empty or invalid uiData leaves an empty JSONObject. Every optString fallback below
        // then returns an empty string instead of throwing.
        JSONObject uiDataJson = new JSONObject();
        try {
            uiDataJson = new JSONObject(uiData);
        } catch (JSONException e) {
            AppLogger.error(e);
        }

        // The identifier comes from pushId first, else uiData's identifier. The visit id comes
        // from preApprovalId first, else the same uiData identifier.
        String identifier = pushNotificationData.containsKey("pushId") ? pushNotificationData.get("pushId") + "" : uiDataJson.optString("identifier");
        String visitId = pushNotificationData.containsKey("preApprovalId") ? pushNotificationData.get("preApprovalId") + "" : uiDataJson.optString("identifier");
        String visitorPhone = pushNotificationData.containsKey("visitorPhone") ? pushNotificationData.get("visitorPhone") + "" : uiDataJson.optString("phone");
        String visitorType = pushNotificationData.containsKey("visitorType") ? pushNotificationData.get("visitorType") + "" : uiDataJson.optString("visitorType");
        // Without a societyId in the payload, the society currently stored by DoorUtilities is
        // used.
        String societyId = pushNotificationData.containsKey("societyId") ? pushNotificationData.get("societyId") + "" : DoorUtilities.getInstance2().getSocietyId(context);
        String sessionId = pushNotificationData.containsKey("APP-SESSION-ID") ? pushNotificationData.get("APP-SESSION-ID") + "" : "";
        // Both flags default to true when absent. When present, they are true only for the text
        // "true", ignoring case.
        Boolean homeRedirect = pushNotificationData.containsKey("homeRedirect") ? "true".equalsIgnoreCase((String) pushNotificationData.get("homeRedirect")) : true;
        Boolean showDefaultCard = pushNotificationData.containsKey("showDefaultCard") ? "true".equalsIgnoreCase((String) pushNotificationData.get("showDefaultCard")) : true;

        // cardIds is expected to be a JSON array of strings. For example, ["a","b"] gives the list
        // [a, b]. Malformed text is logged and leaves the list with whatever was read before the
        // error.
        ArrayList<String> cardIdsList = new ArrayList<>();
        if (pushNotificationData.containsKey("cardIds")) {
            String cardIdsString = pushNotificationData.get("cardIds") + "";
            try {
                JSONArray cardIdsJson = new JSONArray(cardIdsString);
                for (int ind = 0; ind < cardIdsJson.length(); ind++) {
                    cardIdsList.add(cardIdsJson.getString(ind));
                }
            } catch (JSONException e) {
                AppLogger.error(e);
            }
        }

        // The new notification id is saved against the visit id before the checks below. A later
        // REMOVE_NOTI_SCREEN or repeat push can then find and cancel it.
        DoorUtilities.getInstance2().saveNotificationId(notificationId, visitId);
        // initiatedDate is a millisecond time on the same clock as System.currentTimeMillis. For
        // example, a push initiated 150,000 ms ago gives 150 s, which exceeds the default
        // approval_ttl of 120. Two events are logged and nothing is shown. A non-numeric value
        // throws a NumberFormatException, which is not caught here and reaches onMessageReceived's
        // handler.
        if (pushNotificationData.containsKey("initiatedDate")) {
            long timeDifference = System.currentTimeMillis() - Long.parseLong(String.valueOf(pushNotificationData.get("initiatedDate")));

            PrefsManager.getInstance().putString(context, "approvalNotificationReceivedTime", pushNotificationData.get("initiatedDate").toString());
            int seconds = (int) (timeDifference / 1000);
            // The stored int is turned into text and parsed back, which gives the same number, 120
            // when unset.
            int defaultPushTime = Integer.parseInt(PrefsManager.getInstance().getInt(context, "approval_ttl", 120) + "");
            if (seconds > defaultPushTime) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("second", "" + seconds);
                eventMap.put("approval_ttl", "" + defaultPushTime);
                DoorUtilities.getInstance2().logEventWithContext(context, "notification_time_difference", eventMap);
                DoorUtilities.getInstance2().logEventWithContext(context, "notification_time_over", null);
                return;
            }
        }

        String userEmail = PrefsManager.getInstance().getString(context, "user_email", "");

        // Approval notifications are shown only when a user email is stored.
        if (userEmail == null || userEmail.equalsIgnoreCase("")) {
            return;
        }
        try {
            if (isBottomSheet) {
                // The bottom-sheet variant defaults to showing allow as button1 and deny as
                // button2. A value that is not JSON-object text throws a JSONException, handled by
                // the catch below.
                JSONObject button1 = pushNotificationData.containsKey("button1") ? new JSONObject(pushNotificationData.get("button1").toString()) : new JSONObject("{\"show\":true,\"title\":\"allow\"}");
                JSONObject button2 = pushNotificationData.containsKey("button2") ? new JSONObject(pushNotificationData.get("button2").toString()) : new JSONObject("{\"show\":true,\"title\":\"deny\"}");
                showVisitApprovalNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, type, eventName, remoteMessage.getMessageId(), button1, button2, visitId, identifier, false, uiData, false, societyId, visitorType, visitorPhone, cardIdsList, ApprovalType.VISIT_PASS, homeRedirect, showDefaultCard, sessionId);
            } else {
                // The classic approval path reads the visitor health fields and the courier flag
                // from uiData. Its buttons stay null when absent, so no standard actions are
                // added.
                String selectedProfileLog = pushNotificationData.containsKey("profile") ? pushNotificationData.get("profile") + "" : null;
                String vt = uiDataJson.optString("visitorTemperature");
                String isVisitorWearMask = uiDataJson.optString("isVisitorWearMask");
                String vhv = uiDataJson.optString("visitorHealthValue");
                boolean collectCourier = true;
                // Courier collection stays enabled unless uiData explicitly carries
                // manage_courier.
                if (uiDataJson.has("manage_courier")) {
                    collectCourier = uiDataJson.optBoolean("manage_courier");
                }
                String doorAppNotificationType = pushNotificationData.containsKey("doorAppNotificationType") ? pushNotificationData.get("doorAppNotificationType") + "" : "";
                JSONObject button1 = pushNotificationData.containsKey("button1") ? new JSONObject(pushNotificationData.get("button1").toString()) : null;
                JSONObject button2 = pushNotificationData.containsKey("button2") ? new JSONObject(pushNotificationData.get("button2").toString()) : null;
                String identifier1 = pushNotificationData.containsKey("identifier") ? pushNotificationData.get("identifier").toString() : null;
                String profileId = pushNotificationData.containsKey("profileId") ? pushNotificationData.get("profileId").toString() : null;
                showApprovalNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, type, eventName, remoteMessage.getMessageId(), button1, button2, identifier1, profileId, selectedProfileLog, identifier, isVisitorWearMask, vt, vhv, collectCourier, uiData, false, doorAppNotificationType, societyId, visitId);
            }
        } catch (JSONException e) {
            AppLogger.error(e);
            // A malformed button payload ends here with a logged event and no notification.
            DoorUtilities.getInstance2().logEventWithContext(context, "approval_notification_exception_1", null);
        }
    }

    /**
     * Returns true when the app-wide notification setting is off. On Android 8 and later with a
     * channel id, it also returns true when the channel is missing or set to IMPORTANCE_NONE. The
     * "notification_disabled" event is logged only in the second case where the channel exists.
     * Before Android 8, or with a null id, the channel check is skipped and the result is false.
     */
    public static Boolean isNotificationDisabled(final String notificationChannelId) {
        if (DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance())) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannelId != null) {
            NotificationChannel channel = DoorUtilities.getNotificationChannel(notificationChannelId);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                DoorUtilities.getInstance2().logEventWithContext(DoorAppController.getInstance(), "notification_disabled", null);
                return true;
            }
            return channel == null || channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
        }
        return false;
    }

    private void logNotificationReceived(Map data, RemoteMessage remoteMessage) {

        // The FCM data map passed in is extended in place with the permission state and message id
        // before the whole map is logged as the PushNotification event.
        data.put("perDisable", isNotificationDisabled(channelId).toString() + "");
        data.put("messageId", remoteMessage.getMessageId() + "");
        DoorUtilities.getInstance2().logEventWithContext(DoorAppController.getInstance(), "PushNotification", data);

        String type = (String) data.get("messageType");
        String title = (String) data.get("title");
        String noti_time = (String) data.get("initiatedDate");
        String bigMessage = (String) data.get("bigMessage");
        String smallMessage = (String) data.get("smallMessage");
        // gaView and gaClick are set here before expiresAfter is parsed. A bad expiresAfter value
        // therefore still leaves the new gaView and gaClick for the builders, while expiryMillis
        // keeps its previous value.
        this.gaView = (String) data.get("gaView");
        gaClick = (String) data.get("gaClick");
        String thirdPartyViewUrl = (String) data.get("thirdPartyViewUrl");
        String deepLink = data.containsKey("deepLink") ? (String) data.get("deepLink") : null;
        String hybridUrl = data.containsKey("hybridUrl") ? (String) data.get("hybridUrl") : null;
        // expiresAfter is in milliseconds; default 86400000 is 24 hours. A non-numeric value
        // throws and the call ends without tracking.
        expiryMillis = data.containsKey("expiresAfter") ? Long.parseLong((String) data.get("expiresAfter")) : 86400000;

        // Tracking uses hybridUrl, or the deep link when hybridUrl is empty.
        if (TextUtils.isEmpty(hybridUrl)) {
            hybridUrl = deepLink;
        }

        final HashMap<String, String> markPropsEvent = new HashMap<>();
        markPropsEvent.put("title", "" + title);
        markPropsEvent.put("initiatedTime", "" + noti_time);
        markPropsEvent.put("bigMessage", "" + bigMessage);
        markPropsEvent.put("doorAppNotificationType", "" + type);
        markPropsEvent.put("smallMessage", "" + smallMessage);
        markPropsEvent.put("permission", "" + isNotificationDisabled(channelId).toString());
        markPropsEvent.put("thirdPartyViewUrl", "" + thirdPartyViewUrl);
        // Every query parameter of that URL is copied into the properties and overwrites a fixed
        // key with the same name. For example, a query of "id=7&title=a" adds id=7 and replaces
        // the title with "a".
        if (hybridUrl != null) {
            markPropsEvent.put("deeplink", hybridUrl);
            Uri uri = Uri.parse(hybridUrl);
            for (String queryParam : uri.getQueryParameterNames()) {
                markPropsEvent.put(queryParam, "" + uri.getQueryParameter(queryParam));
            }
        }
        // A non-empty thirdPartyViewUrl is reported separately through sendBrandUrlEvent.
        if (!TextUtils.isEmpty(thirdPartyViewUrl)) {
            DoorUtilities.getInstance2().sendBrandUrlEvent(thirdPartyViewUrl);
        }
        // The tracked screen is gaView, or "PushNotification" when gaView is null or empty.
        DoorUtilities.getInstance2().sendTrackingEvent("NOTIFICATION", remoteMessage.getMessageId() + "", AnalyticsAction.RECIEVED.name(), !TextUtils.isEmpty(gaView) ? gaView : "PushNotification", channelId, markPropsEvent);
    }


    /**
     * Non-forum wrapper: no subtitle and isForum false, so displayNotification groups the post
     * under the channelGroupId summary.
     */
    private void showNotificationWithImage(NotificationCompat.Builder builder, int id, String ga, int requestCode, String tag, Bitmap bitmap)
    {
        loadImageAndShow(builder, id, requestCode, tag, ga, bitmap, null, false);
    }

    /**
     * Sets the large icon and then posts. A supplied bitmap is used at once. A null URL gives the
     * bundled image at once. Otherwise Glide loads the URL asynchronously, and the notification is
     * posted from the Glide callback after onMessageReceived may already have returned. An empty
     * URL is not null, so it reaches Glide, fails and falls back to the bundled image.
     */
    private void loadImageAndShow(final NotificationCompat.Builder builder, final int id, final int requestCode, final String tag, final String ga, Bitmap bitmap, String s, boolean isForum) {
        if (bitmap != null)
        {
            builder.setLargeIcon(bitmap);
            displayNotification(builder, id, requestCode, tag, s, isForum);
            return;
        }
        if (ga == null)
        {
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.img_notification));
            displayNotification(builder, id, requestCode, tag, s, isForum);
        } else {
            RequestBuilder<Bitmap> rb = Glide
                    .with(getApplicationContext())
                    .asBitmap().load(ga).fitCenter();
            // CustomTarget created without a size requests the original image size. The builder is
            // captured, so callers must not change it after this call.
            rb.into(
                    new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        // On a failed load the bundled image is used so the notification is still
                        // posted.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            AppLogger.debug("DoorFirebaseMessagingSe", "onLoadFailed: large notification image loading failed");
                            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.img_notification));
                            displayNotification(builder, id, requestCode, tag, s, isForum);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            builder.setLargeIcon(resource);
                            displayNotification(builder, id, requestCode, tag, s, isForum);
                        }
                    }
            );
        }

    }

    /**
     * Builds the notification, hides the platform right icon and posts under the given tag, then
     * posts or updates the group summary. The tag must be repeated to cancel the post.
     * stopRingtoneTick does that for forum posts, which use the forum id as their tag.
     */
    private void displayNotification(NotificationCompat.Builder builder, int id, int requestCode, String tag, String channel_id, boolean isForum) {
        Notification notification = builder.build();
        // hide the platform right icon in the notification views
        int nCUniIntentFlagId = getApplicationContext().getResources().getIdentifier(
                "right_icon", "id", android.R.class.getPackage().getName());
        // The framework right_icon id may be absent; 0 means not found, so nothing is hidden.
        // View.INVISIBLE keeps the layout space.
        if (nCUniIntentFlagId != 0) {
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);

            }
            if (notification.bigContentView != null) {
                notification.bigContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
        }

        notificationManager.notify(tag, id, notification);
        // Forum posts get a summary id derived from the group name: HashCodeBuilder(11, 5) gives
        // (11*5 + hashCode)*5 + 5. For example, "A" has hashCode 65 and gives 605. Each forum
        // group thus gets its own summary, while other notifications share channelGroupId.
        int googleGroupNotificationId = !TextUtils.isEmpty(channel_id) && isForum ? new HashCodeBuilder(11, 5).append(channel_id).append(5).toHashCode() : channelGroupId;
        postSimpleNotification(googleGroupNotificationId, notificationManager, channel_id, isForum);
    }

    /**
     * Returns at once while the chat screen is visible. The message is converted for emoji and
     * mentions and then stored. All stored messages of the thread are rebuilt into one
     * MessagingStyle and posted under the thread's first notification id, so a new message
     * replaces the earlier notification. Any exception inside is logged and nothing is shown.
     */
    private void notifyChatMessage(DoorFirebaseMessagingService pushNotificationReceiverService, final int notificationID, String title, String bigMessage, String formattedBigTextGa, String uniqueCode, String societyId, final String threadId) {
        AppLogger.verbose("chat_notification", "received ID: notifyAboutCheckinCheckOut deepLink chat message : " + bigMessage + ",threadId:" + threadId);
        if (ChatActivity.chatVisible)
            return;

        // Recreated when null, because the static list is public and could be cleared elsewhere in
        // the process.
        if (chatMessages == null)
            chatMessages = new ArrayList<>();

        // Emoji formatting runs before mentions are resolved to names, and an empty message skips
        // both steps.
        if (!TextUtils.isEmpty(bigMessage)) {
            String bigMessageWithEmoji = TextFormatter.format(bigMessage);
            bigMessage = DoorUtilities.getInstance2().resolveMentionsToNames(new SpannableStringBuilder(bigMessageWithEmoji));
        }
        try {
            String userName;
            // Display name from the title. Titles over 10 characters keep their first 9 with an
            // uppercase first letter if it is alphabetic, so "gate keeper desk" gives "Gate keep".
            // Titles of 2 to 10 characters get an uppercase first letter, so "ab" gives "Ab". A
            // single character stays as it is. A null title throws, and the catch below drops the
            // message.
            if (title.length() > 10) {
                userName = title.substring(0, 9);
                if (Character.isAlphabetic(userName.charAt(0))) {
                    userName = (userName.substring(0, 1).toUpperCase()) + userName.substring(1, userName.length());
                }
            } else if (title.length() > 1) {
                userName = title.substring(0, 1).toUpperCase() + title.substring(1, title.length());
            } else {
                userName = title;
            }

            if (!TextUtils.isEmpty(userName)) {
                chatMessages.add(new ChatModel(bigMessage, threadId, userName, notificationID));
            } else {
                String fallbackName = title.length() > 8 && Character.isAlphabetic(title.charAt(0))
                        ? (title.substring(0, 1).toUpperCase()) + title.substring(1, title.length()) : title;
                chatMessages.add(new ChatModel(bigMessage, threadId, fallbackName, notificationID));
            }
            // The message is stored before this login check, so a logged-out device still collects
            // it but posts nothing.
            String userEmail = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
            if (userEmail == null || userEmail.equalsIgnoreCase("")) {
                return;
            }
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle("Me");
            int id = 0;
            // Example: thread T holds entries with ids 100 and 200, and the new message has 300.
            // id becomes 100, the later entries are rewritten to 100, and all three messages are
            // posted under id 100. Every message is stamped with the current time rather than its
            // arrival time.
            for (ChatModel chat : chatMessages) {
                if (chat.getThreadId() != null && chat.getThreadId().equalsIgnoreCase(threadId)) {
                    if (id == 0) {
                        id = chat.getNotificationId();
                    } else {
                        chat.setNotificationId(id);
                    }
                    messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(DoorUtilities.buildStyledText(chat.getText()),
                            System.currentTimeMillis(), chat.getName()));
                }
            }


            // Assigned before setupNotificationChannel, which skips creation while the static
            // manager is null.
            notificationManager = (NotificationManager) DoorAppController.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            setupNotificationChannel(channelId, channelName, channelDescription, false);


            PendingIntent replyPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The reply PendingIntent uses the thread's shared id as both request code and
                // "notificationId" extra, so replies target the single stacked notification. It is
                // mutable so that the reply text can be written into the broadcast.
                replyPendingIntent = PendingIntent.getBroadcast(DoorAppController.getInstance().getApplicationContext(), (id != 0 ? id : notificationID),
                        new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                                .putExtra("keyintenthelp", 101)
                                .putExtra("notificationId", (id != 0 ? id : notificationID))
                                .putExtra("chatThreadId", threadId)
                                .putExtra("societyId", societyId)
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                replyPendingIntent = PendingIntent.getBroadcast(DoorAppController.getInstance().getApplicationContext(), (id != 0 ? id : notificationID),
                        new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                                .putExtra("keyintenthelp", 101)
                                .putExtra("notificationId", (id != 0 ? id : notificationID))
                                .putExtra("chatThreadId", threadId)
                                .putExtra("societyId", societyId)
                        , PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Key for the string that's delivered in the action's intent.
            RemoteInput remoteInput = new RemoteInput.Builder("ChatReply")
                    .setLabel(getString(R.string.notification_reply_with_enter))
                    .build();
            // The typed text arrives under the RemoteInput key "ChatReply", which differs from the
            // forum reply key.
            NotificationCompat.Action replyAction =
                    new NotificationCompat.Action.Builder(R.drawable.ic_chat_reply,
                            getString(R.string.notification_reply), replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .build();


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoorAppController.getInstance().getApplicationContext(), channelId)
                    .setColor(ContextCompat.getColor(DoorAppController.getInstance().getApplicationContext(), R.color.sea_feather))
                    .setSmallIcon(R.drawable.ic_art_track)
                    .setLargeIcon(BitmapFactory.decodeResource(DoorAppController.getInstance().getApplicationContext().getResources(), R.drawable.img_notification))
                    .setContentTitle("You have a new message")
                    .setTicker("You have a new message")
                    .addAction(replyAction)
                    .setAutoCancel(true)
                    .setTimeoutAfter(expiryMillis)
                    .setGroup(channelName)
                    .setChannelId(channelId)
                    .setContentText(DoorUtilities.buildStyledText(bigMessage));

            // DEFAULT_ALL asks for the default sound, vibration and lights, which matter before
            // Android 8. From Android 8 the channel controls them.
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);


            Intent resultIntent = new Intent(DoorAppController.getInstance().getApplicationContext(), DoorSplashScreen.class);

            AppLogger.warn("chat_notification", "chatlistsize:" + chatMessages.size());
            // The multiple-message flag counts every stored chat message across all threads, not
            // only this thread.
            if (chatMessages.size() > 1) {
                resultIntent.putExtra("isMultipleMessage", true);
            } else {
                resultIntent.putExtra("isMultipleMessage", false);
            }

            resultIntent.putExtra("chatSocietyId", societyId);
            resultIntent.putExtra("chatThreadId", threadId);
            // NEW_TASK is required to start an activity from a service context, and SINGLE_TOP
            // reuses an existing splash instance on top.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.putExtra("uniqueCode", "" + this.uniqueCode);
            resultIntent.putExtra("gaClick", gaClick);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(DoorAppController.getInstance().getApplicationContext());
            stackBuilder.addNextIntent(resultIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The content intent's request code is the new push id, not the shared thread id,
                // and FLAG_CANCEL_CURRENT replaces any earlier match.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                mBuilder.setContentIntent(resultPendingIntent);
            } else {
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
            }
            // Only the last 10 messages are kept, copied into a new list.
            if (chatMessages.size() > 10)
                chatMessages = new ArrayList<>(chatMessages.subList(chatMessages.size() - 10, chatMessages.size()));
            NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
            bigTextS.setBigContentTitle("You have a new message");

            mBuilder.setStyle(messagingStyle);
            mBuilder.setAutoCancel(true);
            // The dismiss intent also carries the thread id, so the dismiss receiver can tell
            // which conversation was swiped away.
            mBuilder.setDeleteIntent(buildDismissIntentWithChannel(notificationID, DoorAppController.getInstance().getApplicationContext(), "CHAT", "chat_message", this.uniqueCode, threadId));
            AppLogger.warn("chat_notification", "new notification: chat:" + chatMessages.size());
            AppLogger.debug("DoorFirebaseMessagingSe", String.valueOf(id != 0 ? id : notificationID));
            // Posted under "chat_tag" with the shared thread id, so cancelling it needs both.
            // Request code 153 is passed along but not used when posting.
            showNotificationWithImage(mBuilder, (id != 0 ? id : notificationID), channelImageUrl, 153, "chat_tag", null);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Returns while the forum detail screen is resumed or the user is logged out. Otherwise it
     * stores the message and adds a reply action only for replies and new posts, not likes. It
     * opens the forum detail with Home beneath it and posts under the forum id as tag, grouped by
     * the per-society channel name.
     */
    private void notifyForumMessage(DoorFirebaseMessagingService pushNotificationReceiverService, final int notificationID, String title, String bigMessage, String formattedBigTextGa, String uniqueCode, String societyId, String forumId, String replyId, String imageUrl, boolean isForumOrReplyLike, String channelId, String channelName, String forumData, String subTitle) {
        AppLogger.verbose("DoorFirebaseMessagingSe", "received ID: notifyAboutCheckinCheckOut deepLink chat message : " + bigMessage);
        if (ForumDetailOrReplyActivity.isResumed)
            return;


        // Unlike the chat path, the login check runs before the message is stored, so logged-out
        // devices keep nothing.
        String userEmail = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
        if (userEmail == null || userEmail.equalsIgnoreCase("")) {
            return;
        }
        if (forumMessages == null)
            forumMessages = new ArrayList<>();

        if (!TextUtils.isEmpty(bigMessage)) {
            String bigMessageWithEmoji = TextFormatter.format(bigMessage);
            bigMessage = DoorUtilities.getInstance2().resolveMentionsToNames(new SpannableStringBuilder(bigMessageWithEmoji));
        }
        // The forum id takes the thread slot of ChatModel so stopRingtoneTick can later find and
        // cancel these posts.
        forumMessages.add(new ChatModel(bigMessage, forumId, null, notificationID));


        notificationManager = (NotificationManager) DoorAppController.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created under the per-society forum name passed in, with the description
        // taken from the instance field.
        setupNotificationChannel(channelId, channelName, channelDescription, false);

        NotificationCompat.Action replyAction = null;

        // Likes have no reply box; only FORUM_REPLY and FORUM_CREATION pushes get an inline reply.
        if (!isForumOrReplyLike) {
            PendingIntent replyPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Reply broadcast keyed by the push id, carrying the society, forum and reply ids;
                // it is mutable so that the reply text can be added.
                replyPendingIntent = PendingIntent.getBroadcast(DoorAppController.getInstance().getApplicationContext(), notificationID,
                        new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                                .putExtra("keyintenthelp", 101)
                                .putExtra("notificationId", notificationID)
                                .putExtra("societyId", societyId)
                                .putExtra("forumId", forumId)
                                .putExtra("replyId", replyId)
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                replyPendingIntent = PendingIntent.getBroadcast(DoorAppController.getInstance().getApplicationContext(), notificationID,
                        new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActionReceiver.class)
                                .putExtra("keyintenthelp", 101)
                                .putExtra("notificationId", notificationID)
                                .putExtra("societyId", societyId)
                                .putExtra("forumId", forumId)
                                .putExtra("replyId", replyId)
                        , PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // Key for the string that's delivered in the action's intent.
            RemoteInput remoteInput = new RemoteInput.Builder("NotificationReply")
                    .setLabel(getString(R.string.notification_reply_with_enter))
                    .build();

            replyAction =
                    new NotificationCompat.Action.Builder(R.drawable.ic_chat_reply,
                            getString(R.string.notification_reply), replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .build();
        }


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoorAppController.getInstance().getApplicationContext(), channelId)
                .setColor(ContextCompat.getColor(DoorAppController.getInstance().getApplicationContext(), R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setLargeIcon(BitmapFactory.decodeResource(DoorAppController.getInstance().getApplicationContext().getResources(), R.drawable.img_notification))
                .setContentTitle(title)
                .setTicker(title)
                .setGroup(channelName)
                .setChannelId(channelId)
                .setAutoCancel(true)
                .setTimeoutAfter(expiryMillis)
                .setContentText(DoorUtilities.buildStyledText(bigMessage));
        if (replyAction != null && !isForumOrReplyLike)
            mBuilder.addAction(replyAction);

        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        Intent resultIntent = new Intent(DoorAppController.getInstance().getApplicationContext(), ForumDetailOrReplyActivity.class);

        AppLogger.warn("chat_notification", "forumList:" + forumMessages.size());
        if (forumMessages.size() > 1) {
            resultIntent.putExtra("isMultipleForumMessage", true);
        } else {
            resultIntent.putExtra("isMultipleForumMessage", false);
        }
        // This event is logged each time a forum notification is built, not when it is tapped.
        DoorUtilities.getInstance2().logEventWithContext(this, "notification_forumlike_open", null);
        resultIntent.putExtra("chatSocietyId", societyId);
        resultIntent.putExtra("chatForumId", forumId);
        resultIntent.putExtra("chatReplyId", replyId);
        resultIntent.putExtra("isForumOrReplyLike", isForumOrReplyLike);
        resultIntent.putExtra("uniqueCode", "" + this.uniqueCode);
        resultIntent.putExtra("directForumPage", "true");
        resultIntent.putExtra("gaClick", gaClick);
        // forumData is passed on only when present; the onMessageReceived call passes an empty
        // string when the payload lacks it.
        if (forumData != null)
            resultIntent.putExtra("forumData", forumData);

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Two entries make Back from the forum detail land on Home rather than closing the app,
        // and both carry directForumPage.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(DoorAppController.getInstance().getApplicationContext());
        Intent resultIntent1 = new Intent(pushNotificationReceiverService, HomeActivity.class);
        resultIntent1.putExtra("directForumPage", "true");
        stackBuilder.addNextIntent(resultIntent1);
        stackBuilder.addNextIntent(resultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            mBuilder.setContentIntent(resultPendingIntent);
        } else {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        }

        // The forum style uses the summaryText from the push as its summary and passes the text
        // through buildStyledText.
        mBuilder.setStyle(buildNotificationStyle(bigMessage, title, imageUrl, true, subTitle));

        mBuilder.setAutoCancel(true);
        mBuilder.setDeleteIntent(buildDismissIntent(notificationID, DoorAppController.getInstance().getApplicationContext(), "CHAT", "chat_message", this.uniqueCode));
        AppLogger.warn("chat_notification", "new notification::" + chatMessages.size());
        // Tag is the forum id and the group key is the society channel name. isForum true sends
        // the summary to "forum_tag" with an id hashed from that name.
        loadImageAndShow(mBuilder, notificationID, 154, forumId, channelImageUrl, null, channelName, true);
    }

    /**
     * Plays a raw resource from this package by name, after trimming surrounding spaces. An empty
     * name does nothing. A missing resource or a null ringtone throws, and the exception is only
     * logged.
     */
    private void playRingtone(String resourceName) {
        try {
            if (TextUtils.isEmpty(resourceName)) {
                return;
            }
            String uriString = "raw/" + resourceName.trim();
            final Uri uri = Uri.parse("android.resource://com.app.nobrokerhood/" + uriString);
            final Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
            r.play();
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Reports the id to the backend with status "RECEIVED" through ApiRepository.
     */
    private void markPushReceived(String pushId) {
        new ApiRepository().reportReceived(pushId, "RECEIVED");
    }

    /**
     * Acknowledges only payloads carrying pushId. replace removes every "0:" in the text, so
     * "0:abc" gives "abc" and "x0:y" gives "xy".
     */
    private void markPushIdReceived(HashMap<String, Object> data) {
        if (data != null && data.containsKey("pushId")) {
            markPushReceived(data.get("pushId").toString().replace("0:", ""));
        }
    }

    private void showPacCard(RemoteMessage remoteMessage) {
        // Builds a check-in detail card from the raw FCM fields only, not from the "data" map. If
        // uiData is absent or not a JSON object, the parse fails, the exception is logged and
        // nothing is shown. A missing messageType fails in the same way.
        DoorAppController.getInstance().isReceiverRegistered = false;
        final HashMap<String, Object> data = new HashMap<>();
        data.putAll(remoteMessage.getData());
        DoorUtilities.getInstance2().logEventWithContext(this, "notification_received_button", null);
        String selectedProfileLog = data.containsKey("profile") ? data.get("profile").toString() : null;
        String title = data.containsKey("title") ? data.get("title").toString() : null;
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.default_notification_title);
        }
        String bigMessage = data.containsKey("bigMessage") ? data.get("bigMessage").toString() : null;
        String smallMessage = data.containsKey("smallMessage") ? data.get("smallMessage").toString() : null;
        String deepLink = data.containsKey("deepLink") ? data.get("deepLink").toString() : null;
        String event = data.containsKey("eventName") ? data.get("eventName").toString() : null;
        String uiData = data.containsKey("uiData") ? data.get("uiData").toString() : null;
        String activity = data.containsKey("entityContextType") ? data.get("entityContextType").toString() : null;
        try {

            JSONObject uiJsonData = new JSONObject(uiData);
            // pushId takes priority as identifier, then uiData's identifier, then an empty string.
            String identifier = data.containsKey("pushId") ? data.get("pushId").toString() : uiJsonData.has("identifier") ? uiJsonData.optString("identifier") : "";
            String visitorType = uiJsonData.has("visitorType") ? uiJsonData.optString("visitorType") : null;
            String company = uiJsonData.has("company") ? uiJsonData.optString("company") : null;
            String subCompany = uiJsonData.has("subCompany") ? uiJsonData.optString("subCompany") : null;
            String pageSource = uiJsonData.has("pageSource") ? uiJsonData.optString("pageSource") : null;
            String visitorName = uiJsonData.has("visitorName") ? uiJsonData.optString("visitorName") : null;
            String visitorFlat = uiJsonData.has("apartmentName") ? uiJsonData.optString("apartmentName") : null;
            String visitorSociety = uiJsonData.has("visitorSociety") ? uiJsonData.optString("visitorSociety") : null;
            String photo = uiJsonData.has("visitorPhoto") ? uiJsonData.optString("visitorPhoto") : null;
            String societyId = data.containsKey("societyId") ? data.get("societyId").toString() : null;
            String apartmentId = data.containsKey("apartmentId") ? data.get("apartmentId").toString() : null;
            String hybridUrl = data.containsKey("hybridUrl") ? data.get("hybridUrl").toString() : null;

            // isCheckInDetail true: the channel keeps its sound, no auto-approve ringtone plays,
            // and the full-screen intent carries these visitor details.
            showVisitorNotification(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, smallMessage, deepLink, data.get("messageType").toString(), event, remoteMessage.getMessageId(), identifier, selectedProfileLog, societyId, apartmentId, hybridUrl, visitorType, company, subCompany, pageSource, visitorName, visitorFlat, photo, visitorSociety, true, activity);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Thin wrapper that forwards to markMessageDelivered.
     */
    private void reportMessageReceived(String societyId, String threadId, String messageType) {
        markMessageDelivered(societyId, threadId, messageType);
    }

    /** Tells the backend that the push for this chat thread or forum post reached the device. */
    private void markMessageDelivered(String societyId, String threadId, String messageType) {
        // Without a thread id nothing is logged or reported. Otherwise the thread id itself is
        // reported as the received id.
        if (TextUtils.isEmpty(threadId)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("societyId", societyId);
        map.put("threadId", threadId);
        map.put("messageType", messageType);
        DoorUtilities.getInstance2().logEventWithContext(this, "message_delivered", map);
        new ApiRepository().reportReceived(threadId, "RECEIVED");
    }

    /** Removes the notifications shown for this forum post (tagged with its id) and forgets them. */
    private void stopRingtoneTick(String forumId, String tag) {
        // The iterator's remove is used so entries can be dropped while looping without a
        // ConcurrentModificationException. Matching ignores case, and the cancel uses the forum id
        // as tag, as notifyForumMessage posts it. The group summary under "forum_tag" is left in
        // place.
        AppLogger.debug(tag, "stopRingtoneTick forumId: " + forumId);
        if (forumMessages == null) return;
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.Iterator<ChatModel> it = forumMessages.iterator();
        while (it.hasNext()) {
            ChatModel model = it.next();
            if (forumId.equalsIgnoreCase(model.getThreadId())) {
                manager.cancel(forumId, model.getNotificationId());
                it.remove();
            }
        }
    }

    /**
     * Uses two intents to DoorSplashScreen. intent is the tap action. newIntent is both the
     * full-screen intent and an activity started directly, so the banner screen opens even before
     * the notification is posted. isCheckInDetail false, the auto-approved case, creates a silent
     * channel and plays the auto_approve ringtone. true leaves the channel sound and pre-fills
     * visitor details.
     */
    private void showVisitorNotification(Context context, int notificationId, String title, String bigMessage,
                                         String smallMessage, String deepLink, String messageType, String eventName, String uniqueCode, String visitId,
                                         String visitJson, String societyId, String apartmentId, String hybridUrl, String visitorType,
                                         String company, String subCompany, String pageSource, String visitorName, String visitorFlat,
                                         String visitorImage, String visitorSociety, Boolean isCheckInDetail, String activity) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DoorFirebaseMessagingService.lastNotificationId = notificationId;
        // Auto-approved alerts use a silent channel because their sound comes from playRingtone
        // below.
        setupNotificationChannel(channelId, channelName, channelDescription, !isCheckInDetail);
        Intent intent = new Intent(DoorAppController.getInstance().getApplicationContext(), DoorSplashScreen.class);
        intent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("deeplink", deepLink);
        intent.putExtra("gaClick", gaClick);
        intent.putExtra("visitId", visitId);
        intent.putExtra("notificationId", notificationId);

        if (societyId != null)
            intent.putExtra("societyId", societyId);

        if (apartmentId != null)
            intent.putExtra("apartmentId", apartmentId);

        if (!TextUtils.isEmpty(hybridUrl)) {
            intent.putExtra("hybridUrl", hybridUrl);
        }

        Intent newIntent = new Intent(DoorAppController.getInstance().getApplicationContext(), DoorSplashScreen.class);
        // Check-in detail cards start with status "approved" and the banner deep link. The
        // visitJson block below may replace both.
        if (isCheckInDetail) {
            newIntent.putExtra("visitorType", visitorType);
            newIntent.putExtra("company", company);
            newIntent.putExtra("subCompany", subCompany);
            newIntent.putExtra("pageSource", pageSource);
            newIntent.putExtra("visitorName", visitorName);
            newIntent.putExtra("visitorFlat", visitorFlat);
            newIntent.putExtra("visitorImage", visitorImage);
            newIntent.putExtra("visitorSociety", visitorSociety);
            newIntent.putExtra("fromCheckIN", true);
            newIntent.putExtra("societyId", societyId);
            newIntent.putExtra("notificationStatus", "approved");
            newIntent.putExtra("deeplink", "BannerCardActivity");
            newIntent.putExtra("notificationId", notificationId);

        }

        // Copies names from the nested visit JSON into the banner intent. The tap intent gets them
        // too only for a BannerCardActivity deep link. optString returns an empty string rather
        // than null, so once the parent object exists the value is copied even when the field is
        // absent.
        if (visitJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(visitJson);
                if (jsonObject.optJSONObject("visit") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("visitingApartment") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("visitingApartment").optString("name") != null
                ) {
                    newIntent.putExtra("visitorFlat", jsonObject.optJSONObject("visit").optJSONObject("visitingApartment").optString("name"));
                    // A null deep link throws here. The catch below then stops the copying and
                    // keeps the extras already set.
                    if (deepLink.equalsIgnoreCase("BannerCardActivity")) {
                        intent.putExtra("visitorFlat", jsonObject.optJSONObject("visit").optJSONObject("visitingApartment").optString("name"));
                    }

                }
                if (jsonObject.optJSONObject("visit") != null &&
                        jsonObject.optJSONObject("visit").optString("visitorName") != null &&
                        jsonObject.optString("accompanyingGuests") != null) {

                    newIntent.putExtra("visitorName", jsonObject.optJSONObject("visit").optString("visitorName"));
                    if (deepLink.equalsIgnoreCase("BannerCardActivity")) {
                        intent.putExtra("visitorName", jsonObject.optJSONObject("visit").optString("visitorName"));
                    }
                }
                if (jsonObject.optJSONObject("visit") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("society") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("society").optString("name") != null) {

                    newIntent.putExtra("visitorSociety", jsonObject.optJSONObject("visit").optJSONObject("society").optString("name"));
                    if (deepLink.equalsIgnoreCase("BannerCardActivity")) {
                        intent.putExtra("visitorSociety", jsonObject.optJSONObject("visit").optJSONObject("society").optString("name"));
                    }
                }
                if (jsonObject.optJSONObject("visit") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("visitorProfile") != null &&
                        jsonObject.optJSONObject("visit").optJSONObject("visitorProfile").optString("profilePic") != null) {
                    newIntent.putExtra("visitorImage", jsonObject.optJSONObject("visit").optJSONObject("visitorProfile").optString("profilePic"));
                    if (deepLink.equalsIgnoreCase("BannerCardActivity")) {
                        intent.putExtra("visitorImage", jsonObject.optJSONObject("visit").optJSONObject("visitorProfile").optString("profilePic"));
                    }
                }
                // Whenever visitJson parses, the banner status becomes AUTO_APPROVED and the deep
                // link becomes BannerCardActivity, replacing the values set for check-in cards
                // above.
                newIntent.putExtra("notificationStatus", "AUTO_APPROVED");
                newIntent.putExtra("notificationId", notificationId);
                newIntent.putExtra("visitJson", visitJson);
                newIntent.putExtra("deeplink", "BannerCardActivity");

                if (deepLink.equalsIgnoreCase("BannerCardActivity")) {
                    intent.putExtra("notificationStatus", "AUTO_APPROVED");
                    intent.putExtra("notificationId", notificationId);
                    intent.putExtra("visitJson", visitJson);
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }

        newIntent.putExtra("entityContextType", activity);


        // NEW_TASK allows a start from the service context, and CLEAR_TASK removes the app's
        // existing task first.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT, and newIntent carries no data URI. Later pushes
        // therefore reuse this same PendingIntent and overwrite its extras.
        PendingIntent fullscreenPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //Build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentTitle(title)
                .setTicker(title)
                .setChannelId(channelId)
                .setGroup(channelName)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentText(bigMessage)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setSubText(smallMessage)
                .setTimeoutAfter(expiryMillis)
                .setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniqueCode));
        // From Android 10 a full-screen intent is attached. Every version branch also calls
        // startActivity on newIntent directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBuilder.setFullScreenIntent(fullscreenPendingIntent, true);
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            startActivity(newIntent);
        } else {
            // On Android 6 and earlier plain big text is used. From 7 to 9 a decorated custom
            // style is set without custom views.
            if (Build.VERSION.SDK_INT <= 23) {
                NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
                bigTextS.setBigContentTitle(title);
                bigTextS.bigText(bigMessage);
                mBuilder.setStyle(bigTextS);
                startActivity(newIntent);
            } else {
                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                startActivity(newIntent);
            }
        }

        // The tap intent uses the notification id as request code with FLAG_CANCEL_CURRENT, so
        // each visitor notification opens its own extras.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        mBuilder.setContentIntent(resultPendingIntent);

        Notification notification = mBuilder.build();

        // Only the auto-approved case plays the bundled auto_approve sound; the PAC card path
        // stays with the channel's sound.
        if (!isCheckInDetail) {
            playRingtone("auto_approve");
        }
        // Posted without a tag so clearNotification can cancel it by id alone.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Shows the gate approval alert. A 30-second timer calls stopRingtone. The alert uses a silent
     * channel and opens NotificationActivityForApproval with every visit field. It carries custom
     * views with allow and deny buttons, adds standard actions only up to Android 12, and starts
     * the approval activity immediately. The ringer mode then decides vibration and logging before
     * posting under the id.
     */
    private void showApprovalNotification(Context context, int notificationId, String title, String bigMessage,
                                          String smallMessage, String deepLink, String messageType, String eventName, String uniqueCode,
                                          JSONObject button1, JSONObject button2, String visitId, String profileId, String selectedProfileLog,
                                          String identifier, String isVisitorWearMask, String visitorTemperature,
                                          String visitorHealthValue, Boolean isCollectCourierEnabled, String uiData,
                                          Boolean isHideActionButtons, String doorAppNotificationType, String societyId, String draneRenId) {

        // The timer cancels itself after its one run, which ends the timer's own thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                stopRingtone();
                t.cancel();
            }
        }, 30000);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recorded so later code can cancel this alert by id.
        DoorFirebaseMessagingService.lastNotificationId = notificationId;

        setupNotificationChannel(channelId, channelName, channelDescription, true);

        Intent intent = new Intent(DoorAppController.getInstance().getApplicationContext(), NotificationActivityForApproval.class);
        intent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("visitId", visitId);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("profileAndVisitJson", selectedProfileLog);
        intent.putExtra("isVisitorWearMask", isVisitorWearMask);
        intent.putExtra("visitorTemperature", visitorTemperature);
        intent.putExtra("visitorHealthValue", visitorHealthValue);
        intent.putExtra("identifier", identifier);
        intent.putExtra("deeplink", deepLink);
        intent.putExtra("isCollectCourierEnabled", isCollectCourierEnabled);
        intent.putExtra("uiData", uiData);
        intent.putExtra("gaClick", gaClick);
        intent.putExtra("eventName", eventName);
        intent.putExtra("doorAppNotificationType", doorAppNotificationType);
        intent.putExtra("societyId", societyId);
        intent.putExtra("draneRenId", draneRenId);
        // uiData may override the CTA text and enable native launch. A missing viewBtnText key
        // gives an empty string, so the layout's own text stays. Invalid uiData keeps "Take
        // Action" and skips setAdFreeModel without logging.
        boolean homeScreenNativeLaunchEnabled = false;
        String viewBtnText = "Take Action";
        try {
            JSONObject jsonObject = new JSONObject(uiData);
            viewBtnText = jsonObject.optString("viewBtnText");
            homeScreenNativeLaunchEnabled = jsonObject.optBoolean("isNativeLaunch");
            DoorUtilities.getInstance2().setAdFreeModel(societyId, jsonObject.optString("adFreeModel"));
        } catch (JSONException exception) {
        }
        // CLEAR_TASK makes the approval screen the only activity in the task when it is opened.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //open activity on fullscreen
        PendingIntent fullscreenPendingIntent;
        // Request code 0 is shared, but the unique data URI set on this intent keeps each
        // approval's PendingIntent separate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //CUSTOM NOTIFICATION
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        customView.setTextViewText(R.id.notify_title, title);
        customView.setTextViewText(R.id.notify_text, bigMessage);
        // The CTA label is set only when non-empty, so an empty value keeps the layout's default
        // text.
        if (!TextUtils.isEmpty(viewBtnText))
            customView.setTextViewText(R.id.tv_cta, viewBtnText);
        // With native launch the platinum CTA is shown and fires the full-screen intent when
        // tapped. Otherwise the regular CTA row with allow and deny is shown.
        if (homeScreenNativeLaunchEnabled) {
            customView.setViewVisibility(R.id.platinum_cta_stub_container, View.VISIBLE);
            customView.setOnClickPendingIntent(R.id.platinum_cta_stub_container, fullscreenPendingIntent);
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            customView.setViewVisibility(R.id.platinum_cta_stub_container, View.GONE);
            customView.setViewVisibility(R.id.cta_stub_container, View.VISIBLE);
        }


        RemoteViews customViewBig = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);
        customViewBig.setTextViewText(R.id.notify_title, title);
        if (!TextUtils.isEmpty(viewBtnText))
            customViewBig.setTextViewText(R.id.tv_cta, viewBtnText);
        if (homeScreenNativeLaunchEnabled) {
            customViewBig.setViewVisibility(R.id.platinum_cta_stub_container, View.VISIBLE);
            customViewBig.setOnClickPendingIntent(R.id.platinum_cta_stub_container, fullscreenPendingIntent);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            customViewBig.setViewVisibility(R.id.platinum_cta_stub_container, View.GONE);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.VISIBLE);
        }

        // With hidden action buttons, as in the AUTO_APPROVED branch, the CTA row is removed and
        // no allow or deny PendingIntents are created.
        if (isHideActionButtons) {
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            // Here the tag extra is the unique code, whereas createDenyIntent puts the
            // notification id. Allow and deny share the request code and are kept apart by their
            // actions.
            Intent denyIntent = new Intent(context, NotificationActionReceiver.class);
            denyIntent.setAction("deny");
            denyIntent.putExtra("id", "123");
            denyIntent.putExtra("notificationID", notificationId);
            denyIntent.putExtra("messageType", messageType);
            denyIntent.putExtra("uniqueCode", uniqueCode);
            denyIntent.putExtra("notificationTAG", "" + uniqueCode);
            denyIntent.putExtra("visitId", visitId);
            denyIntent.putExtra("eventCategory", messageType + "-" + eventName);
            denyIntent.putExtra("gaClick", gaClick);
            denyIntent.putExtra("societyId", societyId);

            PendingIntent denyPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            customView.setOnClickPendingIntent(R.id.decline_button, denyPendingIntent);
            customViewBig.setOnClickPendingIntent(R.id.decline_button, denyPendingIntent);

            Intent allowIntent = new Intent(context, NotificationActionReceiver.class);
            allowIntent.setAction("allow");
            allowIntent.putExtra("id", "123");
            allowIntent.putExtra("notificationID", notificationId);
            allowIntent.putExtra("messageType", messageType);
            allowIntent.putExtra("uniqueCode", uniqueCode);
            allowIntent.putExtra("notificationTAG", "" + uniqueCode);
            allowIntent.putExtra("visitId", visitId);
            allowIntent.putExtra("eventCategory", messageType + "-" + eventName);
            allowIntent.putExtra("gaClick", gaClick);
            allowIntent.putExtra("societyId", societyId);
            PendingIntent allowPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            customView.setOnClickPendingIntent(R.id.allow_button, allowPendingIntent);
            customViewBig.setOnClickPendingIntent(R.id.allow_button, allowPendingIntent);
        }

        //Build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setBadgeIconType(R.drawable.ic_door_mark)
                .setContentTitle(title)
                .setTicker(title)
                .setChannelId(channelId)
                .setGroup(channelName)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(bigMessage)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setTimeoutAfter(expiryMillis)
                .setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniqueCode));

        // From Android 10 the full-screen intent is attached. The big custom view is used only
        // when buttons are shown, and the approval activity is started straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            mBuilder.setFullScreenIntent(fullscreenPendingIntent, true);
            if (!isHideActionButtons)
                mBuilder.setCustomBigContentView(customViewBig);
            mBuilder.setCustomContentView(customView);
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            startActivity(intent);
        } else {
            // Android 6 and earlier get plain big text. Android 7 to 9 get the same custom views
            // as newer versions, without a full-screen intent.
            if (Build.VERSION.SDK_INT <= 23) {
                NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
                bigTextS.setBigContentTitle(title);
                bigTextS.bigText(bigMessage);
                mBuilder.setStyle(bigTextS);
                startActivity(intent);
            } else {
                if (!isHideActionButtons)
                    mBuilder.setCustomBigContentView(customViewBig);
                mBuilder.setCustomContentView(customView);
                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                startActivity(intent);
            }
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // This replaces the DEFAULT_ALL set above: setDefaults keeps only its last value, so the
        // builder ends with default vibration and lights and no default sound.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE |
                NotificationCompat.DEFAULT_LIGHTS);

        mBuilder.setContentIntent(resultPendingIntent);

        // RemoteViews apply their actions in order, so hiding the CTA here wins over the VISIBLE
        // set earlier when the payload had neither button.
        if (button1 == null && button2 == null) {
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
        }
        // Standard action buttons are added only up to Android 12.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            // button2's action is added before button1's. Titles match "allow", "deny" or "call"
            // ignoring case, and any other title adds nothing. For example,
            // {"show":true,"title":"Deny"} adds a reject action labelled "Deny". The JSON true is
            // read by optString as "true".
            if (button2 != null && button2.optString("show").equalsIgnoreCase("true")) {
                if (button2.optString("title").equalsIgnoreCase("allow")) {
                    mBuilder.addAction(R.drawable.ic_notification_check, "" + button2.optString("title"), createAllowIntent(context, notificationId, messageType, eventName, visitId, mBuilder));
                }
                if (button2.optString("title").equalsIgnoreCase("deny")) {
                    mBuilder.addAction(R.drawable.ic_reject_button, "" + button2.optString("title"), createDenyIntent(context, notificationId, messageType, eventName, visitId));
                }
                if (button2.optString("title").equalsIgnoreCase("call")) {
                    mBuilder.addAction(R.drawable.notification_call, "" + button2.optString("title"), createDialerIntent(context, notificationId, messageType, eventName));
                }
            }
            if (button1 != null && button1.optString("show").equalsIgnoreCase("true")) {
                if (button1.optString("title").equalsIgnoreCase("allow")) {
                    mBuilder.addAction(R.drawable.ic_notification_check, "" + button1.optString("title"), createAllowIntent(context, notificationId, messageType, eventName, visitId, mBuilder));

                }
                if (button1.optString("title").equalsIgnoreCase("deny")) {
                    mBuilder.addAction(R.drawable.ic_reject_button, "" + button1.optString("title"), createDenyIntent(context, notificationId, messageType, eventName, visitId));
                }
                if (button1.optString("title").equalsIgnoreCase("call")) {
                    mBuilder.addAction(R.drawable.notification_call, "" + button1.optString("title"), createDialerIntent(context, notificationId, messageType, eventName));
                }
            }
        }


        Notification notification = mBuilder.build();

        // Hides the platform right icon on each prepared view, as displayNotification does. An id
        // of 0 means the framework has no such view.
        int nCUniIntentFlagId = context.getResources().getIdentifier(
                "right_icon", "id", android.R.class.getPackage().getName());
        if (nCUniIntentFlagId != 0) {
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.bigContentView != null) {
                notification.bigContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
        }

        // A single vibration is given only when notifications are enabled both for the app and for
        // this channel.
        if (!DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) && !isNotificationDisabled(channelId)) {
            DoorUtilities.getInstance2().vibrateOnce();
        }

        // Silent and vibrate modes both vibrate and log their mode. Normal mode outside a call,
        // with notifications enabled, vibrates and sets the ringer flag to false. Otherwise it
        // logs the ringer mode, call mode and volumes as APPROVAL_RING_FAILED. Any other mode
        // vibrates and logs.
        AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                AppLogger.info("MyApp", "Silent mode");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_SILENT", null);
                DoorUtilities.getInstance2().vibrate();
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                AppLogger.info("MyApp", "Vibrate mode");
                DoorUtilities.getInstance2().vibrate();
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_VIBRATE", null);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                AppLogger.info("MyApp", "Normal mode");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_NORMAL", null);
                if (audioManager.getMode() != AudioManager.MODE_IN_CALL && !DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) && !isNotificationDisabled(channelId)) {
                    DoorUtilities.getInstance2().vibrate();
                    AlertVolumeManager.getInstance().setRingerEnabled(false);
                } else {
                    final HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("ringerMode", audioManager.getRingerMode() + "");
                    eventMap.put("mode", audioManager.getMode() + "");
                    eventMap.put("ringVolume", audioManager.getStreamVolume(AudioManager.STREAM_RING) + "");
                    eventMap.put("mediaVolume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "");
                    eventMap.put("notificationDisabled", DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) + "");
                    DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_FAILED", eventMap);
                }
                break;

            default:
                DoorUtilities.getInstance2().vibrate();
                final HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("ringerMode", audioManager.getRingerMode() + "");
                eventMap.put("mode", audioManager.getMode() + "");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_FAILED", eventMap);
                break;
        }

        // Posted without a tag under the id saved for the visit, so REMOVE_NOTI_SCREEN and repeat
        // pushes can cancel it.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Shows the visit approval alert that opens ApprovalActivity with visitor details taken from
     * uiData and the approval type. Its structure matches showApprovalNotification: a 30-second
     * timer, a silent channel, custom views, standard actions up to Android 12 and an immediate
     * activity start. In normal ringer mode it sets the ringer flag to true.
     */
    private void showVisitApprovalNotification(Context context, int notificationId, String title, String bigMessage,
                                               String smallMessage, String deepLink, String messageType, String eventName,
                                               String uniqueCode, JSONObject button1, JSONObject button2, String visitId,
                                               String identifier, Boolean isCollectCourierEnabled, String uiData, Boolean isHideActionButtons,
                                               String societyId, String visitType, String visitorPhone, ArrayList<String> cardIdsList, ApprovalType approvalType,
                                               Boolean homeRedirect, Boolean showDefaultCard, String appSessionId) {

        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                stopRingtone();
                t.cancel();
            }
        }, 30000);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DoorFirebaseMessagingService.lastNotificationId = notificationId;
        setupNotificationChannel(channelId, channelName, channelDescription, true);

        Intent intent = new Intent(DoorAppController.getInstance().getApplicationContext(), ApprovalActivity.class);
        intent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
        intent.putExtra("messageType", messageType);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("visitId", visitId);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("identifier", identifier);
        intent.putExtra("deeplink", deepLink);
        intent.putExtra("isCollectCourierEnabled", isCollectCourierEnabled);
        intent.putExtra("uiData", uiData);
        intent.putExtra("gaClick", gaClick);
        intent.putExtra("eventName", eventName);
        // Unlike the other strings, etaMinutes and expectedInTime default to null, and adFreeModel
        // defaults to "FREE". If uiData is not valid JSON, none of these extras are added,
        // including societyId, cardIds and approvalType, and the error is logged.
        try {
            JSONObject jsonObject = new JSONObject(uiData);
            String visitorName = jsonObject.optString("visitorName");
            String company = jsonObject.optString("company");
            String apartmentName = jsonObject.optString("apartmentName");
            String societyName = jsonObject.optString("societyName");
            String visitorImage = jsonObject.optString("visitorPhoto");
            String companyLogo = jsonObject.optString("companyIcon");
            String etaMinutes = jsonObject.optString("etaMinutes", null);
            String visitingDate = jsonObject.optString("expectedInTime", null);
            String adFreeModel = jsonObject.optString("adFreeModel", "FREE");
            intent.putExtra("apartmentName", apartmentName);
            intent.putExtra("societyName", societyName);
            intent.putExtra("visitorName", visitorName);
            intent.putExtra("company", company);
            intent.putExtra("companyLogo", companyLogo);
            intent.putExtra("visitorPhoto", visitorImage);
            intent.putExtra("toShowPac", true);
            intent.putExtra("visitorPhone", visitorPhone);
            intent.putExtra("shouldShowAnimation", true);
            intent.putExtra("societyId", societyId);
            intent.putExtra("visitType", visitType);
            intent.putExtra("cardIds", cardIdsList);
            // The enum name is passed, for example "PRE_APPROVAL". A null approval type would
            // throw here and drop these extras.
            intent.putExtra("approvalType", approvalType.name());
            intent.putExtra("etaMinutes", etaMinutes);
            intent.putExtra("homeRedirect", homeRedirect);
            intent.putExtra("visitingDate", visitingDate);
            intent.putExtra("showDefaultCard", showDefaultCard);
            intent.putExtra("appSessionId", appSessionId);
            DoorUtilities.getInstance2().setAdFreeModel(societyId, adFreeModel);
        } catch (Exception e) {
            AppLogger.error(e);
        }

        boolean homeScreenNativeLaunchEnabled = false;
        String viewBtnText = "Take Action";
        try {
            JSONObject jsonObject = new JSONObject(uiData);
            viewBtnText = jsonObject.optString("viewBtnText");
            homeScreenNativeLaunchEnabled = jsonObject.optBoolean("isNativeLaunch");
            // An empty CTA text is replaced by "Take Action", so the button never shows blank text
            // from the payload.
            if (viewBtnText.isEmpty()) {
                viewBtnText = "Take Action";
            }
        } catch (JSONException exception) {

        }

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0, kept apart per approval by the unique data URI on the intent.
        PendingIntent fullscreenPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        } else {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }

        //CUSTOM NOTIFICATION
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        customView.setTextViewText(R.id.notify_title, title);
        customView.setTextViewText(R.id.notify_text, bigMessage);
        if (!TextUtils.isEmpty(viewBtnText))
            customView.setTextViewText(R.id.tv_cta, viewBtnText);
        if (homeScreenNativeLaunchEnabled) {
            customView.setViewVisibility(R.id.platinum_cta_stub_container, View.VISIBLE);
            customView.setOnClickPendingIntent(R.id.platinum_cta_stub_container, fullscreenPendingIntent);
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            customView.setViewVisibility(R.id.platinum_cta_stub_container, View.GONE);
            customView.setViewVisibility(R.id.cta_stub_container, View.VISIBLE);
        }

        RemoteViews customViewBig = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);
        customViewBig.setTextViewText(R.id.notify_title, title);
        if (!TextUtils.isEmpty(viewBtnText))
            customViewBig.setTextViewText(R.id.tv_cta, viewBtnText);
        if (homeScreenNativeLaunchEnabled) {
            customViewBig.setViewVisibility(R.id.platinum_cta_stub_container, View.VISIBLE);
            customViewBig.setOnClickPendingIntent(R.id.platinum_cta_stub_container, fullscreenPendingIntent);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            customViewBig.setViewVisibility(R.id.platinum_cta_stub_container, View.GONE);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.VISIBLE);
        }

        // With hidden buttons the CTA row goes and no allow or deny PendingIntents are built.
        if (isHideActionButtons) {
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
        } else {
            // Allow and deny share the notification id as request code and are told apart by
            // action. Unlike the classic approval, no societyId extra is added here.
            Intent denyIntent = new Intent(context, NotificationActionReceiver.class);
            denyIntent.setAction("deny");
            denyIntent.putExtra("id", "123");
            denyIntent.putExtra("notificationID", notificationId);
            denyIntent.putExtra("messageType", messageType);
            denyIntent.putExtra("uniqueCode", uniqueCode);
            denyIntent.putExtra("notificationTAG", "" + uniqueCode);
            denyIntent.putExtra("visitId", visitId);
            denyIntent.putExtra("eventCategory", messageType + "-" + eventName);
            denyIntent.putExtra("gaClick", gaClick);

            PendingIntent denyPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            } else {
                denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            }
            customView.setOnClickPendingIntent(R.id.decline_button, denyPendingIntent);
            customViewBig.setOnClickPendingIntent(R.id.decline_button, denyPendingIntent);

            Intent allowIntent = new Intent(context, NotificationActionReceiver.class);
            allowIntent.setAction("allow");
            allowIntent.putExtra("id", "123");
            allowIntent.putExtra("notificationID", notificationId);
            allowIntent.putExtra("messageType", messageType);
            allowIntent.putExtra("uniqueCode", uniqueCode);
            allowIntent.putExtra("notificationTAG", "" + uniqueCode);
            allowIntent.putExtra("visitId", visitId);
            allowIntent.putExtra("eventCategory", messageType + "-" + eventName);
            allowIntent.putExtra("gaClick", gaClick);


            PendingIntent allowPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            } else {
                allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            }

            customView.setOnClickPendingIntent(R.id.allow_button, allowPendingIntent);
            customViewBig.setOnClickPendingIntent(R.id.allow_button, allowPendingIntent);
        }


        //Build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setBadgeIconType(R.drawable.ic_door_mark)
                .setContentTitle(title)
                .setTicker(title)
                .setChannelId(channelId)
                .setGroup(channelName)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(bigMessage)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setTimeoutAfter(expiryMillis)
                .setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniqueCode));

        // From Android 10 the full-screen intent is attached and ApprovalActivity is started at
        // once on every version branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBuilder.setFullScreenIntent(fullscreenPendingIntent, true);
            if (!isHideActionButtons)
                mBuilder.setCustomBigContentView(customViewBig);
            mBuilder.setCustomContentView(customView);
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT <= 23) {
                NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
                bigTextS.setBigContentTitle(title);
                bigTextS.bigText(bigMessage);
                mBuilder.setStyle(bigTextS);
                startActivity(intent);
            } else {
                if (!isHideActionButtons)
                    mBuilder.setCustomBigContentView(customViewBig);
                mBuilder.setCustomContentView(customView);
                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                startActivity(intent);
            }
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }


        // The later setDefaults replaces DEFAULT_ALL, leaving default vibration and lights without
        // sound.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE |
                NotificationCompat.DEFAULT_LIGHTS);

        mBuilder.setContentIntent(resultPendingIntent);

        // Removes the CTA row last, so it stays hidden whenever neither button was sent.
        if (button1 == null && button2 == null) {
            customViewBig.setViewVisibility(R.id.cta_stub_container, View.GONE);
            customView.setViewVisibility(R.id.cta_stub_container, View.GONE);
        }

        // Standard actions are added with button2 first, for each title among allow, deny and
        // call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            if (button2 != null && button2.optString("show").equalsIgnoreCase("true")) {
                if (button2.optString("title").equalsIgnoreCase("allow")) {
                    mBuilder.addAction(R.drawable.ic_notification_check, "" + button2.optString("title"), createAllowIntent(context, notificationId, messageType, eventName, visitId, mBuilder));

                }
                if (button2.optString("title").equalsIgnoreCase("deny")) {
                    mBuilder.addAction(R.drawable.ic_reject_button, "" + button2.optString("title"), createDenyIntent(context, notificationId, messageType, eventName, visitId));
                }
                if (button2.optString("title").equalsIgnoreCase("call")) {
                    mBuilder.addAction(R.drawable.notification_call, "" + button2.optString("title"), createDialerIntent(context, notificationId, messageType, eventName));
                }
            }
            if (button1 != null && button1.optString("show").equalsIgnoreCase("true")) {
                if (button1.optString("title").equalsIgnoreCase("allow")) {
                    mBuilder.addAction(R.drawable.ic_notification_check, "" + button1.optString("title"), createAllowIntent(context, notificationId, messageType, eventName, visitId, mBuilder));

                }
                if (button1.optString("title").equalsIgnoreCase("deny")) {
                    mBuilder.addAction(R.drawable.ic_reject_button, "" + button1.optString("title"), createDenyIntent(context, notificationId, messageType, eventName, visitId));
                }
                if (button1.optString("title").equalsIgnoreCase("call")) {
                    mBuilder.addAction(R.drawable.notification_call, "" + button1.optString("title"), createDialerIntent(context, notificationId, messageType, eventName));
                }
            }
        }


        Notification notification = mBuilder.build();

        // The same right-icon hiding as displayNotification is applied to the built views.
        int nCUniIntentFlagId = context.getResources().getIdentifier(
                "right_icon", "id", android.R.class.getPackage().getName());
        if (nCUniIntentFlagId != 0) {
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.bigContentView != null) {
                notification.bigContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
        }

        // A single vibration only when both the app-wide and the channel notification settings are
        // on.
        if (!DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) && !isNotificationDisabled(channelId)) {
            DoorUtilities.getInstance2().vibrateOnce();
        }

        // Ringer-mode handling matches showApprovalNotification, except that normal mode sets the
        // ringer flag to true here.
        AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                AppLogger.info("MyApp", "Silent mode");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_SILENT", null);
                DoorUtilities.getInstance2().vibrate();
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                AppLogger.info("MyApp", "Vibrate mode");
                DoorUtilities.getInstance2().vibrate();
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_VIBRATE", null);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                AppLogger.info("MyApp", "Normal mode");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_NORMAL", null);
                if (audioManager.getMode() != AudioManager.MODE_IN_CALL && !DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) && !isNotificationDisabled(channelId)) {
                    DoorUtilities.getInstance2().vibrate();
                    AlertVolumeManager.getInstance().setRingerEnabled(true);
                } else {
                    final HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("ringerMode", audioManager.getRingerMode() + "");
                    eventMap.put("mode", audioManager.getMode() + "");
                    eventMap.put("ringVolume", audioManager.getStreamVolume(AudioManager.STREAM_RING) + "");
                    eventMap.put("mediaVolume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "");
                    eventMap.put("notificationDisabled", DoorUtilities.getInstance2().isNotificationsDisabled(DoorAppController.getInstance()) + "");
                    DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_FAILED", eventMap);
                }
                break;

            default:
                DoorUtilities.getInstance2().vibrate();
                final HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("ringerMode", audioManager.getRingerMode() + "");
                eventMap.put("mode", audioManager.getMode() + "");
                DoorUtilities.getInstance2().logEventWithContext(this, "APPROVAL_RING_FAILED", eventMap);
                break;
        }

        // Posted untagged under the caller's id. The VISIT_APPROVAL branch saves that id against
        // the visit id.
        notificationManager.notify(notificationId, notification);
    }


    /**
     * The id is the hashCode of the order body id, so repeated pushes for one order replace the
     * same notification and share its request codes. For example, an id of "42" gives 52*31+50 =
     * 1662. A null body or id throws, and onMessageReceived's handler catches it.
     */
    private void showFoodOrderNotification(Context context, FoodOrder foodOrder, String title, String bigMessage) {
        int notificationId = foodOrder.getBody().getId().hashCode();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is silent because sound comes from CallRingtonePlayer below.
        setupNotificationChannel(channelId, channelName, channelDescription, true);

        Intent intent = new Intent(DoorAppController.getInstance().getApplicationContext(), FoodOrderApprovalActivity.class);
        intent.putExtra("food.order.extra", foodOrder);
        intent.putExtra("gaClick", gaClick);
        // NEW_TASK is required because the activity is started from the service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent fullscreenPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            fullscreenPendingIntent = PendingIntent.getActivity(DoorAppController.getInstance().getApplicationContext(),
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        //CUSTOM NOTIFICATION
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        customView.setTextViewText(R.id.notify_title, title);
        customView.setTextViewText(R.id.notify_text, bigMessage);

        // Reject, accept and cancel all use the order's request code and are kept apart by their
        // three actions.
        Intent rejectIntent = new Intent(context, FoodOrderNotificationReceiver.class);
        rejectIntent.setAction("android.action.food.reject");
        rejectIntent.putExtra("android.extra.food.order", foodOrder);
        rejectIntent.putExtra("gaClick", gaClick);

        PendingIntent rejectOrder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rejectOrder = PendingIntent.getBroadcast(context, notificationId, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            rejectOrder = PendingIntent.getBroadcast(context, notificationId, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        customView.setOnClickPendingIntent(R.id.decline_button, rejectOrder);

        Intent acceptIntent = new Intent(context, FoodOrderNotificationReceiver.class);
        acceptIntent.setAction("android.action.food.accept");
        acceptIntent.putExtra("android.extra.food.order", foodOrder);
        acceptIntent.putExtra("gaClick", gaClick);

        PendingIntent acceptOrder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            acceptOrder = PendingIntent.getBroadcast(context, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            acceptOrder = PendingIntent.getBroadcast(context, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        customView.setOnClickPendingIntent(R.id.allow_button, acceptOrder);

        // The cancel broadcast is the delete intent, so swiping the notification away sends the
        // order to the receiver with the cancel action.
        Intent cancelIntent = new Intent(context, FoodOrderNotificationReceiver.class);
        cancelIntent.setAction("android.action.notification.cancel");
        cancelIntent.putExtra("android.extra.food.order", foodOrder);
        cancelIntent.putExtra("gaClick", gaClick);

        PendingIntent cancelOrder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cancelOrder = PendingIntent.getBroadcast(context, notificationId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            cancelOrder = PendingIntent.getBroadcast(context, notificationId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //Build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setBadgeIconType(R.drawable.ic_door_mark)
                .setContentTitle(title)
                .setTicker(title)
                .setSound(null)
                .setChannelId(channelId)
                .setGroup(channelName)
                .setTimeoutAfter(expiryMillis)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(bigMessage)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setDeleteIntent(cancelOrder);

        // From Android 10 the approval screen is attached as the full-screen intent, and every
        // branch also starts it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBuilder.setFullScreenIntent(fullscreenPendingIntent, true);
            mBuilder.setCustomBigContentView(customView);
            mBuilder.setCustomContentView(customView);
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT <= 23) {
                NotificationCompat.BigTextStyle bigTextS = new NotificationCompat.BigTextStyle();
                bigTextS.setBigContentTitle(title);
                bigTextS.bigText(bigMessage);
                mBuilder.setStyle(bigTextS);
                startActivity(intent);
            } else {
                mBuilder.setCustomBigContentView(customView);
                mBuilder.setCustomContentView(customView);
                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                startActivity(intent);
            }
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent
                    .getActivity(context,
                            notificationId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        } else {
            resultPendingIntent = PendingIntent
                    .getActivity(context,
                            notificationId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

        }


        // This replaces DEFAULT_ALL, so the builder keeps only default vibration and lights.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE |
                NotificationCompat.DEFAULT_LIGHTS);

        mBuilder.setContentIntent(resultPendingIntent);

        Notification notification = mBuilder.build();

        Intent intent1 = new Intent();
        intent1.setClass(DoorAppController.getInstance().getApplicationContext(), FoodOrderNotificationReceiver.class);
        intent1.setAction("android.action.food.accept");
        intent1.putExtra("android.extra.food.order", foodOrder);

        PendingIntent allowPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            allowPendingIntent = PendingIntent.getBroadcast(context, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        Intent intent2 = new Intent();
        intent2.setClass(DoorAppController.getInstance().getApplicationContext(), FoodOrderNotificationReceiver.class);
        intent2.setAction("android.action.food.reject");
        intent2.putExtra("android.extra.food.order", foodOrder);

        PendingIntent denyPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        } else {
            denyPendingIntent = PendingIntent.getBroadcast(context, notificationId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        }


        // Plain action buttons only on Android 6 and earlier, where custom views are not used;
        // the Notification is rebuilt once they are added.
        if (Build.VERSION.SDK_INT <= 23) {
            mBuilder.addAction(R.drawable.ic_notification_check, "Accept", allowPendingIntent);
            mBuilder.addAction(R.drawable.ic_reject_button, "Reject", denyPendingIntent);
            notification = mBuilder.build();
        }
        int nCUniIntentFlagId = context.getResources().getIdentifier(
                "right_icon", "id", android.R.class.getPackage().getName());
        if (nCUniIntentFlagId != 0) {
            if (notification.contentIntent != null && notification.contentView != null) {
                notification.contentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
            if (notification.bigContentView != null) {
                notification.bigContentView.setViewVisibility(nCUniIntentFlagId, View.INVISIBLE);
            }
        }

        // Unlike the approval alerts, the single vibration here does not depend on the
        // notification settings.
        DoorUtilities.getInstance2().vibrateOnce();
        AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Only normal ringer mode outside a call plays the call ringtone. Silent and vibrate modes
        // only log, and other modes do nothing.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                AppLogger.info("MyApp", "Silent mode");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                AppLogger.info("MyApp", "Vibrate mode");
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                AppLogger.info("MyApp", "Normal mode");
                if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    CallRingtonePlayer.getInstance().playRingtone();
                }
                break;
        }
        AppLogger.debug("DoorFirebaseMessagingSe", "notification id : " + notificationId);
        // Posted untagged under the order hash id, the same id used by the accept and reject
        // PendingIntents.
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Dismiss intent without a thread id or channel name, for every builder other than chat.
     */
    protected PendingIntent buildDismissIntent(int notificationId, Context context, String messageType, String eventName, String uniqueCode) {

        return buildDismissIntentWithChannel(notificationId, context, messageType, eventName, uniqueCode, null);
    }

    /**
     * Adds the thread id that the chat builder passes, so the dismiss receiver knows which
     * conversation was swiped away.
     */
    protected PendingIntent buildDismissIntentWithChannel(int notificationId, Context context, String messageType, String eventName, String uniqueCode, String channel_id) {

        return buildDismissPendingIntent(notificationId, context, messageType, eventName, uniqueCode, channel_id, null);

    }


    /**
     * Explicit broadcast with action "notification_cancelled" and the notification id as request
     * code. FLAG_CANCEL_CURRENT gives each repost fresh extras. Activity and broadcast
     * PendingIntents are separate kinds, so this never clashes with a content intent that uses the
     * same request code. It is immutable because nothing needs to be written into it.
     */
    protected PendingIntent buildDismissPendingIntent(int notificationId, Context context, String messageType, String eventName, String uniqueCode, String channel_id, String channelName) {
        Intent deleteIntent = new Intent(context, NotificationDismissBroadcastReceiver.class);
        deleteIntent.putExtra("messageType", messageType);
        deleteIntent.putExtra("uniqueCode", uniqueCode);
        // Thread id and channel name are added only when non-empty, so the receiver can tell that
        // they are absent.
        if (!TextUtils.isEmpty(channel_id))
            deleteIntent.putExtra("threadId", channel_id);
        deleteIntent.putExtra("NotificationId", notificationId);
        if (!TextUtils.isEmpty(channelName))
            deleteIntent.putExtra("channelName", channelName);

        deleteIntent.setAction("notification_cancelled");
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setDeleteIntent(pendingIntent);

        return pendingIntent;
    }

    /**
     * Check-in and check-out pass update for CHECKIN_OUT pushes. It opens DoorSplashScreen, adds a
     * "Call Him" dialer action and posts under the tag "checkin" through
     * showNotificationWithImage, so channelImageUrl becomes the large icon when set.
     */
    public void sendPassUpdate(Context context, int notificationId, String title, String bigMessage, String smallMessage,
                               String deepLink, String messageType, String eventName, String uniqueCode, String imageUrl, String summaryText) {

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Not ongoing, so the channel keeps the default notification sound.
        setupNotificationChannel(channelId, channelName, channelDescription, false);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                        .setSmallIcon(R.drawable.ic_art_track)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_notification))
                        .setContentTitle(title)
                        .setTicker(title)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setAutoCancel(true)
                        .setTimeoutAfter(expiryMillis)
                        .setChannelId(channelId)
                        .setGroup(channelName)
                        .setSound(defaultSound)
                        .setVibrate(vibrationPattern)
                        .setLights(Color.RED, 3000, 3000)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentText(bigMessage);
        // DEFAULT_ALL asks for the system default sound, vibration and lights, which before
        // Android 8 take the place of the custom values set on the builder above.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);


        Intent resultIntent = new Intent(context, DoorSplashScreen.class);
        resultIntent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));

        resultIntent.putExtra("messageType", messageType);
        resultIntent.putExtra("uniqueCode", uniqueCode);
        resultIntent.putExtra("deeplink", deepLink);
        resultIntent.putExtra("gaClick", gaClick);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent;
        // The tap PendingIntent uses the notification id and FLAG_CANCEL_CURRENT, and the unique
        // data URI keeps each pass update apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        mBuilder.setContentIntent(resultPendingIntent);
        // The dialer broadcast names no receiver class and carries a fixed phone number along with
        // the message fields.
        Intent dialerIntent = new Intent();
        dialerIntent.setAction("OPEN_DIALER");
        dialerIntent.putExtra("phone", "5550100123");
        dialerIntent.putExtra("notificationID", notificationId);
        dialerIntent.putExtra("messageType", messageType);
        dialerIntent.putExtra("uniqueCode", uniqueCode);
        dialerIntent.putExtra("notificationTAG", android.R.attr.tag);
        dialerIntent.putExtra("eventCategory", messageType + "-" + eventName);

        PendingIntent dialerPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dialerPendingIntent = PendingIntent.getBroadcast(context, notificationId, dialerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            dialerPendingIntent = PendingIntent.getBroadcast(context, notificationId, dialerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The dialer action is immutable on Android 12 and later because it needs no reply text.
        mBuilder.addAction(R.mipmap.ic_notification_call, "Call Him", dialerPendingIntent);

        mBuilder.setStyle(buildNotificationStyle(bigMessage, title, imageUrl, false, summaryText));
        mBuilder.setAutoCancel(true);
        mBuilder.setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniqueCode));
        showNotificationWithImage(mBuilder, notificationId, channelImageUrl, 152, "checkin", null);

    }


    /**
     * Entry point for GENERAL pushes. It creates the channel, reads the check-in fields from
     * uiData and, if uiData names a notification-icon URL, downloads it at 60 by 60 pixels before
     * building the notification. Any failure while parsing or downloading lands in the catch
     * below, and then no notification is posted at all.
     */
    public void showCheckInNotification(Context context, int notificationId, String title, String bigMessage,
                                        String smallMessage, String deepLink, String messageType, String eventName, String uniqueCode,
                                        String sosId, String ticketId, String uiData, String societyId, String apartmentId,
                                        String imageUrl, String pollId, String hybridUrl, String noticeId,
                                        String[] activities, String screenData, boolean openHome, String summaryText, Boolean showPacBanner) {

        AppLogger.debug("DoorFirebaseMessagingSe", "received ID: notifyAboutCheckinCheckOut deepLink " + deepLink);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setupNotificationChannel(channelId, channelName, channelDescription, false);
        // Adjusts the first channel object returned by the manager: vibration pattern, public
        // lockscreen visibility, high importance and vibration enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannels() != null && notificationManager.getNotificationChannels().size() > 0) {

                notificationManager.getNotificationChannels().get(0).setVibrationPattern(vibrationPattern);
                notificationManager.getNotificationChannels().get(0).setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.getNotificationChannels().get(0).setImportance(NotificationManager.IMPORTANCE_HIGH);
                notificationManager.getNotificationChannels().get(0).enableVibration(true);
            }
        }
        String company = "";
        String type = "";
        String visitorName = "";
        String photo = "";
        // Fields missing from uiData stay as empty strings, which keeps
        // showCheckInDetailNotification's equals calls on type working.
        if (uiData != null) {
            try {
                JSONObject uiJsonData = new JSONObject(uiData);
                if (uiJsonData.has("company")) {
                    company = uiJsonData.getString("company");
                }
                if (uiJsonData.has("type")) {
                    type = uiJsonData.getString("type");
                }
                if (uiJsonData.has("visitorName")) {
                    visitorName = uiJsonData.getString("visitorName");
                }
                if (uiJsonData.has("photo")) {
                    photo = uiJsonData.getString("photo");
                }

                if (uiJsonData.has("notification-icon")) {
                    AppLogger.debug("DoorFirebaseMessagingSe", "started fetching image");
                    String iconUrl = uiJsonData.getString("notification-icon");
                    AppLogger.info("DoorFirebaseMessagingService", "imageUrl : " + iconUrl);
                    if (!TextUtils.isEmpty(iconUrl)) {

                        // A blocking Glide request, allowed because onMessageReceived runs off the
                        // main thread; it waits until the icon loads or throws.
                        Bitmap urlBitmap = Glide
                                .with(context).asBitmap()
                                .load(iconUrl)
                                .submit(60, 60).get();
                        if (urlBitmap != null) {
                            showCheckInDetailNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, messageType, eventName, uniqueCode, sosId, ticketId, urlBitmap, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, activities, summaryText, company, visitorName, type, photo, showPacBanner);
                        } else {
                            showCheckInDetailNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, messageType, eventName, uniqueCode, sosId, ticketId, null, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, activities, summaryText, company, visitorName, type, photo, showPacBanner);
                        }
                    } else {
                        showCheckInDetailNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, messageType, eventName, uniqueCode, sosId, ticketId, null, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, activities, summaryText, company, visitorName, type, photo, showPacBanner);
                    }
                } else {
                    AppLogger.debug("DoorFirebaseMessagingSe", "type gate or notification-icon is null");
                    showCheckInDetailNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, messageType, eventName, uniqueCode, sosId, ticketId, null, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, activities, summaryText, company, visitorName, type, photo, showPacBanner);
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        } else {
            AppLogger.debug("DoorFirebaseMessagingSe", "ui data is null");
            // Without uiData every check-in field is empty, so no visitor extras are added.
            showCheckInDetailNotification(context, notificationId, title, bigMessage, smallMessage, deepLink, messageType, eventName, uniqueCode, sosId, ticketId, null, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, activities, summaryText, "", "", "", "", showPacBanner);

        }


    }

    /**
     * Fallback notification for any messageType not handled elsewhere. It opens DoorSplashScreen
     * with a "route" extra built from messageType and eventName and posts under the tag
     * "tag_GENERIC".
     */
    public void showGeneralMessage(Context context, int notificationId, String title, String bigMessage,
                                   String deepLink, String messageType, String eventName, String uniqueCode, String imageUrl, String summaryText) {
        AppLogger.warn("chat_notification", "general message");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Not ongoing, so the default notification sound is kept on a newly created channel.
        setupNotificationChannel(channelId, channelName, channelDescription, false);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                .setSmallIcon(R.drawable.ic_art_track)
                .setContentTitle(title)
                .setTicker(title)
                .setTimeoutAfter(expiryMillis)
                .setAutoCancel(true)
                .setGroup(channelName)
                .setContentText(bigMessage);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);

        Intent resultIntent = new Intent(context, DoorSplashScreen.class);
        resultIntent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
        resultIntent.putExtra("messageType", messageType);
        resultIntent.putExtra("uniqueCode", uniqueCode);
        resultIntent.putExtra("deeplink", deepLink);
        resultIntent.putExtra("gaClick", gaClick);
        // For example, messageType "OFFER" and eventName "sale" give the route "OFFER-sale".
        resultIntent.putExtra("route", messageType + "-" + eventName);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        putIntermediateActivities(resultIntent, null);
        stackBuilder.addNextIntent(resultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            mBuilder.setContentIntent(resultPendingIntent);
        } else {
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        }

        mBuilder.setStyle(buildNotificationStyle(bigMessage, title, imageUrl, false, summaryText));
        mBuilder.setAutoCancel(true);
        mBuilder.setDeleteIntent(buildDismissIntent(notificationId, context, messageType, eventName, uniqueCode));
        // Passed through showNotificationWithImage, so channelImageUrl replaces the missing large
        // icon when set.
        showNotificationWithImage(mBuilder, notificationId, channelImageUrl, 150, "tag_GENERIC", null);
    }

    /**
     * Firebase calls this on a background thread for each data message, which lets the builders
     * block on Glide. The order is: MoEngage pushes leave, then channel config, tracking, the
     * login check, the receipt report and parsing of the "data" JSON. Dispatch then checks
     * food-order, GENERAL, GenericCTANotification, REMOVE_NOTI_SCREEN and CHECKIN_OUT, then the
     * named types unless the push is BUTTON. BUTTON pushes take the approval path. Any uncaught
     * exception is logged and ends the push.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Fallback society id for chat pushes that carry none.
        String defaultSocietyId = "";
        super.onMessageReceived(remoteMessage);
        try {
            Map<String, String> remoteData = remoteMessage.getData();
            AppLogger.verbose("DoorFirebaseMessagingSe", " payload is : \n " + remoteMessage.getData());
            // CometUtils sees every payload, including MoEngage ones, before any filtering.
            CometUtils.Companion.getInstance().handlePushMessageReceived(this, remoteMessage.getData());

            if (remoteData != null) {
                // MoEngage-recognized pushes without a notificationSource key are fully handled by
                // MoEngagePushHandler, skipping channel setup, tracking and the login check.
                if (MoEngagePushValidator.getInstance().isMoEngagePush(remoteData)
                        && !remoteData.containsKey("notificationSource")) {
                    MoEngagePushHandler.getInstance().handlePush(getApplicationContext(), remoteData);
                    DoorUtilities.getInstance2().logEventWithContext(this, "PushNotificationMoengage", remoteData);
                    return;
                }
            }

            // Reset for every push, so a payload without channelId goes to "NOBROKER_1".
            channelId = remoteMessage.getData().containsKey("channelId") ? remoteMessage.getData().get("channelId").toString() : "NOBROKER_1";
            NotificationChannelMap notificationChannelMap =
                    DoorUtilities.loadObject(getApplicationContext(), "notification_channel_config", "default_notification_channel", NotificationChannelMap.class);

            // When the stored config has no entry for the id, the channel name, description, image
            // and group keep their previous values.
            if (!TextUtils.isEmpty(channelId) && notificationChannelMap.getNotificationChannelMap().containsKey(channelId)) {
                channelName = notificationChannelMap.getNotificationChannelMap().get(channelId).getChannelName();
                channelDescription = notificationChannelMap.getNotificationChannelMap().get(channelId).getChannelDescription();
                channelImageUrl = notificationChannelMap.getNotificationChannelMap().get(channelId).getChannelImageUrl();
                channelGroupId = notificationChannelMap.getNotificationChannelMap().get(channelId).getChannelGroupId();
            }

            // log the notification event before the builders read the fields it sets
            try {
                // A failure while logging is caught here, so the push is still shown with whatever
                // gaClick and expiry values were set before the error.
                logNotificationReceived(remoteData, remoteMessage);
            } catch (Exception e) {
                AppLogger.error(e);
            }

            String emailId = PrefsManager.getInstance().getString(this, "user_email", "");
            // Nothing past this point is shown to a logged-out user. The login check comes after
            // channel resolution and the analytics logging, so logged-out receipts are still
            // logged.
            if (emailId.isEmpty()) { // Anyone loged in yet or not, if not then return
                DoorUtilities.getInstance2().logEventWithContext(this, "notification_received_logout_user", null);
                return;
            }

            try {
                // Every push for a logged-in user is acknowledged by message id with "0:" removed.
                // Branches also acknowledge pushId separately.
                if (remoteMessage.getMessageId() != null && !remoteMessage.getMessageId().isEmpty()) {
                    markPushReceived(remoteMessage.getMessageId().replace("0:", ""));
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }

            // data sent by moengage arrives as a json string under the "data" key
            Map<String, Object> moengageDataHashMap = null;
            if (remoteMessage.getData().containsKey("data")) {
                // Gson turns JSON numbers into Double and booleans into Boolean in this map, so
                // the branches convert values with +"" or toString before comparing them as text.
                moengageDataHashMap = new Gson().fromJson(remoteMessage.getData().get("data"), new TypeToken<HashMap<String, Object>>() {}.getType());
                AppLogger.debug("DoorFirebaseMessagingSe", "data from moengage " + moengageDataHashMap);
            }


            // The type inside the "data" JSON also selects the GENERAL, CHECKIN_AUTO_APPROVED and
            // BUTTON paths; it is empty when there is none.
            String pushMessageType = moengageDataHashMap != null && moengageDataHashMap.containsKey("messageType") ? moengageDataHashMap.get("messageType").toString() : "";

            String messageType = remoteData.get("messageType");
            // Food orders always end the push here. The notification is shown only when uiData
            // parses into an order and a user is stored. Invalid uiData throws to the outer
            // handler.
            if (messageType != null && messageType.equals("food-order")) {
                String uiData = remoteData.get("uiData");
                AppLogger.verbose("DoorFirebaseMessagingSe", uiData);
                if (uiData != null) {
                    String title = remoteMessage.getData().get("title");
                    String bigMessage = remoteMessage.getData().get("bigMessage");
                    JSONObject jsonObject = new JSONObject(uiData);

                    FoodOrder foodOrder = FoodOrderParser.parse(jsonObject);
                    User user = DoorUtilities.getInstance2().getUser2(this);

                    if (foodOrder != null && user != null) {
                        showFoodOrderNotification(this, foodOrder, title, bigMessage);
                    }
                }
                return;
            }

            // GENERAL pushes take their fields from the "data" JSON when present, otherwise from
            // the top-level FCM fields.
            if ("GENERAL".equalsIgnoreCase(messageType) || "GENERAL".equalsIgnoreCase(pushMessageType)) {
                final HashMap<String, Object> data = new HashMap<>();
                if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                    data.putAll(moengageDataHashMap);
                } else {
                    data.putAll(remoteMessage.getData());
                }

                markPushIdReceived(data);
                // Subscribers on the default EventBus get MyEvent("GENERAL") for every general
                // push.
                EventBus.getDefault().post(new MyEvent("GENERAL"));

                // For an ENTRY_APPROVED general push, sendVerifiedStatus is called with the visit
                // details, but only when a notification is saved for the identifier and the
                // session has a holder.
                if (data.containsKey("doorAppNotificationType") && data.get("doorAppNotificationType") != null && "ENTRY_APPROVED".equalsIgnoreCase(data.get("doorAppNotificationType").toString())) {
                    String identifier = remoteMessage.getData().get("identifier");
                    if (DoorUtilities.getInstance2().hasNotification(identifier)) {
                        if (SessionManager.instance.getHolder() != null) {
                            String visitDetails = data.containsKey("visitDetails") ? data.get("visitDetails") + "" : "";
                            sendVerifiedStatus(visitDetails, remoteMessage.getData().get("identifier"));
                        }
                    }
                }

                String title = data.containsKey("title") ? data.get("title") + "" : getString(R.string.default_notification_title);

                String bigMessage = data.containsKey("bigMessage") ? data.get("bigMessage") + "" : "";

                String smallMessage = data.containsKey("smallMessage") ? data.get("smallMessage") + "" : "";

                String summaryText = data.containsKey("summaryText") ? data.get("summaryText") + "" : "";

                String noticeId = data.containsKey("noticeId") ? data.get("noticeId") + "" : null;

                // An empty noticeId becomes null, so no empty extra reaches the splash screen.
                noticeId = TextUtils.isEmpty(noticeId) ? null : noticeId;

                String deepLink = data.containsKey("deepLink") ? data.get("deepLink") + "" : null;

                String event = data.containsKey("eventName") ? data.get("eventName") + "" : null;

                String sosId = data.containsKey("sosId") ? data.get("sosId") + "" : null;

                String societyId = data.containsKey("societyId") ? data.get("societyId") + "" : null;

                String apartmentId = data.containsKey("apartmentId") ? data.get("apartmentId") + "" : null;

                String pollId = data.containsKey("pollId") ? data.get("pollId") + "" : null;

                String hybridUrl = data.containsKey("hybridUrl") ? data.get("hybridUrl") + "" : null;

                String ticketId = data.containsKey("ticketId") ? data.get("ticketId") + "" : null;

                String uiData = data.containsKey("uiData") ? data.get("uiData") + "" : null;

                String imageUrl = data.containsKey("imageUrl") ? data.get("imageUrl") + "" : null;
                // showPacBanner is true only for the exact lowercase text "true".
                Boolean showPacBanner = data.containsKey("showPacBanner") ? data.get("showPacBanner").toString().equals("true") : false;
                // A PAC card request on the raw FCM fields replaces the general notification
                // entirely.
                if ("true".equalsIgnoreCase(remoteData.get("showPacCard"))) {
                    showPacCard(remoteMessage);
                    return;
                }
                // Text containing "[" is parsed as a JSON array, so ["A","B"] gives {"A","B"}. Any
                // other text becomes a one-element array, so "A" gives {"A"}. An absent or null
                // value gives null.
                String[] intermediateActivities = data.containsKey("intermediateActivities") && data.get("intermediateActivities") != null ? data.get("intermediateActivities").toString().contains("[") ? new Gson().fromJson(data.get("intermediateActivities").toString(), new TypeToken<String[]>() {}.getType()) : new String[]{data.get("intermediateActivities").toString()} : null;

                String intermediateScreenData = data.containsKey("intermediateScreenData") && data.get("intermediateScreenData") != null ? data.get("intermediateScreenData").toString() : "";
                boolean openHomeFlag = data.containsKey("openHome") && data.get("openHome") != null && data.get("openHome").toString().equals("true");
                // stop the ringtone once the entry is approved
                if (uiData != null && uiData.contains("ENTRY_APPROVED")) {
                    stopRingtone();
                }

                // The FCM message id is passed as the unique code for the dismiss and content
                // intents.
                showCheckInNotification(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, smallMessage, deepLink, messageType, event, remoteMessage.getMessageId(), sosId, ticketId, uiData, societyId, apartmentId, imageUrl, pollId, hybridUrl, noticeId, intermediateActivities, intermediateScreenData, openHomeFlag, summaryText, showPacBanner);

            } else if ("GenericCTANotification".equalsIgnoreCase(messageType)) {
                // Call-to-action pushes use only the top-level FCM fields, with up to two action
                // buttons described as JSON in button1 and button2.
                Context context = DoorAppController.getInstance().getApplicationContext();
                final HashMap<String, Object> data = new HashMap<>(remoteMessage.getData());
                markPushIdReceived(data);

                // Subscribers get the same GENERAL event as for general pushes.
                EventBus.getDefault().post(new MyEvent("GENERAL"));
                String title = data.containsKey("title") ? data.get("title") + "" : getString(R.string.default_notification_title);

                String bigMessage = data.containsKey("bigMessage") ? data.get("bigMessage") + "" : "";

                String smallMessage = data.containsKey("smallMessage") ? data.get("smallMessage") + "" : "";

                String deepLink = data.containsKey("deepLink") ? data.get("deepLink") + "" : "";

                String eventName = data.containsKey("eventName") ? data.get("eventName") + "" : null;

                String societyId = data.containsKey("societyId") ? data.get("societyId") + "" : null;

                String apartmentId = data.containsKey("apartmentId") ? data.get("apartmentId") + "" : null;

                String[] intermediateActivities = data.containsKey("intermediateActivities") && data.get("intermediateActivities") != null ? data.get("intermediateActivities").toString().contains("[") ? new Gson().fromJson(data.get("intermediateActivities").toString(), new TypeToken<String[]>() {}.getType()) : new String[]{data.get("intermediateActivities").toString()} : null;
                String intermediateScreenData = data.containsKey("intermediateScreenData") && data.get("intermediateScreenData") != null ? data.get("intermediateScreenData").toString() : "";
                boolean openHomeFlag = data.containsKey("openHome") && data.get("openHome") != null && data.get("openHome").toString().equals("true");

                // A missing button key makes Gson return null, and then no action is added for
                // that button.
                HashMap<String, Object> button1 = new Gson().fromJson(remoteMessage.getData().get("button1"), new TypeToken<HashMap<String, Object>>() {}.getType());
                String btn1title = "";
                Map btn1params = null;
                if (button1 != null) {
                    btn1title = button1.containsKey("title") ? button1.get("title") + "" : "";
                    btn1params = new Gson().fromJson(button1.get("params") + "", new TypeToken<HashMap<String, Object>>() {}.getType());

                }
                HashMap<String, Object> button2 = new Gson().fromJson(remoteMessage.getData().get("button2"), new TypeToken<HashMap<String, Object>>() {}.getType());
                String btn2title = "";
                Map btn2Params = null;
                if (button2 != null) {
                    btn2title = button2.containsKey("title") ? button2.get("title") + "" : "";
                    btn2Params = button2.containsKey("params") ? new Gson().fromJson(button2.get("params") + "", new TypeToken<HashMap<String, Object>>() {}.getType()) : null;
                }

                // Read again from the payload with the same "NOBROKER_1" fallback as at the start
                // of dispatch.
                channelId = remoteMessage.getData().containsKey("channelId") ? remoteMessage.getData().get("channelId") : "NOBROKER_1";

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                lastNotificationId = generateNotificationId();
                // Ongoing, so the channel is silent, which matches setSound(null) on the builder.
                setupNotificationChannel(channelId, channelName, channelDescription, true);

                // Both action intents share one action and one receiver. Because filterEquals
                // ignores extras, the fixed request codes 0 and 1 are what keep their
                // PendingIntents apart.
                Intent actionIntent1 = new Intent(context, NotificationActionReceiver.class);
                actionIntent1.setAction("action_generic_cta");
                actionIntent1.putExtra("action_button_name", "action_button_1");
                // The parsed button map goes in as a Serializable HashMap, so the receiver gets
                // the button's title and params.
                actionIntent1.putExtra("action_body", button1);
                // The id generated above is reused for the extras, the delete intent, the content
                // intent and notify, so they all match.
                actionIntent1.putExtra("notification_id", lastNotificationId);
                actionIntent1.getSerializableExtra("action_body");
                PendingIntent deleteIntentWithActionInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    deleteIntentWithActionInfo = PendingIntent.getBroadcast(this, 0, actionIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    deleteIntentWithActionInfo = PendingIntent.getBroadcast(this, 0, actionIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Intent actionIntent2 = new Intent(context, NotificationActionReceiver.class);
                actionIntent2.setAction("action_generic_cta");
                actionIntent2.putExtra("action_button_name", "action_button_2");
                actionIntent2.putExtra("action_body", button2);
                actionIntent2.putExtra("notification_id", lastNotificationId);
                PendingIntent deleteIntentWithActionInfo1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    deleteIntentWithActionInfo1 = PendingIntent.getBroadcast(this, 1, actionIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    deleteIntentWithActionInfo1 = PendingIntent.getBroadcast(this, 1, actionIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                        .setColor(ContextCompat.getColor(context, R.color.sea_feather))
                        .setSmallIcon(R.drawable.ic_art_track)
                        .setBadgeIconType(R.drawable.ic_door_mark)
                        .setContentTitle(title)
                        .setTicker(title)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_notification))
                        .setSound(null)
                        .setChannelId(channelId)
                        .setGroup(channelName)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentText(bigMessage)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setTimeoutAfter(expiryMillis)
                        .setDeleteIntent(buildDismissIntent(lastNotificationId, context, messageType, eventName, uniqueCode));
                // A button is added only when its title is non-empty, and both buttons reuse the
                // reply icon.
                if (button1 != null && !btn1title.isEmpty()) {
                    mBuilder.addAction(R.drawable.ic_chat_reply, btn1title, deleteIntentWithActionInfo);
                }
                if (button2 != null && !btn2title.isEmpty()) {
                    mBuilder.addAction(R.drawable.ic_chat_reply, btn2title, deleteIntentWithActionInfo1);
                }
                // The tap action is built only for a non-empty deep link; without one the
                // notification has no content intent. The "cust_noti_opened" event is logged when
                // the notification is built.
                if (!deepLink.isEmpty()) {
                    DoorUtilities.getInstance2().logEvent("cust_noti_opened");
                    Intent resultIntent = new Intent(context, DoorSplashScreen.class);
                    resultIntent.setData(Uri.parse("content://" + Calendar.getInstance().getTimeInMillis()));
                    resultIntent.putExtra("messageType", messageType);
                    // This path uses the uniqueCode field rather than the FCM message id.
                    resultIntent.putExtra("uniqueCode", uniqueCode);
                    resultIntent.putExtra("deeplink", deepLink);
                    resultIntent.putExtra("gaClick", gaClick);

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    putIntermediateActivities(resultIntent, intermediateActivities);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        resultPendingIntent = stackBuilder.getPendingIntent(lastNotificationId, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        resultPendingIntent = stackBuilder.getPendingIntent(lastNotificationId, PendingIntent.FLAG_CANCEL_CURRENT);
                    }

                    mBuilder.setContentIntent(resultPendingIntent);
                }

                Notification notification = mBuilder.build();
                mBuilder.setAutoCancel(true);
                // Posted untagged under lastNotificationId, matching the id in the action extras
                // and the dismiss intent.
                notificationManager.notify(lastNotificationId, notification);

            } else if (PushMessageType.REMOVE_NOTI_SCREEN.name().equalsIgnoreCase(messageType)) {
                // Removes a shown alert. The stored "remove_noti_identifier" makes a later
                // VISIT_APPROVAL push with that visitId, or a BUTTON push with that identifier, be
                // dropped as delayed. The session holder is released and stopRingtone runs. Then
                // either forum notifications or the stored visit notification are cancelled.
                final HashMap<String, Object> data = new HashMap<>(remoteMessage.getData());

                if (remoteMessage.getData().containsKey("identifier")) {
                    String removeIdentifier = remoteMessage.getData().get("identifier");
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "remove_noti_identifier", removeIdentifier);
                }

                // sendVerifiedStatus is called only when a notification is saved for the
                // identifier and the session has a holder.
                if (DoorUtilities.getInstance2().hasNotification(remoteMessage.getData().get("identifier")) && SessionManager.instance.getHolder() != null) {
                    String visitDetails = data.containsKey("visitDetails") ? data.get("visitDetails") + "" : "";
                    sendVerifiedStatus(visitDetails, remoteMessage.getData().get("identifier"));
                }
                SessionManager sessionManager = SessionManager.instance;
                if (sessionManager.getHolder() != null) {
                    sessionManager.getHolder().release();
                }
                stopRingtone();
                // For forum removals a forum id cancels its tagged posts; otherwise the last
                // recorded id is cleared.
                if ("HOOD_FORUM".equalsIgnoreCase(remoteMessage.getData().get("channelId"))) {
                    String forumId = remoteMessage.getData().get("forumId");
                    if (forumId != null) {
                        stopRingtoneTick(forumId, "forum_tag");
                    } else {
                        // The notification is cleared under forum_tag with lastNotificationId;
                        // nothing runs when no id was recorded.
                        if (lastNotificationId != 0)
                            clearNotification(DoorFirebaseMessagingService.this, "forum_tag", lastNotificationId);
                    }
                } else {

                    // Non-forum removals drop the saved approval data and cancel the untagged
                    // notification saved for the identifier.
                    PrefsManager.getInstance().remove(DoorAppController.getInstance(), "approvalNotificationData");
                    String identifier = remoteMessage.getData().get("identifier");
                    if (identifier != null) {
                        Integer notiId2 = DoorUtilities.getInstance2().isNotificationPresent(identifier);
                        if (notiId2 != null) {
                            clearNotification(DoorAppController.getInstance().getApplicationContext(), "", notiId2);
                        }
                    }
                }

            } else if ("CHECKIN_OUT".equalsIgnoreCase(messageType)) {
                // Subscribers get MyEvent("CHECKIN_OUT"), then the pass update is shown with a
                // fresh id.
                EventBus.getDefault().post(new MyEvent("CHECKIN_OUT"));
                String title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : getString(R.string.default_notification_title);

                String bigMessage = remoteMessage.getData().containsKey("bigMessage") ? remoteMessage.getData().get("bigMessage") : "";

                String smallMessage = remoteMessage.getData().containsKey("smallMessage") ? remoteMessage.getData().get("smallMessage") : "";
                String summaryText = remoteMessage.getData().containsKey("summaryText") ? remoteMessage.getData().get("summaryText") : "";

                String deepLink = remoteMessage.getData().containsKey("deepLink") ? remoteMessage.getData().get("deepLink") : "";

                String event = remoteMessage.getData().containsKey("eventName") ? remoteMessage.getData().get("eventName") : "";
                String imageUrl = remoteMessage.getData().containsKey("imageUrl") ? remoteMessage.getData().get("imageUrl") : "";

                sendPassUpdate(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, smallMessage, deepLink, messageType, event, remoteMessage.getMessageId(), imageUrl, summaryText);

            } else if (!"BUTTON".equalsIgnoreCase(messageType) && !"BUTTON".equalsIgnoreCase(pushMessageType)) {
                // CHECKIN_AUTO_APPROVED pushes use showVisitorNotification with isCheckInDetail
                // false. That gives a silent channel and the auto_approve ringtone, and the
                // profile text is used as the visit JSON. Empty or invalid uiData throws a
                // JSONException here, which the outer handler logs, and nothing is shown.
                if ("CHECKIN_AUTO_APPROVED".equalsIgnoreCase(remoteMessage.getData().get("messageType")) || "CHECKIN_AUTO_APPROVED".equalsIgnoreCase(pushMessageType)) {
                    ((DoorAppController) getApplicationContext()).isReceiverRegistered = false;
                    // The "data" JSON map takes priority over the top-level FCM fields when it is
                    // non-empty.
                    HashMap<String, Object> data = new HashMap<>();
                    if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                        data.putAll(moengageDataHashMap);
                    } else {
                        data.putAll(remoteMessage.getData());
                    }
                    DoorUtilities.getInstance2().logEventWithContext(this, "notification_received_button", null);

                    String selectedProfileLog = data.containsKey("profile") ? data.get("profile") + "" : "";
                    String title = data.containsKey("title") ? data.get("title") + "" : getString(R.string.default_notification_title);

                    String bigMessage = data.containsKey("bigMessage") ? data.get("bigMessage") + "" : "";

                    String smallMessage = data.containsKey("smallMessage") ? data.get("smallMessage") + "" : "";

                    String deepLink = data.containsKey("deepLink") ? data.get("deepLink") + "" : "";

                    String eventName = data.containsKey("eventName") ? data.get("eventName") + "" : "";

                    String uiData = data.containsKey("uiData") ? data.get("uiData") + "" : "";

                    String activity = data.containsKey("entityContextType") ? data.get("entityContextType") + "" : null;

                    JSONObject uiJsonData = new JSONObject(uiData);

                    String identifier = data.containsKey("pushId") ? data.get("pushId") + "" : uiJsonData.has("identifier") ? uiJsonData.optString("identifier") : "";
                    String societyId = data.containsKey("societyId") ? data.get("societyId") + "" : "";

                    String apartmentId = data.containsKey("apartmentId") ? data.get("apartmentId") + "" : "";
                    String hybridUrl = data.containsKey("hybridUrl") ? data.get("hybridUrl") + "" : "";

                    showVisitorNotification(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, smallMessage, deepLink, messageType, eventName, remoteMessage.getMessageId(), identifier, selectedProfileLog, societyId, apartmentId, hybridUrl, null, null, null, null, null, null, null, null, false, activity);

                } else if ("AUTO_APPROVED".equalsIgnoreCase(messageType)) {
                    ((DoorAppController) getApplicationContext()).isReceiverRegistered = false;
                    // AUTO_APPROVED pushes show the approval alert with its action buttons hidden.
                    // Both button1 and button2 keys must be present: a missing one throws a
                    // NullPointerException that this try does not catch, so the outer handler logs
                    // it.
                    HashMap<String, Object> data = new HashMap<>();
                    if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                        data.putAll(moengageDataHashMap);
                    } else {
                        data.putAll(remoteMessage.getData());
                    }
                    markPushIdReceived(data);

                    String selectedProfileLog = data.containsKey("profile") ? data.get("profile") + "" : "";
                    String title = data.containsKey("title") ? data.get("title") + "" : getString(R.string.default_notification_title);
                    String bigMessage = data.containsKey("bigMessage") ? data.get("bigMessage") + "" : "";
                    String smallMessage = data.containsKey("smallMessage") ? data.get("smallMessage") + "" : "";
                    String deepLink = data.containsKey("deepLink") ? data.get("deepLink") + "" : "";
                    String eventName = data.containsKey("eventName") ? data.get("eventName") + "" : "";
                    String societyId = data.containsKey("societyId") ? data.get("societyId") + "" : "";
                    String uiData = data.containsKey("uiData") ? data.get("uiData") + "" : "";

                    JSONObject uiJsonData = new JSONObject(uiData);
                    String visitorTemp = uiJsonData.optString("visitorTemperature");
                    String isVisitorWearMask = uiJsonData.optString("isVisitorWearMask");
                    String healthData = uiJsonData.optString("visitorHealthValue");
                    String identifier = data.containsKey("pushId") ? data.get("pushId") + "" : uiJsonData.has("identifier") ? uiJsonData.optString("identifier") : "";
                    boolean collectCourier = true;
                    if (uiJsonData.has("manage_courier")) {
                        collectCourier = uiJsonData.getBoolean("manage_courier");
                    }

                    // Same staleness rule as the other approval paths. For example, 130 s elapsed
                    // against the default approval_ttl of 120 drops the push after logging two
                    // events.
                    if (data.containsKey("initiatedDate")) {
                        long timeDifference = System.currentTimeMillis() - Long.parseLong(String.valueOf(data.get("initiatedDate")));
                        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "approvalNotificationReceivedTime", data.get("initiatedDate").toString());
                        AppLogger.debug("DoorFirebaseMessagingSe", timeDifference + " time difference");
                        int seconds = (int) (timeDifference / 1000);
                        AppLogger.debug("DoorFirebaseMessagingSe", "seconds of notification : " + seconds);
                        int defaultPushTime = Integer.parseInt(PrefsManager.getInstance().getInt(DoorAppController.getInstance().getApplicationContext(), "approval_ttl", 120) + "");
                        AppLogger.debug("DoorFirebaseMessagingSe", "approval_ttl : " + defaultPushTime);
                        if (seconds > defaultPushTime) {
                            final HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("second", "" + seconds);
                            eventMap.put("approval_ttl", "" + defaultPushTime);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_difference", eventMap);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_over", null);
                            return;
                        }
                    } else {
                        AppLogger.debug("DoorFirebaseMessagingSe", "initiatedDate not found");
                    }
                    String email = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
                    if (email == null || email.equalsIgnoreCase("")) {
                        return;
                    }
                    try {
                        showApprovalNotification(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, smallMessage, deepLink, messageType, eventName, remoteMessage.getMessageId(), new JSONObject(data.get("button1").toString()), new JSONObject(data.get("button2").toString()), data.containsKey("identifier") ? data.get("identifier").toString() : null, data.containsKey("profileId") ? data.get("profileId").toString() : null, selectedProfileLog, identifier, isVisitorWearMask, visitorTemp, healthData, collectCourier, uiData, true, null, societyId, null);
                    } catch (JSONException e) {
                        AppLogger.error(e);
                        DoorUtilities.getInstance2().logEventWithContext(this, "approval_notification_exception_1", null);
                    }

                } else if ("NEW_CHAT".equalsIgnoreCase(remoteMessage.getData().get("messageType"))) {
                    // Chat pushes set the chat badge preference, post a Response with status 2023,
                    // then show the stacked notification and report delivery for the thread.
                    EventBus.getDefault().post(new MyEvent("CHAT"));
                    String title = remoteMessage.getData().containsKey("title") ? "" + remoteMessage.getData().get("title") : getString(R.string.default_notification_title);

                    String bigMessage = remoteMessage.getData().containsKey("bigMessage") ? remoteMessage.getData().get("bigMessage") : "";
                    String smallMessage = remoteMessage.getData().containsKey("smallMessage") ? remoteMessage.getData().get("smallMessage") : "";
                    String threadId = remoteMessage.getData().containsKey("threadId") ? remoteMessage.getData().get("threadId") : "";
                    String societyId = remoteMessage.getData().containsKey("societyId") ? remoteMessage.getData().get("societyId") : defaultSocietyId;

                    PrefsManager.getInstance().putBoolean(DoorAppController.getInstance().getApplicationContext(), "chatNotificationBadge", true);
                    Response response = new Response();
                    response.setSts(2023);
                    EventBus.getDefault().post(response);
                    notifyChatMessage(this, generateNotificationId(), title, bigMessage, smallMessage, remoteMessage.getMessageId(), societyId, threadId);
                    reportMessageReceived(societyId, threadId, "NEW_CHAT");
                } else if ("FORUM_REPLY".equalsIgnoreCase(remoteMessage.getData().get("messageType")) || "FORUM_CREATION".equalsIgnoreCase(remoteMessage.getData().get("messageType")) || "FORUM_LIKE".equalsIgnoreCase(remoteMessage.getData().get("messageType")) || "FORUM_REPLY_LIKE".equalsIgnoreCase(remoteMessage.getData().get("messageType"))) {

                    // Forum pushes: likes lose the reply action. The per-society name "FORUM" plus
                    // the AppUtils result becomes the channel name, the group key, the summary
                    // subtitle and the seed for the summary id.
                    if ("FORUM_CREATION".equalsIgnoreCase(remoteMessage.getData().get("messageType"))) {
                        DoorUtilities.getInstance2().logEvent("notification_forum_created");
                    }
                    boolean isForumLikeOrReplyLike = "FORUM_LIKE".equalsIgnoreCase(remoteMessage.getData().get("messageType")) || "FORUM_REPLY_LIKE".equalsIgnoreCase(remoteMessage.getData().get("messageType"));
                    DoorUtilities.getInstance2().logEventWithContext(this, "notification_forumlike_receive", null);

                    // Subscribers get MyEvent("FORUM_REPLY") for every forum type, likes included.
                    EventBus.getDefault().post(new MyEvent("FORUM_REPLY"));
                    String title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : getString(R.string.default_notification_title);

                    String bigMessage = remoteMessage.getData().containsKey("bigMessage") ? remoteMessage.getData().get("bigMessage") : "";
                    String smallMessage = remoteMessage.getData().containsKey("smallMessage") ? remoteMessage.getData().get("smallMessage") : "";
                    String formatedBigMessage = remoteMessage.getData().containsKey("summaryText") ? remoteMessage.getData().get("summaryText") : "";
                    String forumId = remoteMessage.getData().containsKey("forumId") ? remoteMessage.getData().get("forumId") : "";
                    String replyId = remoteMessage.getData().containsKey("replyId") ? remoteMessage.getData().get("replyId") : "";
                    String societyId = remoteMessage.getData().containsKey("societyId") ? remoteMessage.getData().get("societyId") : "";
                    String forumData = remoteMessage.getData().containsKey("forumData") ? remoteMessage.getData().get("forumData") : "";
                    String imageUrl = remoteMessage.getData().containsKey("imageUrl") ? remoteMessage.getData().get("imageUrl") : "";
                    PrefsManager.getInstance().putBoolean(DoorAppController.getInstance().getApplicationContext(), "forumNotificationBadge", true);
                    Response response = new Response();
                    response.setSts(2023);
                    EventBus.getDefault().post(response);
                    // The summaryText key becomes the forum subtitle, and the small message fills
                    // the unused formatted-text slot.
                    notifyForumMessage(this, generateNotificationId(), title, bigMessage, smallMessage, remoteMessage.getMessageId(), societyId, forumId, replyId, imageUrl, isForumLikeOrReplyLike, channelId, "FORUM" + AppUtils.buildChannelNameWithSeparatorAppending(societyId, "_"), forumData, formatedBigMessage);
                    // Delivery is reported under the forum id, or the reply id when the forum id
                    // is empty.
                    reportMessageReceived(societyId, !TextUtils.isEmpty(forumId) ? forumId : replyId, "FORUM_REPLY");

                } else if (PushMessageType.SILENT_REFRESH_TOKEN.name().equalsIgnoreCase(remoteMessage.getData().get("messageType"))) {
                    // Asks DoorUtilities to sync the current FCM token with the backend, and shows
                    // nothing.
                    DoorUtilities.getInstance2().syncFcmToken();
                } else if (PushMessageType.CLEAR_DATA.name().equalsIgnoreCase(remoteMessage.getData().get("messageType"))) {
                    // A non-empty key removes only that preference; an absent or empty key logs
                    // the user out.
                    String key = remoteMessage.getData().get("key");
                    if (!TextUtils.isEmpty(key)) {
                        PrefsManager.getInstance().remove(this, key);
                    } else {
                        DoorUtilities.getInstance2().logout(this);
                    }

                } else if (PushMessageType.SEND_DEVICE_DATA.name().equalsIgnoreCase(messageType)) {
                    DoorUtilities.getInstance2().sendDeviceInfoToServer();
                } else if (PushMessageType.VISIT_APPROVAL.name().equalsIgnoreCase(messageType)) {
                    // VISIT_APPROVAL: a visitId that equals the stored removal identifier is
                    // tracked as a delayed approval, and that identifier is then cleared. An empty
                    // visitId also matches the empty default when nothing is stored. An earlier
                    // alert for the same visit is cancelled, and the new id is saved before the
                    // checks.
                    int notificationId1 = generateNotificationId();
                    String removeIdentifier = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "remove_noti_identifier", "");

                    if (removeIdentifier.equalsIgnoreCase(remoteMessage.getData().get("visitId"))) {
                        DoorUtilities.getInstance2().sendTrackingEvent("Notification", remoteMessage.getData().get("identifier"), "", "DELAYED_APPROVAL_NOTIFICATION", "", new HashMap<>());
                        PrefsManager.getInstance().remove(DoorAppController.getInstance().getApplicationContext(), "remove_noti_identifier");
                        return;
                    }

                    if (remoteMessage.getData().containsKey("visitId")) {
                        String previousVisitId = remoteMessage.getData().get("visitId");
                        if (DoorUtilities.getInstance2().hasNotification(previousVisitId)) {
                            Integer notiId2 = DoorUtilities.getInstance2().isNotificationPresent(previousVisitId);
                            if (notiId2 != null) {
                                clearNotification(DoorAppController.getInstance().getApplicationContext(), "", notiId2);
                            }
                        }
                        DoorUtilities.getInstance2().saveNotificationId(notificationId1, previousVisitId);
                    }

                    ((DoorAppController) getApplicationContext()).isReceiverRegistered = false;

                    HashMap<String, Object> data1 = new HashMap<>();

                    if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                        data1.putAll(moengageDataHashMap);
                    } else {
                        data1.putAll(remoteMessage.getData());
                    }

                    markPushIdReceived(data1);

                    String title = data1.containsKey("title") ? data1.get("title") + "" : getString(R.string.default_notification_title);

                    String bigMessage = data1.containsKey("bigMessage") ? data1.get("bigMessage") + "" : "";

                    String smallMessage = data1.containsKey("smallMessage") ? data1.get("smallMessage") + "" : "";

                    String deepLink = data1.containsKey("deepLink") ? data1.get("deepLink") + "" : "";

                    String eventName = data1.containsKey("event") ? data1.get("event") + "" : "";
                    boolean collectCourier = true;
                    String uiData = data1.containsKey("uiData") ? data1.get("uiData") + "" : "";

                    String visitorType = data1.containsKey("visitorType") ? data1.get("visitorType") + "" : "";
                    String societyId = data1.containsKey("societyId") ? data1.get("societyId") + "" : DoorUtilities.getInstance2().getSocietyId(getApplicationContext());
                    String visitorPhone = data1.containsKey("visitorPhone") ? data1.get("visitorPhone") + "" : "";

                    String sessionId = data1.containsKey("APP-SESSION-ID") ? data1.get("APP-SESSION-ID") + "" : "";
                    // uiData must be valid JSON and cardIds a JSON array. Either failure throws
                    // outside the try below and reaches the outer handler, and no alert is shown.
                    JSONObject jsonObject = new JSONObject(uiData);
                    String visitId = data1.containsKey("visitId") ? data1.get("visitId") + "" : "";
                    String cardId = data1.containsKey("cardIds") ? data1.get("cardIds") + "" : "";
                    Boolean homeRedirect = data1.containsKey("homeRedirect") ? "true".equalsIgnoreCase((String) data1.get("homeRedirect")) : true;
                    Boolean showDefaultCard = data1.containsKey("showDefaultCard") ? "true".equalsIgnoreCase((String) data1.get("showDefaultCard")) : true;
                    JSONArray cardIds = new JSONArray(cardId);
                    ArrayList<String> cardIdsList = new ArrayList<>();
                    for (int ind = 0; ind < cardIds.length(); ind++) {
                        cardIdsList.add(cardIds.getString(ind));
                    }

                    String identifier2 = data1.containsKey("pushId") ? data1.get("pushId") + "" : jsonObject.has("identifier") ? jsonObject.optString("identifier") : "";
                    // This path reads the courier flag from the key "manageCourier".
                    if (jsonObject.has("manageCourier")) {
                        collectCourier = jsonObject.getBoolean("manageCourier");
                    }


                    if (data1.containsKey("initiatedDate")) {
                        long timeDifference = System.currentTimeMillis() - Long.parseLong(String.valueOf(data1.get("initiatedDate")));
                        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "approvalNotificationReceivedTime", data1.get("initiatedDate").toString());
                        AppLogger.debug("DoorFirebaseMessagingSe", timeDifference + " time difference");
                        int seconds = (int) (timeDifference / 1000);
                        AppLogger.debug("DoorFirebaseMessagingSe", "seconds of notification : " + seconds);
                        int defaultPushTime = Integer.parseInt(PrefsManager.getInstance().getInt(DoorAppController.getInstance().getApplicationContext(), "approval_ttl", 120) + "");
                        AppLogger.debug("DoorFirebaseMessagingSe", "approval_ttl : " + defaultPushTime);

                        if (seconds > defaultPushTime) {
                            final HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("second", "" + seconds);
                            eventMap.put("approval_ttl", "" + defaultPushTime);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_difference", eventMap);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_over", null);
                            return;
                        }

                    } else {
                        AppLogger.debug("DoorFirebaseMessagingSe", "initiatedDate not found");
                    }

                    String email = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
                    if (email == null || email.equalsIgnoreCase("")) {
                        return;
                    }
                    try {
                        // Buttons default to allow for button1 and deny for button2 when the
                        // payload omits them.
                        JSONObject button1 = data1.containsKey("button1") ? new JSONObject(data1.get("button1").toString()) : new JSONObject("{\"show\":true,\"title\":\"allow\"}");
                        JSONObject button2 = data1.containsKey("button2") ? new JSONObject(data1.get("button2").toString()) : new JSONObject("{\"show\":true,\"title\":\"deny\"}");
                        // Uses the id saved against the visit above, so a REMOVE_NOTI_SCREEN push
                        // can cancel this alert.
                        showVisitApprovalNotification(DoorAppController.getInstance().getApplicationContext(), notificationId1, title, bigMessage, smallMessage, deepLink, messageType, eventName, remoteMessage.getMessageId(), button1, button2, visitId, identifier2, collectCourier, uiData, false, societyId, visitorType, visitorPhone, cardIdsList, ApprovalType.APPROVAL, homeRedirect, showDefaultCard, sessionId);
                    } catch (JSONException e) {
                        AppLogger.error(e);
                        DoorUtilities.getInstance2().logEventWithContext(this, "approval_notification_exception_1", null);
                    }

                } else if (PushMessageType.VISIT_PRE_APPROVAL.name().equalsIgnoreCase(messageType)) {
                    ((DoorAppController) getApplicationContext()).isReceiverRegistered = false;

                    // VISIT_PRE_APPROVAL follows the VISIT_APPROVAL steps without the removal
                    // check or the id mapping, and shows the visit approval with
                    // ApprovalType.PRE_APPROVAL.
                    HashMap<String, Object> data2 = new HashMap<>();

                    if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                        data2.putAll(moengageDataHashMap);
                    } else {
                        data2.putAll(remoteMessage.getData());
                    }

                    markPushIdReceived(data2);

                    String title = data2.containsKey("title") ? data2.get("title") + "" : getString(R.string.default_notification_title);

                    String bigMessage = data2.containsKey("bigMessage") ? data2.get("bigMessage") + "" : "";

                    String smallMessage = data2.containsKey("smallMessage") ? data2.get("smallMessage") + "" : "";

                    String deepLink = data2.containsKey("deepLink") ? data2.get("deepLink") + "" : "";

                    String eventName = data2.containsKey("event") ? data2.get("event") + "" : "";
                    boolean collectCourier = true;
                    String uiData = data2.containsKey("uiData") ? data2.get("uiData") + "" : "";
                    String visitorType = data2.containsKey("visitorType") ? data2.get("visitorType") + "" : "";
                    String societyId = data2.containsKey("societyId") ? data2.get("societyId") + "" : DoorUtilities.getInstance2().getSocietyId(getApplicationContext());
                    String visitorPhone = data2.containsKey("visitorPhone") ? data2.get("visitorPhone") + "" : "";
                    String sessionId = data2.containsKey("APP-SESSION-ID") ? data2.get("APP-SESSION-ID") + "" : "";

                    JSONObject jsonObject = new JSONObject(uiData);
                    String visitId = data2.containsKey("visitId") ? data2.get("visitId") + "" : "";
                    Boolean homeRedirect = data2.containsKey("homeRedirect") ? "true".equalsIgnoreCase((String) data2.get("homeRedirect")) : true;
                    Boolean showDefaultCard = data2.containsKey("showDefaultCard") ? "true".equalsIgnoreCase((String) data2.get("showDefaultCard")) : true;
                    String cardId = data2.containsKey("cardIds") ? data2.get("cardIds") + "" : "";

                    JSONArray cardIds = new JSONArray(cardId);
                    ArrayList<String> cardIdsList = new ArrayList<>();
                    for (int ind = 0; ind < cardIds.length(); ind++) {
                        cardIdsList.add(cardIds.getString(ind));
                    }

                    String identifier;
                    // pushId takes priority as identifier. Without it, uiData's identifier is used
                    // and also replaces the visit id.
                    if (data2.containsKey("pushId")) {
                        identifier = data2.get("pushId") + "";
                    } else if (jsonObject.has("identifier")) {
                        identifier = jsonObject.optString("identifier");
                        visitId = jsonObject.optString("identifier");
                    } else {
                        identifier = "";
                    }

                    if (jsonObject.has("manageCourier")) {
                        collectCourier = jsonObject.getBoolean("manageCourier");
                    }


                    if (data2.containsKey("initiatedDate")) {
                        long timeDifference = System.currentTimeMillis() - Long.parseLong(String.valueOf(data2.get("initiatedDate")));
                        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "approvalNotificationReceivedTime", data2.get("initiatedDate").toString());
                        AppLogger.debug("DoorFirebaseMessagingSe", timeDifference + " time difference");
                        int seconds = (int) (timeDifference / 1000);
                        AppLogger.debug("DoorFirebaseMessagingSe", "seconds of notification : " + seconds);
                        int defaultPushTime = Integer.parseInt(PrefsManager.getInstance().getInt(DoorAppController.getInstance().getApplicationContext(), "approval_ttl", 120) + "");
                        AppLogger.debug("DoorFirebaseMessagingSe", "approval_ttl : " + defaultPushTime);

                        if (seconds > defaultPushTime) {
                            final HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("second", "" + seconds);
                            eventMap.put("approval_ttl", "" + defaultPushTime);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_difference", eventMap);
                            DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_over", null);
                            return;
                        }

                    } else {
                        AppLogger.debug("DoorFirebaseMessagingSe", "initiatedDate not found");
                    }

                    String email = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
                    if (email == null || email.equalsIgnoreCase("")) {
                        return;
                    }
                    try {
                        Context applicationContext = DoorAppController.getInstance().getApplicationContext();
                        // The id is generated at display time, after the staleness and login
                        // checks.
                        int notificationId2 = generateNotificationId();
                        JSONObject button1 = data2.containsKey("button1") ? new JSONObject(data2.get("button1").toString()) : new JSONObject("{\"show\":true,\"title\":\"allow\"}");
                        JSONObject button2 = data2.containsKey("button2") ? new JSONObject(data2.get("button2").toString()) : new JSONObject("{\"show\":true,\"title\":\"deny\"}");
                        showVisitApprovalNotification(applicationContext, notificationId2, title, bigMessage, smallMessage, deepLink, messageType, eventName, remoteMessage.getMessageId(), button1, button2, visitId, identifier, collectCourier, uiData, false, societyId, visitorType, visitorPhone, cardIdsList, ApprovalType.PRE_APPROVAL, homeRedirect, showDefaultCard, sessionId);
                    } catch (JSONException e) {
                        AppLogger.error(e);
                        DoorUtilities.getInstance2().logEventWithContext(this, "approval_notification_exception_1", null);
                    }

                } else if (PushMessageType.VISIT_PASS_APPROVAL_OLD.name().equalsIgnoreCase(messageType)) {
                    // The old pass approval shows the classic approval with buttons from the
                    // payload; the new one shows the visit approval with allow and deny defaults.
                    handleDraneRenApproval(getApplicationContext(), false, remoteMessage, moengageDataHashMap, messageType);

                } else if (PushMessageType.VISIT_PASS_APPROVAL_NEW.name().equalsIgnoreCase(messageType)) {
                    handleDraneRenApproval(getApplicationContext(), true, remoteMessage, moengageDataHashMap, messageType);

                } else if (!TextUtils.isEmpty(messageType)) {
                    // Any other non-empty type is shown only when title, message and deep link are
                    // all non-empty; otherwise nothing happens.
                    String title = remoteMessage.getData().containsKey("title") ? remoteMessage.getData().get("title") : getString(R.string.default_notification_title);

                    String bigMessage = remoteMessage.getData().containsKey("bigMessage") ? remoteMessage.getData().get("bigMessage") : "";

                    String summaryText = remoteMessage.getData().containsKey("summaryText") ? remoteMessage.getData().get("summaryText") : "";

                    String eventName = remoteMessage.getData().containsKey("eventName") ? remoteMessage.getData().get("eventName") : "";
                    String deepLink = remoteMessage.getData().containsKey("deepLink") ? remoteMessage.getData().get("deepLink") : "";

                    String imageUrl = remoteMessage.getData().containsKey("imageUrl") ? remoteMessage.getData().get("imageUrl") : "";

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(bigMessage) && !TextUtils.isEmpty(deepLink)) {
                        showGeneralMessage(DoorAppController.getInstance().getApplicationContext(), generateNotificationId(), title, bigMessage, deepLink, messageType, eventName, remoteMessage.getMessageId(), imageUrl, summaryText);
                    }
                } else {
                    // Reached only when messageType is null or empty.
                    AppLogger.info("DoorFirebaseMessagingSe", "Unknown notification");
                }
            } else {
                // BUTTON pushes: the identifier is checked against the stored removal identifier.
                // An earlier alert for it is cancelled and the new id saved, then the classic
                // approval with visible buttons is shown.
                int notificationId1 = generateNotificationId();
                String removeIdentifier = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "remove_noti_identifier", "");

                if (removeIdentifier.equalsIgnoreCase(remoteMessage.getData().get("identifier"))) {
                    DoorUtilities.getInstance2().sendTrackingEvent("Notification", remoteMessage.getData().get("identifier"), "", "DELAYED_APPROVAL_NOTIFICATION", "", new HashMap<>());
                    PrefsManager.getInstance().remove(DoorAppController.getInstance().getApplicationContext(), "remove_noti_identifier");
                    return;
                }

                if (remoteMessage.getData().containsKey("identifier")) {
                    String previousIdentifier = remoteMessage.getData().get("identifier");
                    if (DoorUtilities.getInstance2().hasNotification(previousIdentifier)) {
                        Integer notiId2 = DoorUtilities.getInstance2().isNotificationPresent(previousIdentifier);
                        if (notiId2 != null) {
                            clearNotification(DoorAppController.getInstance().getApplicationContext(), "", notiId2);
                        }
                    }

                    DoorUtilities.getInstance2().saveNotificationId(notificationId1, previousIdentifier);
                }

                ((DoorAppController) getApplicationContext()).isReceiverRegistered = false;
                HashMap<String, Object> data1 = new HashMap<>();
                if (moengageDataHashMap != null && !moengageDataHashMap.isEmpty()) {
                    data1.putAll(moengageDataHashMap);
                } else {
                    data1.putAll(remoteMessage.getData());
                }
                markPushIdReceived(data1);

                String selectedProfileLog = data1.containsKey("profile") ? data1.get("profile") + "" : null;
                String title = data1.containsKey("title") ? data1.get("title") + "" : getString(R.string.default_notification_title);

                String bigMessage = data1.containsKey("bigMessage") ? data1.get("bigMessage") + "" : "";

                String smallMessage = data1.containsKey("smallMessage") ? data1.get("smallMessage") + "" : "";

                String deepLink = data1.containsKey("deepLink") ? data1.get("deepLink") + "" : "";

                String event = data1.containsKey("eventName") ? data1.get("eventName") + "" : "";
                boolean collectCourier = true;
                String doorAppNotificationType = data1.containsKey("doorAppNotificationType") ? data1.get("doorAppNotificationType") + "" : "";
                String uiData = data1.containsKey("uiData") ? data1.get("uiData") + "" : "";

                String societyId = data1.containsKey("societyId") ? data1.get("societyId") + "" : "";

                // Empty or invalid uiData throws a JSONException outside the try below and ends
                // the push in the outer handler.
                JSONObject uiJsonData = new JSONObject(uiData);
                String visitorTemp = uiJsonData.optString("visitorTemperature");
                String isVisitorWearMask = uiJsonData.optString("isVisitorWearMask");
                String healthData = uiJsonData.optString("visitorHealthValue");

                String identifier2 = data1.containsKey("pushId") ? data1.get("pushId") + "" : uiJsonData.has("identifier") ? uiJsonData.optString("identifier") : "";
                if (uiJsonData.has("manage_courier")) {
                    collectCourier = uiJsonData.getBoolean("manage_courier");
                }

                if (data1.containsKey("initiatedDate")) {
                    long timeDifference = System.currentTimeMillis() - Long.parseLong(String.valueOf(data1.get("initiatedDate")));
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "approvalNotificationReceivedTime", data1.get("initiatedDate").toString());
                    AppLogger.debug("DoorFirebaseMessagingSe", timeDifference + " time difference");
                    int seconds = (int) (timeDifference / 1000);
                    AppLogger.debug("DoorFirebaseMessagingSe", "seconds of notification : " + seconds);
                    int defaultPushTime = Integer.parseInt(PrefsManager.getInstance().getInt(DoorAppController.getInstance().getApplicationContext(), "approval_ttl", 120) + "");
                    AppLogger.debug("DoorFirebaseMessagingSe", "approval_ttl : " + defaultPushTime);
                    if (seconds > defaultPushTime) {
                        final HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("second", "" + seconds);
                        eventMap.put("approval_ttl", "" + defaultPushTime);
                        DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_difference", eventMap);
                        DoorUtilities.getInstance2().logEventWithContext(this, "notification_time_over", null);
                        return;
                    }
                } else {
                    AppLogger.debug("DoorFirebaseMessagingSe", "initiatedDate not found");
                }
                String email = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
                if (email == null || email.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    Context applicationContext = DoorAppController.getInstance().getApplicationContext();
                    String messageId = remoteMessage.getMessageId();
                    // Buttons stay null when absent, which hides the CTA row and adds no standard
                    // actions.
                    JSONObject button1 = data1.containsKey("button1") ? new JSONObject(data1.get("button1").toString()) : null;
                    JSONObject button2 = data1.containsKey("button2") ? new JSONObject(data1.get("button2").toString()) : null;
                    String visitId = data1.containsKey("identifier") ? data1.get("identifier").toString() : null;
                    String profileId = data1.containsKey("profileId") ? data1.get("profileId").toString() : null;
                    showApprovalNotification(applicationContext, notificationId1, title, bigMessage, smallMessage, deepLink, messageType, event, messageId, button1, button2, visitId, profileId, selectedProfileLog, identifier2, isVisitorWearMask, visitorTemp, healthData, collectCourier, uiData, false, doorAppNotificationType, societyId, null);
                } catch (JSONException e) {
                    AppLogger.error(e);
                    DoorUtilities.getInstance2().logEventWithContext(this, "approval_notification_exception_1", null);
                }
            }
            // Logged under the payload's gaView name only when no branch returned early.
            DoorUtilities.getInstance2().logEventWithContext(this, gaView, null);
        } catch (Exception e) {
            // Any uncaught failure in a branch is logged with this event, and the push ends
            // without a notification.
            AppLogger.error(e);
            DoorUtilities.getInstance2().logEventWithContext(this, "on_message_received_exception_2", null);
        }
    }

    /**
     * Logs whether the token changed compared with the stored fcm_token, then stores it. Only
     * after storing does it push, sync, log and register, so each of those steps reads the new
     * value.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        AppLogger.debug("DoorFirebaseMessagingSe", "fcm token received");
        if (!PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "fcm_token", "").equalsIgnoreCase(newToken))
            DoorUtilities.getInstance2().logEvent("newTokenGenerated");
        else
            DoorUtilities.getInstance2().logEvent("sameTokenGenerated");

        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "fcm_token", newToken);
        // The token is pushed to BeldeTro, synced to the backend and registered only after being
        // stored, so those calls can read the new value.
        CometUtils.Companion.getInstance().pushFcmToBeldetro();
        DoorUtilities.getInstance2().syncFcmToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", newToken);
        DoorUtilities.getInstance2().logEventWithContext(this, "PushOnNewToken", map);
        // TokenRegistrar registers the device after all token updates above have run.
        new TokenRegistrar().register(getApplicationContext());
    }

    /**
     * Push types matched by name against messageType, ignoring case, so "visit_approval" selects
     * VISIT_APPROVAL.
     */
    enum PushMessageType {
        VOIP_NOTIFICATION,
        VOIP_DICONNECT_NOTIFICATION,
        REMOVE_NOTI_SCREEN,
        SILENT_REFRESH_TOKEN,
        CLEAR_DATA,
        SEND_DEVICE_DATA,
        VISIT_APPROVAL,
        VISIT_PRE_APPROVAL,
        VISIT_PASS_APPROVAL,
        VISIT_PASS_APPROVAL_OLD,
        VISIT_PASS_APPROVAL_NEW
    }
}
