// Stands in for the app's backend endpoints of a society's admin (a committee member): the society's summary, the
// referral programme's texts, and the societies the user refers. It answers from what the store and the committee
// keep, and keeps each referral. Registered in StubServer's parts.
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
            case "api/v1/secured/society/refer":
                return refer(call, user);
            default:
                return null;
        }
    }

    /** GetAdminSummaryResponse: the society's flats (by tower) and its guards on duty (by gate), for its admins only. */
    private JsonObject summary(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        Store.Society society = store.societies.get(societyId);
        if (society == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        if (!people.adminSocieties(user).contains(new com.google.gson.JsonPrimitive(societyId))) {
            throw new StubServer.HttpError(403, "Not an admin of this society");
        }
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

    /** Keeps a referral: the person (name, phone), the society (societyName, societyCity) and the designation. */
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
        referral.put("userId", user.id);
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
}
