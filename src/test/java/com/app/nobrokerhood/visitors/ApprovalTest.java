/*
 * Robolectric tests of a resident answering gate pushes. Gate sets up the home screen and records
 * visitors arriving, entering and leaving. opened turns a push into the Intent its posted
 * notification would open, and that Intent launches either the older
 * NotificationActivityForApproval card or the Compose ApprovalActivity. Taps go through views or
 * Compose.press, while Gate.settle and StubBackend.idleUntil let background work finish. Gate.kept
 * lists the stored visits as text lines made of type, name, phone and status, and the asserts
 * search those lines.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.features.approvalflow.ApprovalActivity;
import com.app.nobrokerhood.notifications.DoorFirebaseMessagingService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.Gate;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 4: the gate's push asks the resident about a visitor; one is let in from the card, one denied on the new screen. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    @Test
    public void approvesOneVisitorAndDeniesAnother() {
        // Gate.home signs this phone up and opens its home screen; each arrives call answers the
        // id of the visit it records.
        Gate.home("9100000004", "Vikram Host");
        // A guest the guard let in and out with no one asked.
        String walkedIn = Gate.arrives("9100000004", "GUEST", "Mohan Walkin", null);
        Gate.enters(walkedIn);
        Gate.leaves(walkedIn);
        String guest = Gate.arrives("9100000004", "GUEST", "Vijay Visitor", null);
        Intent push = new Intent();
        push.putExtra("messageType", "BUTTON");
        push.putExtra("identifier", guest);
        push.putExtra("title", "Vijay Visitor is at the gate");
        push.putExtra("uiData", "{}");
        // profile carries the visitor's person details; this phone number reappears in the stored
        // APPROVED line checked at the end.
        push.putExtra("profile", "{\"profile\":[{\"person\":{\"name\":\"Vijay Visitor\",\"phone\":\"9100000199\"},"
                + "\"visitorType\":\"GUEST\"}],\"visit\":{\"visitorName\":\"Vijay Visitor\"}}");
        push.putExtra("google.message_id", "0:visitors-1");
        // opened posts the BUTTON push and answers the Intent its notification would launch;
        // building the card from that Intent opens it as a tap would.
        Activity card = Robolectric.buildActivity(NotificationActivityForApproval.class, opened(push)).setup().get();
        Gate.settle();
        assertTrue(Gate.shows(card, "Vijay Visitor"));
        // accept_layout is the card's allow control.
        card.findViewById(R.id.accept_layout).performClick();
        Gate.settle();
        // The post-approval card of the visitor let in follows the decision.
        StubBackend.idleUntil(() -> Gate.shows(card, "Vijay Visitor (guest)"));
        // The earlier guest's card tells of the visit by its times, not as waiting at the gate.
        assertTrue(Gate.shows(card, "Mohan Walkin (guest)"));
        // The walked-in guest both entered and left earlier, so that card's text carries a leaving
        // time after ", left at ".
        assertTrue(Gate.shows(card, ", left at "));
        // A card's button opens the visitors list.
        Gate.textView(card, "See visitors", true).performClick();
        // Resident.started reads the Intent started by the card's See visitors button.
        assertEquals(VisitorsActivity.class.getName(), Resident.started(card).getComponent().getClassName());

        // The second visitor is a delivery with a company, pushed as VISIT_APPROVAL with visitId
        // and uiData rather than identifier and profile.
        String courier = Gate.arrives("9100000004", "DELIVERY", "Ravi Courier", "Amazon");
        push = new Intent();
        push.putExtra("messageType", "VISIT_APPROVAL");
        push.putExtra("visitId", courier);
        push.putExtra("cardIds", "[]");
        push.putExtra("title", "Ravi Courier is at the gate");
        push.putExtra("uiData", "{\"visitorName\":\"Ravi Courier\",\"company\":\"Amazon\",\"apartmentName\":\"A-101\","
                + "\"societyName\":\"Maple Heights\",\"identifier\":\"" + courier + "\"}");
        push.putExtra("visitorType", "DELIVERY");
        push.putExtra("google.message_id", "0:visitors-2");
        // The keyguard reports locked before the push is handled, so the phone looks locked to
        // both the service and the screen the push opens.
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        Activity screen = Robolectric.buildActivity(ApprovalActivity.class, opened(push)).setup().get();
        Gate.settle();
        // Compose.press finds the node with exactly this text and runs the onClick of that node or
        // of its nearest clickable ancestor.
        Compose.press(screen, "Deny entry");
        Gate.settle();

        List<String> kept = Gate.kept("9100000004");
        // kept.toString() is the failure message, so a failing assert prints every stored line.
        assertTrue(kept.toString(), kept.contains("GUEST Vijay Visitor 9100000199 APPROVED"));
        // The delivery line is matched by its start and by DENIED anywhere in it, so the fields
        // after the name need not be spelled out.
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("DELIVERY Ravi Courier") && line.contains("DENIED")));
    }

    /** A second courier's push reaches the approval screen still open for the first: the screen asks about, and denies, the second. */
    @Test
    public void secondPushOnOpenScreenAsksAboutNewVisitor() {
        Gate.home("9100000014", "Neha Host");
        // Locked as in the first test, before either push reaches the service.
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // The controller is kept so the second push can later be delivered to this same activity
        // instance through newIntent.
        ActivityController<ApprovalActivity> screen = Robolectric.buildActivity(ApprovalActivity.class,
                opened(courierPush(Gate.arrives("9100000014", "DELIVERY", "Kiran Courier", "Amazon"), "Kiran Courier", "Amazon"))).setup();
        // The first courier's company is shown upper-cased, so this text appearing means the
        // screen has rendered the first visit.
        StubBackend.idleUntil(() -> Compose.node(screen.get(), "AMAZON") != null);
        // newIntent hands the second push's opened Intent to the already running activity instead
        // of starting a new one.
        screen.newIntent(opened(courierPush(Gate.arrives("9100000014", "DELIVERY", "Sunil Courier", "Flipkart"), "Sunil Courier", "Flipkart")));
        // The wait ends only once the second courier's company shows, so the Deny below applies to
        // that visit.
        StubBackend.idleUntil(() -> Compose.node(screen.get(), "FLIPKART") != null);
        Compose.press(screen.get(), "Deny entry");
        Gate.settle();

        List<String> kept = Gate.kept("9100000014");
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("DELIVERY Sunil Courier") && line.contains("DENIED")));
        // The first courier's visit stays PENDING, which proves that denying the second left it
        // undecided.
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("DELIVERY Kiran Courier") && line.contains("PENDING")));
    }

    /** The gate's push asking about a courier at the gate. */
    private static Intent courierPush(String visitId, String name, String company) {
        // Same shape as the first test's VISIT_APPROVAL push but without societyName; the message
        // id embeds visitId, so every courier push has its own.
        Intent push = new Intent();
        push.putExtra("messageType", "VISIT_APPROVAL");
        push.putExtra("visitId", visitId);
        push.putExtra("cardIds", "[]");
        push.putExtra("title", name + " is at the gate");
        push.putExtra("uiData", "{\"visitorName\":\"" + name + "\",\"company\":\"" + company + "\",\"apartmentName\":\"A-101\","
                + "\"identifier\":\"" + visitId + "\"}");
        push.putExtra("visitorType", "DELIVERY");
        push.putExtra("google.message_id", "0:visitors-" + visitId);
        return push;
    }

    /** Hands the push to the app's messaging service and answers the Intent its notification opens. */
    static Intent opened(Intent push) {
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A copied snapshot, so the notifications present before the service runs can be told
        // apart from the new one afterwards.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        Robolectric.buildService(DoorFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Waits until the count grows, because the service may post its notification in the
        // background.
        StubBackend.idleUntil(() -> shadowOf(manager).getAllNotifications().size() > before.size());
        // The manager keeps no order of posting: the new notification is the one not there before.
        Notification notification = shadowOf(manager).getAllNotifications().stream().filter(n -> !before.contains(n)).findFirst().get();
        // fullScreenIntent is taken when set, otherwise contentIntent; getSavedIntent answers the
        // Intent the shadow kept when the PendingIntent was made, without firing it.
        return shadowOf(notification.fullScreenIntent != null ? notification.fullScreenIntent : notification.contentIntent)
                .getSavedIntent();
    }
}
