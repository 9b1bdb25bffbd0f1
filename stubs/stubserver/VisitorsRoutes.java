// Stands in for the visitors and gate part of the app's REST backend, which can't be had: invitations and
// pre-approvals (guests, cabs, deliveries, other visitors) with their passcodes, the flat's visitors (current, past,
// expected, denied), the cab and delivery companies, gate passes, vehicles and their gate entries, and couriers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The endpoints of visitors, the gate, vehicles and couriers; their state is kept here. */
final class VisitorsRoutes implements StubServer.Routes {

    /** A visit of one visitor to a flat: pre-approved by a resident, or logged by the guard at the gate. */
    static final class Visit {
        final String id;
        final String apartmentId;
        final String visitorType;
        final String name;
        final String phone;
        final String countryCode;
        final String company;
        final String passCode;
        final long createdOn = System.currentTimeMillis();
        /** The resident who invited the visitor; null for a visitor the guard logged at the gate. */
        Store.User requestedBy;
        long expectedInTime;
        long expectedOutTime;
        String vehicleNo;
        String vehicleType;
        String note;
        boolean isPrivate;
        /** False once the invitation is cancelled. */
        boolean status = true;
        /** PRE_APPROVED for an invitation, PENDING while the visitor waits at the gate, then APPROVED or DENIED. */
        String approval;
        long inTime;
        long outTime;

        Visit(String id, String apartmentId, String visitorType, String name, String phone, String countryCode, String company,
              String passCode) {
            this.id = id;
            this.apartmentId = apartmentId;
            this.visitorType = visitorType;
            this.name = name;
            this.phone = phone;
            this.countryCode = countryCode;
            this.company = company;
            this.passCode = passCode;
        }
    }

    /** The cab and delivery companies a resident picks from (the backend's enums CAB and DELIVERY). */
    private static final String[] CAB_COMPANIES = {"Uber", "Ola", "Meru", "Others"};
    private static final String[] DELIVERY_COMPANIES = {"Amazon", "Flipkart", "Swiggy", "Zomato", "Others"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Visit> visits = new LinkedHashMap<>();

    VisitorsRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/secured/enums":
                return enums(StubServer.required(call, "type"));
            case "api/v1/secured/visit/request":
                return requestVisit(call, user);
            case "api/v1/secured/visit/frequent":
                return frequentGuests(call, user);
            case "api/v2/secured/visit/all":
                return allVisits(call, user);
            case "api/v1/secured/visit/frequent/list":
                return expectedVisits(call, user);
            case "api/v1/secured/visit/approval":
                return approveVisit(call, user);
            default:
                return null;
        }
    }

    // ---- companies ----

    private static JsonObject enums(String type) throws StubServer.HttpError {
        String[] names;
        if (type.equals("CAB")) {
            names = CAB_COMPANIES;
        } else if (type.equals("DELIVERY")) {
            names = DELIVERY_COMPANIES;
        } else {
            throw new StubServer.HttpError(404, "Unknown enum " + type);
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject company = new JsonObject();
            company.addProperty("id", type.toLowerCase(Locale.ROOT) + "-" + name.toLowerCase(Locale.ROOT));
            company.addProperty("name", name.toUpperCase(Locale.ROOT));
            company.addProperty("displayName", name);
            list.add(company);
        }
        return StubServer.ok(list);
    }

    // ---- invitations and pre-approvals ----

    /**
     * One visit for each visitor in visitorInfo (a JSON list of name, phone, countryCode, company), expected from
     * expectedInTime to expectedOutTime; answers the new visits' ids.
     */
    private JsonObject requestVisit(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        String type = StubServer.required(call, "visitorType");
        long in = time(StubServer.required(call, "expectedInTime"), false);
        long out = time(StubServer.required(call, "expectedOutTime"), true);
        if (out < in) {
            return StubServer.fail("The visit must end after it starts");
        }
        if (out < System.currentTimeMillis()) {
            return StubServer.fail("The visit's time is already over");
        }
        JsonArray visitors = JsonParser.parseString(StubServer.required(call, "visitorInfo")).getAsJsonArray();
        if (visitors.size() == 0) {
            return StubServer.fail("Add at least one visitor");
        }
        for (JsonElement element : visitors) {
            JsonObject info = element.getAsJsonObject();
            if (type.equals("GUEST") && StubServer.phone(text(info, "phone")).length() != 10) {
                return StubServer.fail("Enter a valid phone number for " + text(info, "name"));
            }
        }
        JsonArray ids = new JsonArray();
        synchronized (this) {
            for (JsonElement element : visitors) {
                JsonObject info = element.getAsJsonObject();
                Visit visit = new Visit("v" + (visits.size() + 1), apartmentId, type, text(info, "name"),
                        StubServer.phone(text(info, "phone")), text(info, "countryCode"), text(info, "company"),
                        String.format("%06d", random.nextInt(1000000)));
                visit.requestedBy = user;
                visit.expectedInTime = in;
                visit.expectedOutTime = out;
                visit.vehicleNo = call.params.get("vehicleNo");
                visit.vehicleType = call.params.get("vehicleType");
                visit.note = call.params.get("note");
                visit.isPrivate = Boolean.parseBoolean(call.params.get("isPrivate"));
                visit.approval = "PRE_APPROVED";
                visits.put(visit.id, visit);
                ids.add(visit.id);
            }
        }
        JsonObject answer = StubServer.ok(ids);
        answer.addProperty("msg", "The gate has been notified");
        return answer;
    }

    /**
     * The guard logs a visitor at the gate for a flat (the guards' side, which no screen of this app has): the visit
     * waits there (PENDING) for a resident's decision.
     */
    synchronized Visit atGate(String apartmentId, String visitorType, String name, String phone, String company) {
        Visit visit = new Visit("v" + (visits.size() + 1), apartmentId, visitorType, name, phone, "91", company, null);
        visit.expectedInTime = System.currentTimeMillis();
        visit.expectedOutTime = visit.expectedInTime + 4 * 3_600_000L;
        visit.approval = "PENDING";
        visits.put(visit.id, visit);
        return visit;
    }

    /** ApartmentList: the guests the flat invited most recently (name and phone), at most count, each once. */
    private JsonObject frequentGuests(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        int count = Integer.parseInt(call.params.getOrDefault("count", "5"));
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        synchronized (this) {
            List<Visit> all = new ArrayList<>(visits.values());
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
                Visit visit = all.get(i);
                if (visit.apartmentId.equals(apartmentId) && visit.visitorType.equals("GUEST") && seen.add(visit.phone)) {
                    JsonObject guest = new JsonObject();
                    guest.addProperty("id", visit.id);
                    guest.addProperty("name", visit.name);
                    guest.addProperty("phone", visit.phone);
                    list.add(guest);
                }
            }
        }
        return StubServer.ok(list);
    }

    // ---- the flat's visitors ----

    /**
     * AllVisitors: the flat's visitors at the gate or inside now (current), those who left or whose time ran out (expired) and those
     * denied; visitorCategory (CURRENT, EXPIRED, DENIED) asks for one list, query filters by name, page and pageSize
     * page each list.
     */
    private JsonObject allVisits(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        String category = call.params.getOrDefault("visitorCategory", "");
        String query = call.params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        int pageSize = Integer.parseInt(call.params.getOrDefault("pageSize", "20"));
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
        List<Visit> current = new ArrayList<>();
        List<Visit> expired = new ArrayList<>();
        List<Visit> denied = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            for (Visit visit : visits.values()) {
                if (!visit.apartmentId.equals(apartmentId) || !visit.status
                        || (!query.isEmpty() && !String.valueOf(visit.name).toLowerCase(Locale.ROOT).contains(query))) {
                    continue;
                }
                String approval = approval(visit);
                if (approval.equals("DENIED")) {
                    denied.add(0, visit);
                } else if (visit.outTime > 0 || (visit.inTime == 0 && visit.expectedOutTime < now)) {
                    expired.add(0, visit);
                } else if (approval.equals("PENDING") || visit.inTime > 0) {
                    current.add(0, visit);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("current", category.isEmpty() || category.equals("CURRENT") ? page(current, page, pageSize) : new JsonArray());
        data.add("expired", category.isEmpty() || category.equals("EXPIRED") ? page(expired, page, pageSize) : new JsonArray());
        data.add("denied", category.isEmpty() || category.equals("DENIED") ? page(denied, page, pageSize) : new JsonArray());
        data.add("expiredVisitRatings", new JsonArray());
        return StubServer.ok(data);
    }

    /** FrequentVisitorResponse: the flat's invitations still to come (not yet at the gate nor over), page by page. */
    private JsonObject expectedVisits(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        String query = call.params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageNo", "1")));
        long now = System.currentTimeMillis();
        List<Visit> pending = new ArrayList<>();
        synchronized (this) {
            for (Visit visit : visits.values()) {
                if (visit.apartmentId.equals(apartmentId) && visit.status && visit.requestedBy != null && visit.inTime == 0
                        && visit.expectedOutTime >= now
                        && (query.isEmpty() || String.valueOf(visit.name).toLowerCase(Locale.ROOT).contains(query))) {
                    pending.add(visit);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : page(pending, page, 5)) {
            JsonObject visit = element.getAsJsonObject();
            JsonObject expected = new JsonObject();
            expected.add("visitor", visit);
            expected.addProperty("id", visit.get("id").getAsString());
            expected.addProperty("startDate", visit.get("expectedInTime").getAsLong());
            expected.addProperty("endDate", visit.get("expectedOutTime").getAsLong());
            expected.addProperty("status", true);
            expected.addProperty("frequentVisit", false);
            expected.addProperty("privateVisit", visit.get("isPrivate").getAsBoolean());
            list.add(expected);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pendingTotal", String.valueOf(pending.size()));
        data.add("pending", list);
        return StubServer.ok(data);
    }

    // ---- decisions at the gate ----

    /**
     * A resident's answer to a visitor waiting at the gate: approval RESIDENT (or APPROVED) lets the visitor in,
     * DENIED turns them away; with deliveryCollectionType SECURITY the guard keeps the parcel. Answers the visit and
     * who decided; a visit already decided stays as it was.
     */
    private JsonObject approveVisit(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Visit visit;
        synchronized (this) {
            visit = visits.get(StubServer.required(call, "visitId"));
        }
        if (visit == null) {
            throw new StubServer.HttpError(404, "Unknown visit");
        }
        if (!user.apartments.containsKey(visit.apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        String approval = StubServer.required(call, "approval");
        String status;
        if ("SECURITY".equals(call.params.get("deliveryCollectionType"))) {
            status = "COLLECT_PARCEL";
        } else if (approval.equals("RESIDENT") || approval.equals("APPROVED")) {
            status = "APPROVED";
        } else if (approval.equals("DENIED")) {
            status = "DENIED";
        } else {
            return StubServer.fail("Unknown approval " + approval);
        }
        Store.Visit decided = store.visit(visit.id);
        if (!approval(visit).equals("PENDING")) {
            return StubServer.fail("This visitor was already " + approval(visit).toLowerCase(Locale.ROOT).replace('_', ' ')
                    + (decided != null && decided.approvedBy != null ? " by " + decided.approvedBy : ""));
        }
        Store.Visit decision = store.decideVisit(visit.id, status, user.name != null ? user.name : user.phone);
        JsonObject person = new JsonObject();
        person.addProperty("id", user.id);
        person.addProperty("name", decision.approvedBy);
        JsonObject data = new JsonObject();
        data.addProperty("visitId", visit.id);
        data.add("person", person);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("msg", status.equals("DENIED") ? "Entry denied" : "Entry approved");
        return answer;
    }

    /** The visit's approval: a resident's decision on it (visit/update) where one was taken, else its own. */
    private String approval(Visit visit) {
        Store.Visit decision = store.visit(visit.id);
        return decision != null && decision.status != null ? decision.status : visit.approval;
    }

    private JsonArray page(List<Visit> list, int page, int pageSize) {
        JsonArray json = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(list.size(), page * pageSize); i++) {
            json.add(visit(list.get(i)));
        }
        return json;
    }

    /** Visitor: the visit as the visitor lists read it. */
    private JsonObject visit(Visit visit) {
        Store.Apartment apartment = store.apartments.get(visit.apartmentId);
        JsonObject visitor = new JsonObject();
        visitor.addProperty("id", visit.id + "-p");
        visitor.addProperty("name", visit.name);
        visitor.addProperty("phone", visit.phone);
        visitor.addProperty("countryCode", visit.countryCode);
        JsonObject flat = new JsonObject();
        flat.addProperty("id", apartment.id);
        flat.addProperty("name", apartment.name);
        JsonObject society = new JsonObject();
        society.addProperty("id", apartment.block.society.id);
        society.addProperty("name", apartment.block.society.name);
        JsonObject json = new JsonObject();
        json.addProperty("id", visit.id);
        json.addProperty("status", visit.status);
        json.add("visitor", visitor);
        json.add("visitingApartment", flat);
        json.add("society", society);
        if (visit.requestedBy != null) {
            JsonObject requestor = new JsonObject();
            requestor.addProperty("id", visit.requestedBy.id);
            requestor.addProperty("name", visit.requestedBy.name);
            requestor.addProperty("phone", visit.requestedBy.phone);
            json.add("visitRequestor", requestor);
        }
        // Who let the visitor in: a resident at the gate, or the resident who invited them.
        Store.Visit decision = store.visit(visit.id);
        String approvalType = "NOTIFIED";
        JsonObject approver = new JsonObject();
        if (decision != null && decision.approvedBy != null) {
            approvalType = "RESIDENT";
            approver.addProperty("name", decision.approvedBy);
            json.addProperty("approvedOn", decision.updatedOn);
        } else if (visit.requestedBy != null) {
            approvalType = "PRE_APPROVED";
            approver.addProperty("name", visit.requestedBy.name);
            json.addProperty("approvedOn", visit.createdOn);
        }
        if (approver.has("name")) {
            json.add("approvedBy", approver);
        }
        json.addProperty("visitorName", visit.name);
        json.addProperty("phone", visit.phone);
        json.addProperty("visitorType", visit.visitorType);
        json.addProperty("company", visit.company);
        json.addProperty("passCode", visit.passCode);
        json.addProperty("approval", approval(visit));
        json.addProperty("approvalType", approvalType);
        if (approval(visit).equals("PENDING")) {
            json.addProperty("messageOnUi", "Waiting at the gate for your approval");
        }
        json.addProperty("expectedInTime", visit.expectedInTime);
        json.addProperty("expectedOutTime", visit.expectedOutTime);
        json.addProperty("inTime", visit.inTime);
        json.addProperty("outTime", visit.outTime);
        json.addProperty("vehicleNo", visit.vehicleNo);
        json.addProperty("vehicleType", visit.vehicleType);
        json.addProperty("note", visit.note);
        json.addProperty("isPrivate", visit.isPrivate);
        json.addProperty("createdOn", visit.createdOn);
        json.addProperty("lastUpdatedOn", decision != null ? decision.updatedOn : visit.createdOn);
        return json;
    }

    // ---- reading requests ----

    /** The flat the call names (apartmentId), which the signed-in user must have joined. */
    private static String member(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = StubServer.required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        return apartmentId;
    }

    /** A time as the app sends it: "dd/MM/yyyy", with "HH:mm" or "HH:mm:ss" after it; a bare date is its start or end. */
    static long time(String value, boolean endOfDay) throws StubServer.HttpError {
        String text = value.trim();
        for (String pattern : new String[] {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy hh:mm a", "dd/MM/yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                long millis = format.parse(text).getTime();
                return pattern.equals("dd/MM/yyyy") && endOfDay ? millis + 86_399_000L : millis;
            } catch (ParseException e) {
                // the next pattern
            }
        }
        throw new StubServer.HttpError(400, "Times are dd/MM/yyyy HH:mm: " + value);
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
