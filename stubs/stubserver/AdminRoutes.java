// Stands in for the app's backend endpoints of a society's admin (a committee member): the society's summary, the
// referral programme's texts, the societies the user refers, the residents, daily helps and staff waiting for the
// committee's approval, and a flat's current residents. It answers from what the store and the committee keep, and
// keeps each referral, each decision and each request written to us.
// Registered in StubServer's parts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The endpoints of the admin part of the app; each answers null for a path not its own. */
final class AdminRoutes implements StubServer.Routes {

    /** The designations a referred person may hold in the society, as the referral form lists them. */
    private static final String[] DESIGNATIONS = {"Secretary", "President", "Treasurer", "Committee member", "Facility manager"};
    private final Store store;
    private final PeopleRoutes people;
    /** The societies referred, in the order referred: the form's fields as posted, with the referring user's id. */
    final List<Map<String, String>> referrals = new ArrayList<>();
    /** The requests written to us, in the order written: the category, subCategory and comment, with the writer's id. */
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** Each society's approval requests, by society id, in the order the gate registered them. */
    final Map<String, List<Approval>> approvals = new LinkedHashMap<>();

    /**
     * A daily help (a service) or a staff member of the society that the gate registered, or a resident asking to join
     * a flat as its OWNER or TENANT (the type), until the committee decides.
     */
    static final class Approval {
        final String id;
        final String societyId;
        final String name;
        final String phone;
        final String type;
        final String typeUI;
        final boolean staff;
        /** The flat a resident asks to join; null for a daily help or a staff member. */
        Store.Apartment apartment;
        /** The code the person shows at the gate once approved. */
        final String code;
        final long requestedOn;
        /** "APPROVED" or "DISAPPROVED" once decided, with the deciding user's id and the note sent with it (a rejection needs one). */
        String decision;
        String decidedBy;
        String note;

        Approval(String id, String societyId, String name, String phone, String type, String typeUI, boolean staff, long requestedOn) {
            this.id = id;
            this.societyId = societyId;
            this.name = name;
            this.phone = phone;
            this.type = type;
            this.typeUI = typeUI;
            this.staff = staff;
            this.code = String.format("%06d", Math.floorMod(id.hashCode(), 1000000));
            this.requestedOn = requestedOn;
        }
    }

    AdminRoutes(Store store, PeopleRoutes people) {
        this.store = store;
        this.people = people;
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/secured/admin/summary":
                return summary(call, user);
            case "api/v1/secured/admin/referral":
                return referralTexts();
            case "api/v1/society/refer":
                return refer(call, user);
            case "api/v1/secured/admin/service/approvals":
                return pendingApprovals(call, user, false);
            case "api/v1/secured/admin/inout/history":
                return pendingApprovals(call, user, Boolean.parseBoolean(StubServer.required(call, "isStaff")));
            case "api/v1/secured/admin/resident/approvals":
                return pendingApprovals(call, user, null);
            case "api/v1/secured/admin/feedback":
                return feedback(call, user);
            default:
                if (call.path.startsWith(CURRENT_RESIDENTS)) {
                    return currentResidents(call, user);
                }
                return call.path.startsWith(DECIDE) ? decide(call, user) : null;
        }
    }

    /** The society (societyId) the user is an admin of. */
    private Store.Society adminSociety(String societyId, Store.User user) throws StubServer.HttpError {
        Store.Society society = store.societies.get(societyId);
        if (society == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        if (!people.adminSocieties(user).contains(new com.google.gson.JsonPrimitive(societyId))) {
            throw new StubServer.HttpError(403, "Not an admin of this society");
        }
        return society;
    }

    /**
     * GetAdminSummaryResponse: the society's flats (by tower), its guards on duty (by gate) and the requests still
     * waiting for its committee (by kind), for its admins only.
     */
    private JsonObject summary(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.Society society = adminSociety(StubServer.required(call, "societyId"), user);
        Map<String, Integer> flats = new LinkedHashMap<>();
        Map<String, Integer> guards = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Block block : society.blocks) {
                flats.put(block.name, block.apartments.size());
            }
            for (Store.Guard guard : society.guards) {
                if (guard.inside) {
                    guards.merge(guard.areaName, 1, Integer::sum);
                }
            }
        }
        Map<String, Integer> pending = new LinkedHashMap<>();
        pending.put("Residents", waiting(society, null, "").size());
        pending.put("Staffs", waiting(society, true, "").size());
        pending.put("Services", waiting(society, false, "").size());
        JsonArray summaries = new JsonArray();
        summaries.add(summary("Total Flats", flats));
        summaries.add(summary("Staff on Duty", guards));
        summaries.add(summary("Pending Approvals", pending));
        return StubServer.ok(summaries);
    }

    /** AdminSummary: a total and its parts. */
    private static JsonObject summary(String type, Map<String, Integer> parts) {
        JsonObject counts = new JsonObject();
        int total = 0;
        for (Map.Entry<String, Integer> part : parts.entrySet()) {
            JsonObject count = new JsonObject();
            count.addProperty("value", String.valueOf(part.getValue()));
            counts.add(part.getKey(), count);
            total += part.getValue();
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("summaryTypeDesc", type);
        summary.addProperty("totalCount", total);
        summary.add("counts", counts);
        summary.addProperty("enable", false);
        return summary;
    }

    /** AdminReferralData: the texts and colours of the referral banner, its page and form, and the designations. */
    private static JsonObject referralTexts() {
        JsonObject data = new JsonObject();
        data.addProperty("referalAdBannerBigText", "Refer a society");
        data.addProperty("referalAdBannerBigTextColorHex", "#212121");
        data.addProperty("referalAdBannerSmallText", "Tell us about a society that should join");
        data.addProperty("referalAdBannerSmallTextColorHex", "#616161");
        data.addProperty("referalAdInnerBannerBigText", "Know a society that should join?");
        data.addProperty("referalAdInnerBannerBigTextColorHex", "#212121");
        data.addProperty("referalAdInnerBannerSmallText", "Tell us whom to talk to there");
        data.addProperty("referalAdInnerBannerSmallTextColorHex", "#616161");
        data.addProperty("referalDescTitle", "Whom should we talk to?");
        data.addProperty("referalDescTitleColorHex", "#212121");
        data.addProperty("referalDescText", "A member of the society's committee or its manager");
        data.addProperty("referalDescSmallText", "We call them and mention you only if you agree");
        data.addProperty("referalDescSmallTextColorHex", "#616161");
        JsonArray designations = new JsonArray();
        for (String designation : DESIGNATIONS) {
            designations.add(designation);
        }
        data.add("designations", designations);
        return StubServer.ok(data);
    }

    /**
     * Keeps a referral: the person (name, phone), the society (societyName, societyCity) and the designation; from
     * sign-in (no user yet) the referrer is known by the name and number typed.
     */
    private JsonObject refer(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Map<String, String> referral = new LinkedHashMap<>();
        for (String key : new String[] {"name", "phone", "societyName", "societyCity", "referralDesignation"}) {
            referral.put(key, StubServer.required(call, key).trim());
        }
        String phone = StubServer.phone(referral.get("phone"));
        if (phone.length() != 10) {
            return StubServer.fail("Please enter a valid number");
        }
        referral.put("phone", phone);
        for (String key : new String[] {"referrerSocietyId", "referrerName", "referrerNumber", "shareReferrerDetails", "source"}) {
            referral.put(key, call.params.getOrDefault(key, ""));
        }
        referral.put("userId", user == null ? "" : user.id);
        synchronized (this) {
            if (referrals.stream().anyMatch(kept -> kept.get("phone").equals(phone)
                    && kept.get("societyName").equalsIgnoreCase(referral.get("societyName")))) {
                return StubServer.fail(referral.get("societyName") + " was already referred");
            }
            referrals.add(referral);
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Thank you for the referral");
        return answer;
    }

    /** Keeps a request written to us (category, subCategory, comment) with the user who wrote it. */
    private synchronized JsonObject feedback(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Map<String, String> request = new LinkedHashMap<>();
        for (String key : new String[] {"category", "subCategory", "comment"}) {
            request.put(key, StubServer.required(call, key));
        }
        request.put("userId", user.id);
        feedback.add(request);
        return StubServer.ok(null);
    }

    private static final String DECIDE = "api/v1/secured/admin/approval/";
    private static final String CURRENT_RESIDENTS = "api/v1/secured/resident/current/";

    /**
     * The society's approval requests: a daily help looking for work, an electrician for the society's staff, the owner
     * of flat B-202 and a tenant of flat A-101 asking to join them.
     */
    private synchronized List<Approval> approvalsOf(Store.Society society) {
        String n = society.id.substring(1);
        return approvals.computeIfAbsent(society.id, id -> List.of(
                new Approval(id + "-ap1", id, "Sunita Devi", "92000000" + n + "1", "COOK", "Cook", false, System.currentTimeMillis()),
                new Approval(id + "-ap2", id, "Prakash Jadhav", "92000000" + n + "2", "ELECTRICIAN", "Electrician", true, System.currentTimeMillis()),
                resident(new Approval(id + "-ar1", id, "Rohit Sharma", "92000000" + n + "3", "OWNER", "Owner", false, System.currentTimeMillis()), id + "-B-202"),
                resident(new Approval(id + "-ar2", id, "Neha Kulkarni", "92000000" + n + "4", "TENANT", "Tenant", false, System.currentTimeMillis()), id + "-A-101")));
    }

    /** The request of a resident to join the flat (apartmentId). */
    private Approval resident(Approval approval, String apartmentId) {
        approval.apartment = store.apartments.get(apartmentId);
        return approval;
    }

    /**
     * The society's requests still waiting for its committee, whose name holds query: the residents' (staff null), the
     * staff's or the daily helps'.
     */
    private synchronized List<Approval> waiting(Store.Society society, Boolean staff, String query) {
        List<Approval> waiting = new ArrayList<>();
        for (Approval approval : approvalsOf(society)) {
            if ((staff == null ? approval.apartment != null : approval.apartment == null && approval.staff == staff)
                    && approval.decision == null && approval.name.toLowerCase(java.util.Locale.ROOT).contains(query)) {
                waiting.add(approval);
            }
        }
        return waiting;
    }

    /**
     * ServiceApprovalResponse / StaffApprovalResponse / ResidentApprovalResponse: a page (start is the page number, from
     * 1; length) of the daily helps, the staff or (staff null) the residents still waiting for the society's committee,
     * whose name holds the searchQuery; for its admins.
     */
    private JsonObject pendingApprovals(StubServer.Call call, Store.User user, Boolean staff) throws StubServer.HttpError {
        Store.Society society = adminSociety(StubServer.required(call, "societyId"), user);
        int page = Integer.parseInt(call.params.getOrDefault("start", "1"));
        int length = Integer.parseInt(call.params.getOrDefault("length", "20"));
        String query = call.params.getOrDefault("searchQuery", "").trim().toLowerCase(java.util.Locale.ROOT);
        List<Approval> waiting = waiting(society, staff, query);
        JsonArray data = new JsonArray();
        for (Approval approval : waiting.subList(Math.min(waiting.size(), (page - 1) * length), Math.min(waiting.size(), page * length))) {
            JsonObject person = new JsonObject();
            person.addProperty("id", approval.id);
            person.addProperty("name", approval.name);
            person.addProperty("phone", approval.phone);
            person.addProperty("code", approval.code);
            JsonObject json = new JsonObject();
            json.addProperty("approvalRequestCreatedOn", String.valueOf(approval.requestedOn));
            if (approval.apartment != null) {
                JsonObject apartment = new JsonObject();
                apartment.addProperty("id", approval.apartment.id);
                apartment.addProperty("name", approval.apartment.name);
                JsonObject resident = new JsonObject();
                resident.addProperty("residentType", approval.type);
                resident.addProperty("residentTypeUI", approval.typeUI);
                resident.add("person", person);
                resident.add("apartment", apartment);
                json.add("ownerORTenantUI", resident);
                data.add(json);
                continue;
            }
            JsonObject help = new JsonObject();
            help.addProperty("id", approval.id);
            help.addProperty("societyId", approval.societyId);
            help.addProperty("type", approval.type);
            help.addProperty("typeUI", approval.typeUI);
            help.add("person", person);
            help.add("workingApartments", new JsonArray());
            json.add("solreMexUI", help);
            data.add(json);
        }
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("recordsTotal", String.valueOf(waiting.size()));
        answer.addProperty("recordsFiltered", String.valueOf(waiting.size()));
        return answer;
    }

    /**
     * ApproveStaffResponse: the committee's decision on a request (service/ for a daily help's or a staff member's,
     * resident/ for a resident's; approve/<id>, or disapprove/<id> with a dispprovalNote).
     */
    private synchronized JsonObject decide(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String[] kindActionAndId = call.path.substring(DECIDE.length()).split("/");
        String[] actionAndId = java.util.Arrays.copyOfRange(kindActionAndId, 1, kindActionAndId.length);
        Approval approval = null;
        for (List<Approval> list : approvals.values()) {
            for (Approval each : list) {
                if (actionAndId.length == 2 && each.id.equals(actionAndId[1])
                        && kindActionAndId[0].equals(each.apartment == null ? "service" : "resident")) {
                    approval = each;
                }
            }
        }
        if (approval == null) {
            throw new StubServer.HttpError(404, "Unknown approval request");
        }
        adminSociety(approval.societyId, user);
        if (approval.decision != null) {
            return StubServer.fail(approval.name + " was already " + approval.decision.toLowerCase(java.util.Locale.ROOT));
        }
        if (actionAndId[0].equals("approve")) {
            approval.note = call.params.get("dispprovalNote");
            approval.decision = "APPROVED";
        } else if (actionAndId[0].equals("disapprove")) {
            approval.note = StubServer.required(call, "dispprovalNote");
            approval.decision = "DISAPPROVED";
        } else {
            throw new StubServer.HttpError(404, "No such decision: " + actionAndId[0]);
        }
        approval.decidedBy = user.id;
        return StubServer.ok(null);
    }

    /**
     * CurrentResidentResponse: a page (start is the first row, from 0; length) of the residents who live in the flat
     * (its id ends the path), each with the flat; for the admins of its society.
     */
    private JsonObject currentResidents(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.Apartment flat = store.apartments.get(call.path.substring(CURRENT_RESIDENTS.length()));
        if (flat == null) {
            throw new StubServer.HttpError(404, "Unknown flat");
        }
        adminSociety(flat.block.society.id, user);
        int start = Integer.parseInt(call.params.getOrDefault("start", "0"));
        int length = Integer.parseInt(call.params.getOrDefault("length", "20"));
        JsonArray residents = new JsonArray();
        synchronized (store) {
            for (Store.User resident : store.users()) {
                if (resident.apartments.containsKey(flat.id)) {
                    JsonObject apartment = new JsonObject();
                    apartment.addProperty("id", flat.id);
                    apartment.addProperty("name", flat.name);
                    JsonObject json = new JsonObject();
                    json.add("person", ChatRoutes.person(resident));
                    json.add("apartment", apartment);
                    residents.add(json);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(residents.size(), start + length); i++) {
            page.add(residents.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("totalList", page);
        return StubServer.ok(data);
    }
}
