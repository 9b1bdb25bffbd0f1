// Stands in for the app's backend endpoints of a society's admin (a committee member): the society's summary, the
// referral programme's texts, the societies the user refers, and the daily helps and staff waiting for the committee's
// approval. It answers from what the store and the committee keep, and keeps each referral and each decision.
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
    /** Each society's approval requests, by society id, in the order the gate registered them. */
    final Map<String, List<Approval>> approvals = new LinkedHashMap<>();

    /** A daily help (a service) or a staff member of the society that the gate registered, until the committee decides. */
    static final class Approval {
        final String id;
        final String societyId;
        final String name;
        final String phone;
        final String type;
        final String typeUI;
        final boolean staff;
        /** The code the person shows at the gate once approved. */
        final String code;
        final long requestedOn;
        /** "APPROVED" or "DISAPPROVED" once decided, with the deciding user's id and the note of a rejection. */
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
            default:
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

    /** GetAdminSummaryResponse: the society's flats (by tower) and its guards on duty (by gate), for its admins only. */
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
        JsonArray summaries = new JsonArray();
        summaries.add(summary("Total Flats", flats));
        summaries.add(summary("Staff on Duty", guards));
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

    private static final String DECIDE = "api/v1/secured/admin/approval/service/";

    /** The society's approval requests: a daily help looking for work and an electrician for the society's staff. */
    private synchronized List<Approval> approvalsOf(Store.Society society) {
        String n = society.id.substring(1);
        return approvals.computeIfAbsent(society.id, id -> List.of(
                new Approval(id + "-ap1", id, "Sunita Devi", "92000000" + n + "1", "COOK", "Cook", false, System.currentTimeMillis()),
                new Approval(id + "-ap2", id, "Prakash Jadhav", "92000000" + n + "2", "ELECTRICIAN", "Electrician", true, System.currentTimeMillis())));
    }

    /**
     * ServiceApprovalResponse / StaffApprovalResponse: a page (start is the page number, from 1; length) of the daily
     * helps or the staff still waiting for the society's committee, whose name holds the searchQuery; for its admins.
     */
    private JsonObject pendingApprovals(StubServer.Call call, Store.User user, boolean staff) throws StubServer.HttpError {
        Store.Society society = adminSociety(StubServer.required(call, "societyId"), user);
        int page = Integer.parseInt(call.params.getOrDefault("start", "1"));
        int length = Integer.parseInt(call.params.getOrDefault("length", "20"));
        String query = call.params.getOrDefault("searchQuery", "").trim().toLowerCase(java.util.Locale.ROOT);
        List<Approval> waiting = new ArrayList<>();
        synchronized (this) {
            for (Approval approval : approvalsOf(society)) {
                if (approval.staff == staff && approval.decision == null && approval.name.toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    waiting.add(approval);
                }
            }
        }
        JsonArray data = new JsonArray();
        for (Approval approval : waiting.subList(Math.min(waiting.size(), (page - 1) * length), Math.min(waiting.size(), page * length))) {
            JsonObject person = new JsonObject();
            person.addProperty("id", approval.id);
            person.addProperty("name", approval.name);
            person.addProperty("phone", approval.phone);
            person.addProperty("code", approval.code);
            JsonObject help = new JsonObject();
            help.addProperty("id", approval.id);
            help.addProperty("societyId", approval.societyId);
            help.addProperty("type", approval.type);
            help.addProperty("typeUI", approval.typeUI);
            help.add("person", person);
            help.add("workingApartments", new JsonArray());
            JsonObject json = new JsonObject();
            json.addProperty("approvalRequestCreatedOn", String.valueOf(approval.requestedOn));
            json.add("solreMexUI", help);
            data.add(json);
        }
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("recordsTotal", String.valueOf(waiting.size()));
        answer.addProperty("recordsFiltered", String.valueOf(waiting.size()));
        return answer;
    }

    /** ApproveStaffResponse: the committee's decision on a request (approve/<id>, or disapprove/<id> with a dispprovalNote). */
    private synchronized JsonObject decide(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String[] actionAndId = call.path.substring(DECIDE.length()).split("/");
        Approval approval = null;
        for (List<Approval> list : approvals.values()) {
            for (Approval each : list) {
                if (actionAndId.length == 2 && each.id.equals(actionAndId[1])) {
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
}
