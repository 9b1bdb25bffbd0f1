// Stands in for the app's REST backend (part of stubserver.StubServer): the endpoints of chat, intercom and calls,
// push notifications and their actions, and SOS. It keeps what the app posts and answers from it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Visit decisions from a notification's Allow/Deny (kept through Store.decideVisit, as the visit screens' own
 * decisions), notification receipts and dismissals, the test notifications asked for, SOS requests (raised, read,
 * cancelled), the flat's intercom numbers with their test calls and call log, OTPs for a number the user confirms and
 * replies to an explore chat from a notification (food-order answers: PeopleRoutes).
 */
final class ChatRoutes implements StubServer.Routes {

    private static final Pattern SOS_WITH_ID = Pattern.compile("api/v1/secured/sos/(acknowledgers/|cancel/)?([^/]*)");

    /** An SOS a resident raised for a flat: its emergency, who raised it and its state. */
    static final class Sos {
        final String id;
        final Store.User requestor;
        final Store.Apartment apartment;
        final String emergencyType;
        String status = "REQUESTED";

        Sos(String id, Store.User requestor, Store.Apartment apartment, String emergencyType) {
            this.id = id;
            this.requestor = requestor;
            this.apartment = apartment;
            this.emergencyType = emergencyType;
        }
    }

    /** A call the society's IVR placed to a flat's number. */
    static final class CallLog {
        final String id;
        final Store.User person;
        final Store.Apartment apartment;
        final String number;
        final String callType;
        final long dateTime = System.currentTimeMillis();

        CallLog(String id, Store.User person, Store.Apartment apartment, String number, String callType) {
            this.id = id;
            this.person = person;
            this.apartment = apartment;
            this.number = number;
            this.callType = callType;
        }
    }

    private final Store store;
    /** What the app reported for each push it got (RECEIVED, DISMISS...), in order, by the push's identifier. */
    final Map<String, List<String>> notificationStatuses = new LinkedHashMap<>();
    /** The push tokens the troubleshoot screen asked a test notification for, in order (the backend sends it there). */
    final List<String> testNotifications = new ArrayList<>();
    final Map<String, Sos> sos = new LinkedHashMap<>();
    final List<CallLog> callLogs = new ArrayList<>();
    /** Replies sent from an explore chat notification, each with its fields as posted. */
    final List<Map<String, String>> exploreReplies = new ArrayList<>();

    ChatRoutes(Store store) {
        this.store = store;
    }

    @Override
    public synchronized JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/secured/visit/approval":
                return decideVisit(call, user);
            case "api/v1/secured/notification/status":
                notificationStatuses.computeIfAbsent(StubServer.required(call, "identifier"), k -> new ArrayList<>())
                        .add(StubServer.required(call, "status"));
                return StubServer.ok(null);
            case "api/v1/secured/notification/troubleshoot":
                testNotifications.add(StubServer.required(call, "token"));
                return StubServer.ok(null);
            case "api/v1/secured/sos/request":
                return requestSos(call, user);
            case "api/v1/secured/intercom/update":
                return updateIntercom(call, user, false);
            case "api/v1/secured/resident/update-secondary-intercom":
                return updateIntercom(call, user, true);
            case "api/v1/secured/intercom/test":
                return testIntercom(call, user);
            case "api/v1/secured/intercom/call-logs":
                return callLogs(call, user);
            case "api/v1/secured/user-otp/trigger":
                return triggerOtp(call);
            case "beldeTroMessage/v2/sendMessage":
                StubServer.required(call, "receiver");
                StubServer.required(call, "text");
                exploreReplies.add(new LinkedHashMap<>(call.params));
                return StubServer.ok(null);
            default:
                Matcher m = SOS_WITH_ID.matcher(call.path);
                return m.matches() ? sosById(user, m.group(1), m.group(2)) : null;
        }
    }

    // ---- notification actions ----

    /** Allow (approval RESIDENT) or Deny (DENIED) of a visit, as the visit screens decide it. */
    private JsonObject decideVisit(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String visitId = StubServer.required(call, "visitId");
        String approval = StubServer.required(call, "approval");
        if (!approval.equals("RESIDENT") && !approval.equals("DENIED") && !approval.equals("COLLECT_PARCEL")) {
            return StubServer.fail("Unknown approval " + approval);
        }
        Store.Visit visit = store.decideVisit(visitId, approval, user.name != null ? user.name : user.phone);
        JsonObject data = new JsonObject();
        data.addProperty("visitId", visit.id);
        data.addProperty("approval", visit.status);
        data.addProperty("approvedBy", visit.approvedBy);
        return StubServer.ok(data);
    }

    // ---- SOS ----

    private JsonObject requestSos(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String emergencyType = StubServer.required(call, "emergencyType");
        Store.Apartment apartment = flatOf(user, call.params.get("apartmentId"));
        if (apartment == null) {
            return StubServer.fail("Join a flat before raising an SOS");
        }
        Sos raised = new Sos("sos" + (sos.size() + 1), user, apartment, emergencyType);
        sos.put(raised.id, raised);
        return StubServer.ok(sosJson(raised));
    }

    /** sos/<id> and sos/acknowledgers/<id> answer the SOS; sos/cancel/<id> cancels it. Residents of its society only. */
    private JsonObject sosById(Store.User user, String action, String id) throws StubServer.HttpError {
        Sos found = sos.get(id);
        if (found == null) {
            throw new StubServer.HttpError(404, "No SOS " + id);
        }
        if (flatIn(user, found.apartment.block.society) == null) {
            throw new StubServer.HttpError(403, "This SOS is of another society");
        }
        if ("cancel/".equals(action)) {
            if (!found.status.equals("REQUESTED")) {
                return StubServer.fail("This SOS is already " + found.status.toLowerCase());
            }
            found.status = "CANCELLED";
            JsonObject answer = StubServer.ok(sosJson(found));
            answer.addProperty("msg", "SOS cancelled. Security has been told");
            return answer;
        }
        return StubServer.ok(sosJson(found));
    }

    /** SosResponseModel's data; no guard acknowledges here, so acknowledger stays unset. */
    private static JsonObject sosJson(Sos sos) {
        JsonObject requestor = person(sos.requestor);
        JsonObject apartment = new JsonObject();
        apartment.addProperty("id", sos.apartment.id);
        apartment.addProperty("name", sos.apartment.name);
        JsonObject json = new JsonObject();
        json.addProperty("id", sos.id);
        json.addProperty("emergencyType", sos.emergencyType);
        json.addProperty("sosStatus", sos.status);
        json.addProperty("societyId", sos.apartment.block.society.id);
        json.add("requestor", requestor);
        json.add("requestorApartment", apartment);
        return json;
    }

    // ---- intercom ----

    /** Saves the flat's primary or secondary intercom number; an empty number deletes it. */
    private JsonObject updateIntercom(StubServer.Call call, Store.User user, boolean secondary) throws StubServer.HttpError {
        Store.Apartment apartment = flatOf(user, StubServer.required(call, "apartmentId"));
        if (apartment == null) {
            throw new StubServer.HttpError(403, "Not a flat of this resident");
        }
        String phone = call.params.getOrDefault("phone", "").trim();
        if (!phone.isEmpty() && StubServer.phone(phone).length() < 10) {
            return StubServer.fail("Invalid number " + phone);
        }
        synchronized (store) {
            if (secondary) {
                apartment.secondaryIntercom = phone;
            } else {
                apartment.intercom = phone;
            }
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", phone.isEmpty() ? "Number deleted" : "Number saved");
        return answer;
    }

    /** The society's IVR calls the flat's saved (primary or secondary) number once; the call is logged. */
    private JsonObject testIntercom(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.Apartment apartment = flatOf(user, StubServer.required(call, "id"));
        if (apartment == null) {
            throw new StubServer.HttpError(403, "Not a flat of this resident");
        }
        boolean secondary = "true".equals(call.params.get("secondaryIntercom"));
        String number;
        synchronized (store) {
            number = secondary ? apartment.secondaryIntercom : apartment.intercom;
        }
        if (number == null || number.isEmpty()) {
            return StubServer.fail("No IVR number is saved for this flat");
        }
        callLogs.add(new CallLog("call" + (callLogs.size() + 1), user, apartment, number,
                secondary ? "Test IVR call (secondary)" : "Test IVR call"));
        return StubServer.ok(null);
    }

    /** CallLogResponse: the calls to the user's flats, newest first, a page at a time. */
    private JsonObject callLogs(StubServer.Call call, Store.User user) {
        int page = Math.max(1, parse(call.params.get("pageNo"), 1));
        int size = Math.max(1, parse(call.params.get("pageSize"), 20));
        List<CallLog> mine = new ArrayList<>();
        for (int i = callLogs.size() - 1; i >= 0; i--) {
            CallLog log = callLogs.get(i);
            if (user.apartments.containsKey(log.apartment.id)) {
                mine.add(log);
            }
        }
        JsonArray data = new JsonArray();
        for (CallLog log : mine.subList(Math.min((page - 1) * size, mine.size()), Math.min(page * size, mine.size()))) {
            JsonObject details = new JsonObject();
            details.addProperty("callType", log.callType);
            details.addProperty("callDuration", "");
            details.addProperty("dateTime", log.dateTime);
            JsonObject apartment = new JsonObject();
            apartment.addProperty("id", log.apartment.id);
            apartment.addProperty("name", log.apartment.name);
            JsonObject society = new JsonObject();
            society.addProperty("id", log.apartment.block.society.id);
            society.addProperty("name", log.apartment.block.society.name);
            JsonObject area = new JsonObject();
            area.addProperty("name", log.apartment.block.society.city);
            JsonObject json = new JsonObject();
            json.addProperty("callId", log.id);
            json.add("person", person(log.person));
            json.add("apartment", apartment);
            json.add("society", society);
            json.add("area", area);
            json.add("callDetails", details);
            data.add(json);
        }
        return StubServer.ok(data);
    }

    /** An OTP for a number the signed-in user confirms (an intercom number); user-otp/validate checks it. */
    private JsonObject triggerOtp(StubServer.Call call) throws StubServer.HttpError {
        String phone = StubServer.phone(StubServer.required(call, "phone"));
        if (phone.length() < 10) {
            return StubServer.fail("Invalid number");
        }
        String otp = store.issueOtp(phone);
        System.out.println("[stub backend] OTP for " + phone + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("msg", "OTP sent to " + phone);
        return answer;
    }

    // ---- helpers ----

    /** The user's flat named apartmentId, or the first flat the user joined when none is named; null if not the user's. */
    private Store.Apartment flatOf(Store.User user, String apartmentId) {
        synchronized (store) {
            if (apartmentId == null || apartmentId.isEmpty()) {
                return user.apartments.isEmpty() ? null : store.apartments.get(user.apartments.keySet().iterator().next());
            }
            return user.apartments.containsKey(apartmentId) ? store.apartments.get(apartmentId) : null;
        }
    }

    private Store.Apartment flatIn(Store.User user, Store.Society society) {
        synchronized (store) {
            for (String id : user.apartments.keySet()) {
                Store.Apartment apartment = store.apartments.get(id);
                if (apartment.block.society == society) {
                    return apartment;
                }
            }
            return null;
        }
    }

    /** The user as a person: id, name and phone (also the admin part's flat residents). */
    static JsonObject person(Store.User user) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.id);
        person.addProperty("name", user.name);
        person.addProperty("phone", user.phone);
        return person;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
