// Stands in for the visitors and gate part of the app's REST backend, which can't be had: invitations and
// pre-approvals (guests, cabs, deliveries, other visitors) with their passcodes, the flat's visitors (current, past,
// expected, denied), the cards shown after a decision at the gate or a pre-approval, the cab and delivery companies,
// gate passes, vehicles and their gate entries, and couriers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** A gate pass a resident gave someone (a visitor or a daily help) to carry things out of the gate. */
    static final class GatePass {
        final String id;
        final Store.User issuedBy;
        final String issuedToId;
        final String issuedToName;
        final String note;
        final String voiceNote;
        final String images;
        final long createdOn = System.currentTimeMillis();

        GatePass(String id, Store.User issuedBy, String issuedToId, String issuedToName, String note, String voiceNote,
                 String images) {
            this.id = id;
            this.issuedBy = issuedBy;
            this.issuedToId = issuedToId;
            this.issuedToName = issuedToName;
            this.note = note;
            this.voiceNote = voiceNote;
            this.images = images;
        }
    }

    /** A visit pass: a resident (requester) asks the resident of another flat (requestee) to let them visit on a date. */
    static final class VisitPass {
        final String id;
        final Store.User requester;
        final Store.User requestee;
        final String apartmentId;
        final long date;
        final long createdOn = System.currentTimeMillis();
        /** PENDING until the requestee answers APPROVED or REJECTED; CANCELLED when the requester withdraws it. */
        String status = "PENDING";
        String passCode;
        long approvedOn;
        int reminders;

        VisitPass(String id, Store.User requester, Store.User requestee, String apartmentId, long date) {
            this.id = id;
            this.requester = requester;
            this.requestee = requestee;
            this.apartmentId = apartmentId;
            this.date = date;
        }
    }

    /** A vehicle of a flat, known at the gates by its number (and RFID tag). */
    static final class Vehicle {
        final String id;
        final String apartmentId;
        final String number;
        final String type;
        boolean active = true;
        /** Its passes through the gates, as the RFID readers log them: {gate, IN or OUT, time}. */
        final List<String[]> entries = new ArrayList<>();

        Vehicle(String id, String apartmentId, String number, String type) {
            this.id = id;
            this.apartmentId = apartmentId;
            this.number = number;
            this.type = type;
        }
    }

    /** The cab and delivery companies a resident picks from (the backend's enums CAB and DELIVERY). */
    private static final String[] CAB_COMPANIES = {"Uber", "Ola", "Meru", "Others"};
    private static final String[] DELIVERY_COMPANIES = {"Amazon", "Flipkart", "Swiggy", "Zomato", "Others"};

    private static final Pattern VISIT_PASS = Pattern.compile("api/v1/secured/visit/pass/(?:(request|received)|([^/]+)/(delete|remind|re-request))");
    private static final Pattern VEHICLE_ENTRIES = Pattern.compile("api/v1/secured/vehicle/([^/]+)/entries");
    private static final Pattern COURIERS = Pattern.compile("api/v1/secured/resident/courier/society/([^/]*)/apartment/([^/]*)/collected-by-guard");

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Visit> visits = new LinkedHashMap<>();
    final List<GatePass> gatePasses = new ArrayList<>();
    final Map<String, VisitPass> visitPasses = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    /** Parcels the guard collected at the gate for a flat (visits decided COLLECT_PARCEL), by visit id: who took it out, or null. */
    final Map<String, String> parcelsHandedOver = new LinkedHashMap<>();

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
            case "api/v1/secured/post-approval/cards":
                return postApprovalCards(call, user);
            case "api/v1/secured/pre-approval/card":
                return preApprovalCard(call, user);
            case "api/v1/gatepass/secured/resident/add":
                return addGatePass(call, user);
            case "api/v1/secured/visit/pass/requestee":
                return requestee(call, user);
            case "api/v1/secured/visit/pass/request":
                // The passes the user asked for are listed (GET) under the path that asks for one (POST).
                return call.method.equals("GET") ? visitPasses(call, user, "request") : requestVisitPass(call, user);
            case "api/v1/secured/visit/pass/update":
                return answerVisitPass(call, user);
            case "api/v1/secured/vehicle/list":
                return listVehicles(call, user);
            case "api/v1/secured/vehicle/add":
                return addVehicle(call, user);
            case "api/v1/secured/vehicle/update":
                return updateVehicle(call, user);
            default:
                Matcher pass = VISIT_PASS.matcher(call.path);
                if (pass.matches()) {
                    return pass.group(1) != null ? visitPasses(call, user, pass.group(1)) : visitPassAction(user, pass.group(2), pass.group(3));
                }
                Matcher entries = VEHICLE_ENTRIES.matcher(call.path);
                if (entries.matches()) {
                    return vehicleEntries(call, user, entries.group(1));
                }
                Matcher couriers = COURIERS.matcher(call.path);
                if (couriers.matches()) {
                    return couriers(call, user, couriers.group(1), couriers.group(2));
                }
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
        Visit visit = new Visit("v" + (visits.size() + 1), apartmentId, visitorType, name, phone, "91", company,
                String.format("%06d", random.nextInt(1000000)));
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
     * who decided; a visit already decided stays as it was. A visit the gate did not log is left to ChatRoutes (null).
     */
    private JsonObject approveVisit(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Visit visit;
        synchronized (this) {
            visit = visits.get(StubServer.required(call, "visitId"));
        }
        if (visit == null) {
            return null;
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

    // ---- cards ----

    /**
     * PostApprovalCardResponseModel: a card for each visit to the user's flats in societyId (who it is and where it
     * stands: pre-approved, waiting at the gate, let in or turned away and by whom, or in and out with no decision), the
     * latest changed first; page pageNo of size.
     */
    private JsonObject postApprovalCards(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        return cards(call, user, visit -> store.apartments.get(visit.apartmentId).block.society.id.equals(societyId));
    }

    /**
     * As postApprovalCards, for the visitors the user pre-approved still to come, of visitorType and company where given
     * (a company of "Others" is no company, as the app's banner takes it).
     */
    private JsonObject preApprovalCard(StubServer.Call call, Store.User user) {
        String type = call.params.get("visitorType");
        String company = call.params.get("company");
        long now = System.currentTimeMillis();
        return cards(call, user, visit -> visit.requestedBy == user && visit.inTime == 0 && visit.expectedOutTime >= now
                && (type == null || type.isEmpty() || type.equalsIgnoreCase(visit.visitorType))
                && (company == null || company.isEmpty() || company.equalsIgnoreCase("Others") || company.equalsIgnoreCase(visit.company)));
    }

    /** PostApprovalCardResponse: page pageNo (size a page) of the cards; type is how many of them the app shows (1 to 3). */
    private JsonObject cards(StubServer.Call call, Store.User user, Predicate<Visit> which) {
        List<Visit> chosen = new ArrayList<>();
        synchronized (this) {
            for (Visit visit : visits.values()) {
                if (visit.status && user.apartments.containsKey(visit.apartmentId) && which.test(visit)) {
                    chosen.add(visit);
                }
            }
        }
        chosen.sort(Comparator.comparingLong((Visit visit) -> {
            Store.Visit decision = store.visit(visit.id);
            return decision != null ? decision.updatedOn : visit.createdOn;
        }).reversed());
        int size = Integer.parseInt(call.params.getOrDefault("size", "5"));
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageNo", "1")));
        JsonArray tickets = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            tickets.add(card(chosen.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", tickets.size());
        data.addProperty("type", Math.max(1, Math.min(3, tickets.size())));
        data.add("tickets", tickets);
        return StubServer.ok(data);
    }

    /** PostApprovalCardResponseData: a card (type Half) about the visit, whose button opens the visitors list. */
    private JsonObject card(Visit visit) {
        String approval = approval(visit);
        Store.Visit decision = store.visit(visit.id);
        String by = decision != null && decision.approvedBy != null ? " by " + decision.approvedBy : "";
        String state;
        if (approval.equals("PRE_APPROVED")) {
            state = "Pre-approved, passcode " + visit.passCode;
        } else if (approval.equals("PENDING") && visit.inTime > 0) {
            // Nobody decided and the guard let the visitor through: when they came (and left).
            SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            state = "Came in at " + clock.format(visit.inTime) + (visit.outTime > 0 ? ", left at " + clock.format(visit.outTime) : "");
        } else if (approval.equals("PENDING")) {
            state = "Waiting at the gate for your approval";
        } else if (approval.equals("COLLECT_PARCEL")) {
            state = "Parcel left with the guard" + by;
        } else {
            state = (approval.equals("DENIED") ? "Entry denied" : "Entry approved") + by;
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", visit.id);
        card.addProperty("cardType", "Half");
        card.addProperty("title", (visit.name == null || visit.name.isEmpty() ? visit.company : visit.name)
                + " (" + visit.visitorType.toLowerCase(Locale.ROOT) + ")");
        card.addProperty("subtitle", state);
        card.addProperty("bannerGradientOrientation", "LEFT_TO_RIGHT");
        card.addProperty("btnText", "See visitors");
        card.addProperty("link", "com.app.nobrokerhood.activities.VisitorsActivity");
        return card;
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
        JsonArray passes = new JsonArray();
        for (GatePass pass : gatePasses) {
            if (pass.issuedToId.equals(visitor.get("id").getAsString())) {
                JsonObject issuedBy = new JsonObject();
                issuedBy.addProperty("id", pass.issuedBy.id);
                issuedBy.addProperty("name", pass.issuedBy.name);
                JsonObject gatePass = new JsonObject();
                gatePass.addProperty("id", pass.id);
                gatePass.addProperty("status", true);
                gatePass.addProperty("createdOn", pass.createdOn);
                gatePass.addProperty("note", pass.note);
                gatePass.addProperty("voiceNote", pass.voiceNote);
                gatePass.addProperty("images", pass.images);
                gatePass.add("issuedBy", issuedBy);
                passes.add(gatePass);
            }
        }
        json.add("gatePass", passes);
        return json;
    }

    // ---- gate passes ----

    /**
     * Keeps a gate pass for issuedToId (a visitor or a daily help): note is the JSON of the written note (text_note)
     * and the items picked; a pass with no note, item, photo or voice note is refused.
     */
    private JsonObject addGatePass(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String issuedToId = StubServer.required(call, "issuedToId");
        JsonObject note = JsonParser.parseString(call.params.getOrDefault("note", "{}")).getAsJsonObject();
        boolean written = note.has("text_note") && !note.get("text_note").getAsString().trim().isEmpty();
        boolean items = note.has("items") && note.getAsJsonArray("items").size() > 0;
        if (!written && !items && call.params.get("voiceNote") == null && call.params.get("images") == null) {
            return StubServer.fail("Add a note, an item, a photo or a voice note to the gate pass");
        }
        synchronized (this) {
            gatePasses.add(new GatePass("gp" + (gatePasses.size() + 1), user, issuedToId, call.params.get("issuedToType"),
                    note.toString(), call.params.get("voiceNote"), call.params.get("images")));
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Gate pass sent to the gate");
        return answer;
    }

    // ---- visit passes ----

    /** RequesteeDetailResponse: the flats of the resident with this phone, to ask one of them for a pass. */
    private JsonObject requestee(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.User requestee = store.findByPhone(StubServer.phone(StubServer.required(call, "phone")));
        JsonArray flats = new JsonArray();
        if (requestee != null && requestee != user) {
            for (String apartmentId : requestee.apartments.keySet()) {
                Store.Apartment apartment = store.apartments.get(apartmentId);
                JsonObject flat = new JsonObject();
                flat.addProperty("name", apartment.name + ", " + apartment.block.society.name);
                flat.addProperty("apartmentId", apartment.id);
                flat.addProperty("societyId", apartment.block.society.id);
                flat.addProperty("personId", requestee.id);
                flats.add(flat);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("userExists", flats.size() > 0);
        data.add("apartmentList", flats);
        return StubServer.ok(data);
    }

    /** Asks the resident personId of apartmentId for a pass on date (yyyy-MM-dd, not past); one pending ask a day. */
    private JsonObject requestVisitPass(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.User requestee = store.findById(StubServer.required(call, "personId"));
        String apartmentId = StubServer.required(call, "apartmentId");
        if (requestee == null || !requestee.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(404, "No such resident in this flat");
        }
        if (requestee == user) {
            return StubServer.fail("You can't ask yourself for a visit pass");
        }
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(StubServer.required(call, "date")).getTime();
        } catch (ParseException e) {
            throw new StubServer.HttpError(400, "date is yyyy-MM-dd");
        }
        if (date + 86_400_000L < System.currentTimeMillis()) {
            return StubServer.fail("Pick a date from today on");
        }
        synchronized (this) {
            for (VisitPass pass : visitPasses.values()) {
                if (pass.requester == user && pass.apartmentId.equals(apartmentId) && pass.date == date && pass.status.equals("PENDING")) {
                    return StubServer.fail("You already asked this flat for a pass on that day");
                }
            }
            VisitPass pass = new VisitPass("vp" + (visitPasses.size() + 1), user, requestee, apartmentId, date);
            visitPasses.put(pass.id, pass);
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Visit pass requested");
        return answer;
    }

    /** The requestee approves (a passcode is made) or rejects a pending pass. */
    private JsonObject answerVisitPass(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String status = StubServer.required(call, "approvalStatus");
        if (!status.equals("APPROVED") && !status.equals("REJECTED")) {
            return StubServer.fail("Unknown status " + status);
        }
        synchronized (this) {
            VisitPass pass = visitPass(StubServer.required(call, "passId"));
            if (pass.requestee != user) {
                throw new StubServer.HttpError(403, "This pass was not asked of you");
            }
            if (!pass.status.equals("PENDING")) {
                return StubServer.fail("This pass is already " + pass.status.toLowerCase(Locale.ROOT));
            }
            pass.status = status;
            pass.approvedOn = System.currentTimeMillis();
            if (status.equals("APPROVED")) {
                pass.passCode = String.format("%06d", random.nextInt(1000000));
            }
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Visit pass " + status.toLowerCase(Locale.ROOT));
        return answer;
    }

    /** The requester withdraws a pending pass, reminds the requestee of it, or asks again after a rejection. */
    private synchronized JsonObject visitPassAction(Store.User user, String passId, String action) throws StubServer.HttpError {
        VisitPass pass = visitPass(passId);
        if (pass.requester != user) {
            throw new StubServer.HttpError(403, "This pass is not yours");
        }
        boolean pending = pass.status.equals("PENDING");
        switch (action) {
            case "delete":
                if (!pending) {
                    return StubServer.fail("Only a pending pass can be withdrawn");
                }
                pass.status = "CANCELLED";
                break;
            case "remind":
                if (!pending) {
                    return StubServer.fail("This pass is already answered");
                }
                pass.reminders++;
                break;
            default:
                if (!pass.status.equals("REJECTED")) {
                    return StubServer.fail("Only a rejected pass can be asked for again");
                }
                pass.status = "PENDING";
                break;
        }
        return StubServer.ok(null);
    }

    /** DraneRenResponse: the passes the user asked for (request) or was asked (received), PENDING or ACTED, page by page. */
    private JsonObject visitPasses(StubServer.Call call, Store.User user, String side) {
        boolean pending = call.params.getOrDefault("status", "PENDING").equals("PENDING");
        int pageNo = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageSize", "10")));
        List<VisitPass> list = new ArrayList<>();
        synchronized (this) {
            for (VisitPass pass : visitPasses.values()) {
                if ((side.equals("request") ? pass.requester : pass.requestee) == user && !pass.status.equals("CANCELLED")
                        && pass.status.equals("PENDING") == pending) {
                    list.add(0, pass);
                }
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(list.size(), pageNo * pageSize); i++) {
            VisitPass pass = list.get(i);
            Store.User other = side.equals("request") ? pass.requestee : pass.requester;
            Store.Apartment apartment = store.apartments.get(pass.apartmentId);
            JsonObject item = new JsonObject();
            item.addProperty("id", pass.id);
            item.addProperty("active", true);
            item.addProperty("apartmentName", apartment.name);
            item.addProperty("societyName", apartment.block.society.name);
            item.addProperty("address", apartment.block.name + ", " + apartment.block.society.name + ", " + apartment.block.society.city);
            item.addProperty("approvalStatus", pass.status.equals("PENDING") ? "PENDING_APPROVAL" : pass.status);
            item.addProperty("createdOn", pass.createdOn);
            if (pass.approvedOn > 0) {
                item.addProperty("approvedOn", pass.approvedOn);
            }
            item.addProperty("expectedInTime", pass.date);
            item.addProperty("expectedOutTime", pass.date + 86_399_000L);
            item.addProperty("passCode", pass.passCode);
            item.addProperty("personName", other.name);
            item.addProperty("personPhone", other.phone);
            data.add(item);
        }
        return StubServer.ok(data);
    }

    private VisitPass visitPass(String id) throws StubServer.HttpError {
        VisitPass pass = visitPasses.get(id);
        if (pass == null) {
            throw new StubServer.HttpError(404, "Unknown visit pass");
        }
        return pass;
    }

    // ---- vehicles ----

    /** VehicleResponse: the flat's vehicles. */
    private JsonObject listVehicles(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (Vehicle vehicle : vehicles.values()) {
                if (vehicle.apartmentId.equals(apartmentId) && vehicle.active) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", vehicle.id);
                    json.addProperty("number", vehicle.number);
                    json.addProperty("type", vehicle.type);
                    list.add(json);
                }
            }
        }
        return StubServer.ok(list);
    }

    /** Adds a vehicle (no: its number, at least six letters and digits; type TWO_WHEELER or FOUR_WHEELER) to the flat. */
    private JsonObject addVehicle(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        String number = StubServer.required(call, "no").replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
        String type = call.params.getOrDefault("type", "");
        if (!type.equals("TWO_WHEELER") && !type.equals("FOUR_WHEELER")) {
            return StubServer.fail("Choose a two or four wheeler");
        }
        if (number.length() < 6) {
            return StubServer.fail("Enter a valid vehicle number");
        }
        synchronized (this) {
            for (Vehicle vehicle : vehicles.values()) {
                if (vehicle.active && vehicle.number.equals(number)) {
                    return StubServer.fail(number + " is already registered");
                }
            }
            Vehicle vehicle = new Vehicle("veh" + (vehicles.size() + 1), apartmentId, number, type);
            vehicles.put(vehicle.id, vehicle);
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", number + " added");
        return answer;
    }

    /** status false removes the flat's vehicle id. */
    private JsonObject updateVehicle(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = member(call, user);
        synchronized (this) {
            Vehicle vehicle = vehicles.get(StubServer.required(call, "id"));
            if (vehicle == null || !vehicle.apartmentId.equals(apartmentId) || !vehicle.active) {
                throw new StubServer.HttpError(404, "Unknown vehicle");
            }
            vehicle.active = Boolean.parseBoolean(call.params.getOrDefault("status", "true"));
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Vehicle removed");
        return answer;
    }

    /** VehicleLogModel: the vehicle's passes through the gates, newest first, between startDate and endDate when given. */
    private JsonObject vehicleEntries(StubServer.Call call, Store.User user, String vehicleId) throws StubServer.HttpError {
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(call.params.getOrDefault("size", "10")));
        long from = Long.parseLong(call.params.getOrDefault("startDate", "0"));
        long to = Long.parseLong(call.params.getOrDefault("endDate", String.valueOf(Long.MAX_VALUE)));
        JsonArray list = new JsonArray();
        synchronized (this) {
            Vehicle vehicle = vehicles.get(vehicleId);
            if (vehicle == null || !user.apartments.containsKey(vehicle.apartmentId)) {
                throw new StubServer.HttpError(404, "Unknown vehicle");
            }
            Store.Apartment apartment = store.apartments.get(vehicle.apartmentId);
            List<String[]> shown = new ArrayList<>();
            for (String[] entry : vehicle.entries) {
                long time = Long.parseLong(entry[2]);
                if (time >= from && time <= to) {
                    shown.add(0, entry);
                }
            }
            for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
                String[] entry = shown.get(i);
                JsonObject json = new JsonObject();
                json.addProperty("id", vehicle.id + "-e" + i);
                json.addProperty("status", true);
                json.addProperty("createdOn", Long.parseLong(entry[2]));
                json.addProperty("timestamp", Long.parseLong(entry[2]));
                json.addProperty("tagId", vehicle.id + "-tag");
                json.addProperty("rfidNumber", vehicle.id + "-tag");
                json.addProperty("vehicleId", vehicle.id);
                json.addProperty("vehicleType", vehicle.type);
                json.addProperty("vehicleNumber", vehicle.number);
                json.addProperty("apartmentId", apartment.id);
                json.addProperty("apartmentName", apartment.name);
                json.addProperty("societyId", apartment.block.society.id);
                json.addProperty("gateName", entry[0]);
                json.addProperty("action", entry[1]);
                json.addProperty("opened", true);
                list.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.add("rfidUsageAuditList", list);
        return StubServer.ok(data);
    }

    // ---- couriers ----

    /**
     * CourierWrapper: the parcels the guard collected at the gate for the flat (deliveries a resident asked the guard to
     * keep), with the OTP to take them out and who did.
     */
    private JsonObject couriers(StubServer.Call call, Store.User user, String societyId, String apartmentId) throws StubServer.HttpError {
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        String search = call.params.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageSize", "20")));
        List<JsonObject> parcels = new ArrayList<>();
        synchronized (this) {
            for (Visit visit : visits.values()) {
                Store.Visit decision = store.visit(visit.id);
                if (!visit.apartmentId.equals(apartmentId) || decision == null || !"COLLECT_PARCEL".equals(decision.status)
                        || !String.valueOf(visit.company).toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
                String receivedBy = parcelsHandedOver.get(visit.id);
                JsonObject item = new JsonObject();
                item.addProperty("id", visit.id + "-1");
                item.addProperty("receivedFrom", visit.company);
                item.addProperty("status", receivedBy != null ? "COLLECTED_BY_RESIDENT" : "NOT_COLLECT_BY_RESIDENT");
                if (receivedBy != null) {
                    item.addProperty("receivedBy", receivedBy);
                }
                JsonArray items = new JsonArray();
                items.add(item);
                JsonObject courier = new JsonObject();
                courier.addProperty("courierId", visit.id);
                courier.addProperty("companyName", visit.company);
                courier.addProperty("collectedAt", "Main Gate");
                courier.addProperty("collectedBy", "Security");
                courier.addProperty("collectedOn", decision.updatedOn);
                courier.addProperty("status", receivedBy != null ? "COLLECTED_BY_RESIDENT" : "NOT_COLLECT_BY_RESIDENT");
                courier.addProperty("otp", visit.passCode);
                courier.addProperty("approvedBy", decision.approvedBy);
                courier.addProperty("societyId", societyId);
                courier.addProperty("apartmentId", apartmentId);
                courier.addProperty("flatNumber", store.apartments.get(apartmentId).name);
                courier.add("items", items);
                parcels.add(0, courier);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(parcels.size(), page * pageSize); i++) {
            list.add(parcels.get(i));
        }
        return StubServer.ok(list);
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
