/*
 * Robolectric tests that feed push payloads, built as Intents with string extras, straight into
 * DoorFirebaseMessagingService, then check what reaches the notification tray and what ChatBackend
 * records. Each test signs up a resident and calls push, which starts the service and waits until
 * a notification with the push's title is posted. The test then acts on that notification in one
 * of two ways: press clicks a text in its inflated custom content view, and send fires one of its
 * PendingIntents with a fill-in Intent. The service and its buttons report to the backend in the
 * background, so results are read back by polling with StubBackend.idleUntil. All lookups go
 * through the one NotificationManager shadow, and posted matches by title, so each title used
 * within a test is different.
 */
package com.app.nobrokerhood.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.app.RemoteInput;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import stubserver.ChatBackend;
import stubserver.Resident;
import stubserver.StubBackend;

/** Pushes as the backend sends them: each kind posts its notification, and its buttons reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * Shared uiData for visitor pushes: a JSON object with visitorName and company, reused by
     * several message types so each differs only in its messageType and buttons.
     */
    private static final String VISITOR = "{\"visitorName\":\"Rahul\",\"company\":\"BlueDart\"}";

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * This manager, taken from the sandbox's application context, is the one whose shadow posted
     * scans for every notification the service has put in the tray.
     */
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The phone's ringtone, which approval and food-order pushes ring with. */
    @Before
    public void phoneHasARingtone() {
        // Any data source given to a MediaPlayer is reported as a 1000 ms clip with no preparation
        // delay, so preparing a player on the ringtone succeeds at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * One approval push end to end: the device token is stored at sign-up, RECEIVED is reported on
     * arrival, the Allow button sends the decision, and the notification then leaves the tray.
     */
    @Test
    public void visitorAllowedFromTheNotification() {
        Resident.signUp("9500000020", "Nisha Rao");
        // From sign-up on, the backend keeps this phone's push token, so the pushes for the resident reach it.
        StubBackend.idleUntil(() -> ChatBackend.pushToken("9500000020") != null);
        // getResult reads the token Task without waiting, so this relies on the token already
        // being available once the backend holds it.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ChatBackend.pushToken("9500000020"));
        // The visitId and pushId both embed the phone number, so the backend records read below
        // belong to this test's resident alone.
        Notification posted = push(new Intent().putExtra("messageType", "VISIT_APPROVAL").putExtra("visitId", "visit-9500000020")
                .putExtra("title", "Courier at the gate").putExtra("bigMessage", "Rahul from BlueDart wants to come in")
                .putExtra("uiData", VISITOR).putExtra("cardIds", "[]").putExtra("pushId", "push-9500000020"));
        // Arrival is reported under the pushId extra; the wait ends as soon as any status list
        // exists, and the assert then checks that it holds exactly RECEIVED.
        StubBackend.idleUntil(() -> ChatBackend.notificationStatuses("push-9500000020") != null);
        assertEquals(List.of("RECEIVED"), ChatBackend.notificationStatuses("push-9500000020"));
        // press inflates the notification's own RemoteViews and clicks the Allow view, so this
        // runs the button's PendingIntent rather than any in-app screen.
        press(posted, "Allow");
        StubBackend.idleUntil(() -> ChatBackend.visitDecision("visit-9500000020") != null);
        // A decision is stored as the outcome word, then "by", then the name the resident signed
        // up with.
        assertEquals("RESIDENT by Nisha Rao", ChatBackend.visitDecision("visit-9500000020"));
        // After the decision the approval notification is gone from the tray; posted answers null
        // when no title matches.
        assertNull(posted("Courier at the gate"));
    }

    /**
     * Posts one push of each message kind, then works through four actions in turn: Deny on a
     * BUTTON push, dismissing a notification, accepting a food order, and an inline reply.
     */
    @Test
    public void everyKindIsPostedAndItsButtonsReachTheBackend() {
        Resident.signUp("9500000021", "Vikram Sen");
        // Button extras are JSON objects with show and title; allow and deny are shared by the
        // AUTO_APPROVED push and the BUTTON push below.
        String allow = "{\"show\":true,\"title\":\"allow\"}";
        String deny = "{\"show\":true,\"title\":\"deny\"}";
        // Eleven kinds, one per messageType, each with the extras given for its kind, such as
        // threadId, forumId, preApprovalId or deepLink.
        Intent[] kinds = {
            new Intent().putExtra("messageType", "GENERAL").putExtra("title", "Notice posted").putExtra("bigMessage", "Water cut at 10"),
            new Intent().putExtra("messageType", "GenericCTANotification").putExtra("title", "Rate us").putExtra("bigMessage", "How was it?")
                .putExtra("button1", "{\"title\":\"Open\",\"openDeepLink\":\"true\",\"deepLink\":\"FORUM\"}"),
            new Intent().putExtra("messageType", "CHECKIN_OUT").putExtra("title", "Rahul left").putExtra("bigMessage", "At 10:05"),
            new Intent().putExtra("messageType", "CHECKIN_AUTO_APPROVED").putExtra("title", "Rahul came in").putExtra("uiData", VISITOR),
            new Intent().putExtra("messageType", "AUTO_APPROVED").putExtra("title", "Rahul allowed").putExtra("uiData", VISITOR)
                .putExtra("button1", allow).putExtra("button2", deny),
            new Intent().putExtra("messageType", "NEW_CHAT").putExtra("title", "Ravi").putExtra("bigMessage", "Hello").putExtra("threadId", "t1"),
            new Intent().putExtra("messageType", "FORUM_REPLY").putExtra("title", "New reply").putExtra("bigMessage", "Agreed").putExtra("forumId", "f1"),
            new Intent().putExtra("messageType", "VISIT_PRE_APPROVAL").putExtra("title", "Guest expected").putExtra("visitId", "pre-9500000021")
                .putExtra("uiData", VISITOR).putExtra("cardIds", "[]"),
            new Intent().putExtra("messageType", "VISIT_PASS_APPROVAL_NEW").putExtra("title", "Pass to approve")
                .putExtra("preApprovalId", "pass-9500000021").putExtra("uiData", VISITOR),
            new Intent().putExtra("messageType", "VISIT_PASS_APPROVAL_OLD").putExtra("title", "Earlier pass to approve")
                .putExtra("preApprovalId", "pass2-9500000021").putExtra("uiData", VISITOR),
            new Intent().putExtra("messageType", "OFFER").putExtra("title", "New offer").putExtra("bigMessage", "10% off").putExtra("deepLink", "FORUM"),
        };
        for (Intent kind : kinds) { // each on a channel of the app, else Android 8 and later drop it
            // push finds each notification by title, so every title in the array differs; the
            // messageType is the failure message, naming the kind whose channel id has no
            // registered channel.
            assertNotNull(kind.getStringExtra("messageType"), notifications.getNotificationChannel(push(kind).getChannelId()));
        }

        // Deny on a visitor's approval; dismissing a notification is reported.
        Notification delivery = push(new Intent().putExtra("messageType", "BUTTON").putExtra("title", "Delivery at the gate")
                .putExtra("identifier", "button-9500000021").putExtra("uiData", VISITOR).putExtra("button1", allow).putExtra("button2", deny));
        // Deny is clicked in the content view as Allow was in the first test, but this decision is
        // keyed by the identifier extra rather than a visitId.
        press(delivery, "Deny");
        StubBackend.idleUntil(() -> ChatBackend.visitDecision("button-9500000021") != null);
        // Same shape as the RESIDENT decision in the first test: outcome word, "by", and the
        // resident's name.
        assertEquals("DENIED by Vikram Sen", ChatBackend.visitDecision("button-9500000021"));
        // The status of this push is read under msg-9500000021, the google.message_id
        // "0:msg-9500000021" without its "0:" prefix.
        Notification notice = push(new Intent().putExtra("messageType", "GENERAL").putExtra("title", "Lift service")
                .putExtra("bigMessage", "Tower A, 2 pm").putExtra("google.message_id", "0:msg-9500000021"));
        // Sending deleteIntent is what the system does when the user swipes the notification away;
        // the empty fill-in adds no extras.
        send(notice.deleteIntent, new Intent());
        // The wait needs both statuses in order, because RECEIVED alone is already present right
        // after the notification is posted.
        StubBackend.idleUntil(() -> List.of("RECEIVED", "DISMISS").equals(ChatBackend.notificationStatuses("msg-9500000021")));
        assertEquals(List.of("RECEIVED", "DISMISS"), ChatBackend.notificationStatuses("msg-9500000021"));

        // A food order: the chef accepts it from the notification.
        Notification order = push(new Intent().putExtra("messageType", "food-order").putExtra("title", "Order for Paneer")
                .putExtra("bigMessage", "2 plates").putExtra("uiData", "{\"header\":{\"origin\":\"kitchen-app\"},"
                        + "\"body\":{\"id\":\"order-9500000021\"},\"customerInfo\":{\"name\":\"Ravi\",\"apartment\":\"B-202\"},"
                        + "\"dishInfo\":{\"name\":\"Paneer\",\"price\":\"180\"}}"));
        // The chef's accept control in this content view also shows Allow; the order record is
        // keyed by body.id in uiData.
        press(order, "Allow");
        StubBackend.idleUntil(() -> ChatBackend.foodOrder("order-9500000021") != null);
        // Accepted is the state the backend holds for the order once the acceptance from the
        // notification arrives.
        assertEquals("Accepted", ChatBackend.foodOrder("order-9500000021"));

        // A reply typed into an explore chat's notification.
        Notification explore = push(new Intent().putExtra("messageType", "GENERAL").putExtra("title", "Yoga group")
                .putExtra("bigMessage", "Class moved to 7").putExtra("deepLink", "https://chat.community.example/g?contextId=yoga-1&userId=u9"));
        Intent typed = new Intent();
        Bundle reply = new Bundle();
        reply.putCharSequence("ExploreChatReply", "See you there");
        // addResultsToIntent stores the typed text in the fill-in Intent under the result key
        // ExploreChatReply, the same way the system does for an inline reply, so a receiver can
        // read it back with RemoteInput.getResultsFromIntent under that key.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("ExploreChatReply").build()}, typed, reply);
        // actions[0] is the explore chat notification's first action; send merges the typed
        // results into its Intent as the fill-in.
        send(explore.actions[0].actionIntent, typed);
        // The reply is filed under yoga-1, the contextId query parameter of the push's deepLink.
        StubBackend.idleUntil(() -> ChatBackend.exploreReply("yoga-1") != null);
        assertEquals("See you there", ChatBackend.exploreReply("yoga-1"));
    }

    /** A notification's own button clears that notification and leaves the others in the tray. */
    @Test
    public void aButtonClearsOnlyItsOwnNotification() {
        Resident.signUp("9500000022", "Asha Iyer");
        push(new Intent().putExtra("messageType", "GENERAL").putExtra("title", "Water cut").putExtra("bigMessage", "At 10"));
        Notification rate = push(new Intent().putExtra("messageType", "GenericCTANotification").putExtra("title", "Rate the app")
                .putExtra("bigMessage", "How was it?").putExtra("button1", "{\"title\":\"Open\",\"openDeepLink\":\"true\",\"deepLink\":\"FORUM\"}"));
        // The call-to-action button's PendingIntent is fired directly, the same as a tap on the
        // notification's first action.
        send(rate.actions[0].actionIntent, new Intent());
        // The wait ends once the tapped notification has left the tray, and only then is the other
        // one checked.
        StubBackend.idleUntil(() -> posted("Rate the app") == null);
        assertNotNull(posted("Water cut"));
    }

    /** Delivers a push to the app's messaging service; answers the notification it posted (by the push's title). */
    private Notification push(Intent data) {
        // The title is the only key used to find the notification this push produces.
        String title = data.getStringExtra("title");
        // Pointing the Intent at the service makes it the service's start Intent; startCommand(0,
        // 1) then runs onStartCommand with flags 0 and start id 1.
        data.setClass(context, DoorFirebaseMessagingService.class);
        Robolectric.buildService(DoorFirebaseMessagingService.class, data).create().startCommand(0, 1);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the notification it found.
        Notification[] posted = new Notification[1];
        // The assignment inside the condition keeps each lookup's result, so the value returned is
        // the match that ended the wait.
        StubBackend.idleUntil(() -> (posted[0] = posted(title)) != null);
        return posted[0];
    }

    private Notification posted(String title) {
        // Returns the first posted notification whose EXTRA_TITLE equals title; title must not be
        // null, since equals is called on it.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    /** Taps the button of the notification's own view that shows text. */
    private void press(Notification notification, String text) {
        // apply inflates the custom RemoteViews into a real view tree under a throwaway
        // FrameLayout parent and wires up their click PendingIntents, so the notification must
        // carry a custom content view.
        View shown = notification.contentView.apply(context, new FrameLayout(context));
        // The view ChatBackend.withText answers for the text is clicked, firing whatever click
        // PendingIntent the RemoteViews attached to it.
        ChatBackend.withText(shown, text).performClick();
    }

    private void send(android.app.PendingIntent action, Intent fillIn) {
        try {
            // The fill-in Intent is merged into the PendingIntent's own Intent when it is sent; 0
            // is the result code.
            action.send(context, 0, fillIn);
        } catch (android.app.PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test as an AssertionError, so the test methods
            // need not declare the checked exception.
            throw new AssertionError(e);
        }
    }
}
