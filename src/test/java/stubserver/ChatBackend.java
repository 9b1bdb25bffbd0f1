package stubserver;

import android.view.View;
import java.util.List;

/** What the backend keeps for the chat, intercom, notification and SOS screens (ChatRoutes), and views shown by text. */
public final class ChatBackend {

    private ChatBackend() {
    }

    private static ChatRoutes routes() {
        return StubBackend.start().part(ChatRoutes.class);
    }

    /** The society's admin verifies the resident with phone (the app learns it with its next user data). */
    public static void verifiedBySociety(String phone) {
        synchronized (StubBackend.store()) {
            StubBackend.store().findByPhone(StubServer.phone(phone)).userVerified = true;
        }
    }

    /** The statuses the app reported for a push, in order. */
    public static List<String> notificationStatuses(String identifier) {
        synchronized (routes()) {
            return routes().notificationStatuses.get(identifier);
        }
    }

    /** The push token the backend keeps for the device of the user with phone, or null. */
    public static String pushToken(String phone) {
        synchronized (StubBackend.store()) {
            return StubBackend.store().findByPhone(StubServer.phone(phone)).pushToken;
        }
    }

    /** Whether the troubleshoot screen asked the backend for a test notification to the push token. */
    public static boolean testNotificationAskedFor(String token) {
        synchronized (routes()) {
            return routes().testNotifications.contains(token);
        }
    }

    /** The SOS raised last, as "emergencyType status requestorName flatName", or null. */
    public static String lastSos() {
        synchronized (routes()) {
            ChatRoutes.Sos sos = null;
            for (ChatRoutes.Sos each : routes().sos.values()) {
                sos = each;
            }
            return sos == null ? null : sos.emergencyType + " " + sos.status + " " + sos.requestor.name + " " + sos.apartment.name;
        }
    }

    public static String lastSosId() {
        synchronized (routes()) {
            String id = null;
            for (String each : routes().sos.keySet()) {
                id = each;
            }
            return id;
        }
    }

    /** The flat's intercom numbers, "primary|secondary". */
    public static String intercom(String apartmentId) {
        Store.Apartment apartment = StubBackend.store().apartments.get(apartmentId);
        synchronized (StubBackend.store()) {
            return apartment.intercom + "|" + apartment.secondaryIntercom;
        }
    }

    public static int callLogCount() {
        synchronized (routes()) {
            return routes().callLogs.size();
        }
    }

    public static String foodOrder(String orderId) {
        PeopleRoutes people = StubBackend.start().people;
        synchronized (people) {
            return people.foodOrderStates.get(orderId);
        }
    }

    /** The text of the explore chat reply sent to receiver, or null. */
    public static String exploreReply(String receiver) {
        synchronized (routes()) {
            for (java.util.Map<String, String> reply : routes().exploreReplies) {
                if (receiver.equals(reply.get("receiver"))) {
                    return reply.get("text");
                }
            }
            return null;
        }
    }

    /** The visit's decision and who took it, "status by", or null before one. */
    public static String visitDecision(String visitId) {
        Store.Visit visit = StubBackend.store().visit(visitId);
        return visit == null ? null : visit.status + " by " + visit.approvedBy;
    }

    /** The shown view whose text is text, or null. */
    public static View withText(View root, String text) {
        return OnScreen.findIn(root, text);
    }
}
