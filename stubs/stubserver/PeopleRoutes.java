// Stands in for the app's backend endpoints of the directories (residents by block, emergency numbers, committee,
// staff), a staff member's attendance month, the password change, the resident's documents, feedback, referrals,
// the admin summary, daily helps' notifications and removal, a chef's answers to food orders (the food-order
// service's editOrder) and the support page: it keeps what is posted and answers from it. Registered in StubServer's parts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The endpoints of the people part of the app; each answers null for a path not its own. */
final class PeopleRoutes implements StubServer.Routes {

    /** A society's contact of one of its directories: an emergency number, a committee member or a staff member. */
    static final class Contact {
        final String id;
        final String name;
        final String phone;
        /** The emergency service, committee title or staff type. */
        final String role;
        final String flat;

        Contact(String id, String name, String phone, String role, String flat) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.role = role;
            this.flat = flat;
        }
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    private final Store store;
    private final StubServer server;
    /** Each society's emergency numbers, committee and staff, by society id. */
    final Map<String, List<Contact>> emergency = new LinkedHashMap<>();
    final Map<String, List<Contact>> committee = new LinkedHashMap<>();
    final Map<String, List<Contact>> staff = new LinkedHashMap<>();

    PeopleRoutes(Store store, StubServer server) {
        this.store = store;
        this.server = server;
        for (Store.Society society : store.societies.values()) {
            String n = society.id + "-";
            String digit = society.id.substring(1);
            emergency.put(society.id, List.of(
                    new Contact(n + "e1", "Police", "100", "POLICE", null),
                    new Contact(n + "e2", "Fire brigade", "101", "FIRE", null),
                    new Contact(n + "e3", "Ambulance", "108", "AMBULANCE", null),
                    new Contact(n + "e4", society.name + " office", "92000000" + digit + "0", "OFFICE", null)));
            committee.put(society.id, new ArrayList<>(List.of(
                    new Contact(n + "m1", "Kavita Sharma", "92000000" + digit + "1", "Secretary", "A-102"),
                    new Contact(n + "m2", "Rohit Mehta", "92000000" + digit + "2", "Treasurer", "B-201"))));
            staff.put(society.id, List.of(
                    new Contact(n + "st1", "Prakash Jadhav", "92000000" + digit + "3", "MANAGER", null),
                    new Contact(n + "st2", "Imran Shaikh", "92000000" + digit + "4", "ELECTRICIAN", null),
                    new Contact(n + "st3", "Joseph Dsouza", "92000000" + digit + "5", "PLUMBER", null)));
        }
    }

    /** The ids of the societies whose committee names the user (by phone): the societies the user administers. */
    synchronized JsonArray adminSocieties(Store.User user) {
        JsonArray ids = new JsonArray();
        for (Map.Entry<String, List<Contact>> members : committee.entrySet()) {
            if (members.getValue().stream().anyMatch(member -> member.phone.equals(user.phone))) {
                ids.add(members.getKey());
            }
        }
        return ids;
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/secured/resident/by-block":
                return residentsByBlock(call);
            case "api/v1/secured/resident/list":
                return contacts(call, emergency, "length");
            case "api/v1/secured/society/residents":
                return contacts(call, committee, "length");
            case "api/v1/secured/staff/directory":
                return contacts(call, staff, "pageSize");
            case "api/v1/user/secured/password/change":
                return changePassword(call, user);
            case "hood-webview/notification-setting":
                return notificationSetting(call, user);
            case "api/v1/secured/user/documents":
                return documents(user);
            case "api/v1/secured/user/document/add":
                return addDocument(call, user);
            case "api/v1/secured/user/document/delete":
                return deleteDocument(call, user);
            case "api/v1/secured/rental-agreement/add":
                return addRentalAgreement(call, user);
            case "api/v1/secured/document/list":
                return societyDocuments(call);
            case "api/v1/secured/nps":
                return npsSurvey(call, user);
            case "api/v1/secured/nps/submit":
                return submitNps(call, user);
            case "api/v1/secured/feedback/categories":
                return feedbackCategories();
            case "api/v1/secured/feedback/submit":
                return submitReview(call, user);
            case "api/v1/secured/profile/page":
                return profilePage(user);
            case "api/v1/secured/profile/detail":
                return profileDetail(call, user);
            case "api/v1/secured/profile/interests":
                return StubServer.ok(new JsonArray());
            case "api/v1/secured/profile/section":
                return saveProfileSection(call, user);
            case "api/v1/secured/person/update":
                return updatePerson(call, user);
            case "craving/api/order/android/chef/editOrder":
                return editFoodOrder(call);
            case "api/v1/secured/daily-help/delete":
                return removeDailyHelp(call, user);
            case "api/v1/secured/notification/update":
                return dailyHelpNotification(call, user);
            case "support":
                return supportPage(user);
            default:
                return null;
        }
    }

    // ---- food orders ----

    /** The chef's answer to each food order, by order id: Accepted or Declined. */
    final Map<String, String> foodOrderStates = new LinkedHashMap<>();

    /** Keeps the chef's answer (state) to an order (orderId). */
    private synchronized JsonObject editFoodOrder(StubServer.Call call) throws StubServer.HttpError {
        String orderId = StubServer.required(call, "orderId");
        String state = StubServer.required(call, "state");
        if (!state.equals("Accepted") && !state.equals("Declined")) {
            throw new StubServer.HttpError(400, "state is Accepted or Declined");
        }
        if (foodOrderStates.containsKey(orderId)) {
            return StubServer.fail("The order was already " + foodOrderStates.get(orderId));
        }
        foodOrderStates.put(orderId, state);
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Order " + state);
        return answer;
    }

    // ---- daily helps ----

    /** A daily help of one of the user's societies, by its id. */
    private Store.DailyHelp dailyHelp(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = store.dailyHelps.get(StubServer.required(call, "id"));
        if (help == null || user.apartments.keySet().stream().noneMatch(id -> store.apartments.get(id).block.society == help.society)) {
            throw new StubServer.HttpError(404, "Unknown daily help");
        }
        return help;
    }

    /** Removes a daily help (id) from the user's flat (status false). */
    private JsonObject removeDailyHelp(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = dailyHelp(call, user);
        if (!"false".equals(call.params.get("status"))) {
            return StubServer.fail("Nothing to change");
        }
        synchronized (store) {
            user.removedHelps.add(help.id);
        }
        return StubServer.ok(null);
    }

    /** Turns the user's notifications of a daily help's entries (id) on or off (notification). */
    private JsonObject dailyHelpNotification(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = dailyHelp(call, user);
        boolean on = Boolean.parseBoolean(StubServer.required(call, "notification"));
        synchronized (store) {
            if (on) {
                user.mutedHelps.remove(help.id);
            } else {
                user.mutedHelps.add(help.id);
            }
        }
        return StubServer.ok(null);
    }

    // ---- profile ----

    /** What each user told about themselves, by user id: age, location, occupation, linkedin and bio. */
    final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();

    private static JsonObject card(String title, String subTitle, String cardSubType) {
        JsonObject card = new JsonObject();
        card.addProperty("title", title);
        card.addProperty("subTitle", subTitle);
        card.addProperty("redirectType", "NATIVE");
        card.addProperty("cardSubType", cardSubType);
        card.addProperty("refreshPage", false);
        return card;
    }

    private static JsonObject section(int order, String title, JsonObject... cards) {
        JsonArray basics = new JsonArray();
        for (JsonObject card : cards) {
            basics.add(card);
        }
        JsonObject details = new JsonObject();
        details.add("cardBasicDetails", basics);
        JsonArray list = new JsonArray();
        list.add(details);
        JsonObject section = new JsonObject();
        section.addProperty("order", order);
        section.addProperty("title", title);
        section.add("profileCardDetailsList", list);
        return section;
    }

    /**
     * ProfilePageResponse: the user's card (its tap follows the app's link to the user's profile details) and flats, then
     * the account, feedback and sign-out sections the app handles.
     */
    private synchronized JsonObject profilePage(Store.User user) {
        JsonObject me = card(user.name, user.phone, "PROFILE_SUBCARD");
        me.addProperty("id", user.id);
        me.addProperty("redirectType", "HYBRID");
        me.addProperty("webUrl", "com.app.nobrokerhood://ProfileDetails");
        JsonObject data = new JsonObject();
        data.add("PROFILE", section(1, null, me));
        data.add("MY_FLATS", myFlats(user));
        data.add("SETTINGS", section(3, "Settings", card("Change password", "Set a new password", "SETTINGS_PASSWORD_SUBCARD")));
        data.add("OTHERS", section(4, "Others", card("Daily help", "Your flat's daily help", "FLAT_DAILY_HELP_SUBCARD"),
                card("Training feedback", "Scan a training's QR code", "OTHERS_FEEDBACK_SUBCARD"),
                card("Rate the app", "Tell us how we are doing", "OTHERS_APP_FEEDBACK_SUBCARD")));
        data.add("LOGOUT", section(5, null, card("Logout", null, "LOGOUT_SUBCARD")));
        return StubServer.ok(data);
    }

    /**
     * The user's flats, a card each: the flat (its id and society's id, owner or tenant), then the card of the people
     * of the flat (a tenant residing, an owner residing or not) that switches to the flat.
     */
    private JsonObject myFlats(Store.User user) {
        JsonArray flats = new JsonArray();
        for (Map.Entry<String, String> joined : user.apartments.entrySet()) {
            Store.Apartment apartment = store.apartments.get(joined.getKey());
            JsonObject flat = card(apartment.name, apartment.block.name + ", " + apartment.block.society.name, null);
            flat.addProperty("id", apartment.id);
            flat.addProperty("societyId", apartment.block.society.id);
            flat.addProperty("chipText", joined.getValue());
            String occupancy = user.occupancy.get(apartment.id);
            JsonObject people = card(joined.getValue().equals("OWNER") ? "Owner" : "Tenant",
                    !joined.getValue().equals("OWNER") || "SELF".equals(occupancy) ? "Residing" : "Not residing", "FLAT_OWNER_SUBCARD");
            JsonArray basics = new JsonArray();
            basics.add(flat);
            basics.add(people);
            JsonObject details = new JsonObject();
            details.add("cardBasicDetails", basics);
            flats.add(details);
        }
        JsonObject section = new JsonObject();
        section.addProperty("order", 2);
        section.addProperty("title", "My flats");
        section.add("profileCardDetailsList", flats);
        return section;
    }

    /** ProfileUserDetail: the person (personId) and what the person told about themselves; only the user's own is editable. */
    private synchronized JsonObject profileDetail(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.User person = store.findById(StubServer.required(call, "personId"));
        if (person == null) {
            throw new StubServer.HttpError(404, "Unknown person");
        }
        boolean own = person == user;
        Map<String, String> profile = profiles.getOrDefault(person.id, Map.of());
        JsonObject nameAndPic = new JsonObject();
        nameAndPic.addProperty("name", person.name);
        nameAndPic.addProperty("editable", own);
        JsonObject details = new JsonObject();
        details.addProperty("id", person.id);
        details.addProperty("name", person.name);
        details.addProperty("email", person.email);
        details.addProperty("phone", person.phone);
        details.addProperty("editable", own);
        JsonObject linkedin = new JsonObject();
        linkedin.addProperty("LINKEDIN", profile.get("linkedin"));
        JsonObject aboutMe = new JsonObject();
        aboutMe.addProperty("age", profile.get("age"));
        aboutMe.addProperty("location", profile.get("location"));
        aboutMe.addProperty("occupation", profile.get("occupation"));
        aboutMe.add("socialMedia", linkedin);
        aboutMe.addProperty("editable", own);
        JsonObject bio = new JsonObject();
        bio.addProperty("bio", profile.get("bio"));
        bio.addProperty("editable", own);
        JsonObject data = new JsonObject();
        data.add("profileNameAndPic", nameAndPic);
        data.add("personDetails", details);
        data.add("aboutMe", aboutMe);
        data.add("bio", bio);
        return StubServer.ok(data);
    }

    /** Saves a section of the user's own profile: ABOUT_ME (age, location, occupation or linkedin) or BIO. */
    private synchronized JsonObject saveProfileSection(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        if (!user.id.equals(call.params.get("personId"))) {
            throw new StubServer.HttpError(403, "Not this person's profile");
        }
        Map<String, String> profile = profiles.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
        String section = StubServer.required(call, "section");
        if (section.equals("BIO")) {
            profile.put("bio", call.params.getOrDefault("data", ""));
        } else if (section.equals("ABOUT_ME")) {
            JsonObject data = com.google.gson.JsonParser.parseString(StubServer.required(call, "data")).getAsJsonObject();
            if (data.has("age") && !data.get("age").getAsString().matches("[0-9]{0,3}")) {
                return StubServer.fail("Age must be a number");
            }
            for (String field : new String[]{"age", "location", "occupation"}) {
                if (data.has(field)) {
                    profile.put(field, data.get(field).getAsString());
                }
            }
            if (data.has("socialMedia")) {
                profile.put("linkedin", data.getAsJsonObject("socialMedia").get("LINKEDIN").getAsString());
            }
        } else {
            return StubServer.fail("Unknown section " + section);
        }
        return StubServer.ok(null);
    }

    /** UserDataWrapper: the user's new name (or photo), and the user data as sign-in gives it. */
    private JsonObject updatePerson(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String name = call.params.get("name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return StubServer.fail("Name is required");
            }
            synchronized (store) {
                user.name = name.trim();
            }
        }
        return StubServer.ok(server.userData(user));
    }

    // ---- feedback ----

    /** The answers a user gave: NPS surveys (surveyId, rating, remarks, skipped) and app reviews (ratingStars...). */
    final List<Map<String, String>> npsAnswers = new ArrayList<>();
    final List<Map<String, String>> appReviews = new ArrayList<>();
    private static final Map<String, String> REVIEW_CATEGORIES = Map.of("APP_SLOW", "The app is slow",
            "GATE_ENTRY", "Gate entries are missed", "OTHER", "Something else");

    /** NPSResponse: the survey due for the user's flat, until the user answered or skipped it. */
    private synchronized JsonObject npsSurvey(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = StubServer.required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        JsonArray surveys = new JsonArray();
        String surveyId = "nps-" + apartmentId;
        if (npsAnswers.stream().noneMatch(answer -> surveyId.equals(answer.get("surveyId")) && user.id.equals(answer.get("userId")))) {
            surveys.add(GSON.toJsonTree(Map.of("surveyId", surveyId, "appId", "resident", "userId", user.id,
                    "templateDetails", Map.ofEntries(Map.entry("title", "How likely are you to recommend us?"),
                            Map.entry("titleColor", "#FFFFFF"), Map.entry("titleTextColor", "#000000"),
                            Map.entry("submitButtonText", "Submit"), Map.entry("submitButtonTextColor", "#FFFFFF"),
                            Map.entry("submitButtonColor", "#2E7D32"), Map.entry("templateType", "NPS"),
                            Map.entry("questionList", List.of(Map.ofEntries(Map.entry("questionNumber", "q1"),
                                    Map.entry("description", "Rate your society app"), Map.entry("questionType", "RATING"),
                                    Map.entry("ratingBarType", "STAR"), Map.entry("ratingBarScale", 5),
                                    Map.entry("remarkBoxHintIfGoodFeedback", "What did you like?"),
                                    Map.entry("remarkBoxHintIfBadFeedback", "What can we do better?"),
                                    Map.entry("remarkMandateIfGoodFeedback", false), Map.entry("remarkMandateIfBadFeedback", true),
                                    Map.entry("goodFeedbackThreshold", 4))))))));
        }
        JsonObject data = new JsonObject();
        data.add("surveyDetailsList", surveys);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** NPSRequest (JSON): the user's rating and remark of the first question, or the whole survey skipped. */
    private synchronized JsonObject submitNps(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String surveyId = StubServer.required(call, "surveyId");
        if (!user.id.equals(call.params.get("userId"))) {
            throw new StubServer.HttpError(403, "Not this user's survey");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("surveyId", surveyId);
        answer.put("userId", user.id);
        answer.put("skipped", call.params.getOrDefault("skippedWholeSurvey", "false"));
        JsonArray responses = com.google.gson.JsonParser.parseString(call.params.getOrDefault("questionResponses", "[]")).getAsJsonArray();
        if (responses.size() > 0) {
            JsonObject first = responses.get(0).getAsJsonObject();
            int rating = first.get("rating").getAsInt();
            if (rating < 1 || rating > 10) {
                return StubServer.fail("rating must be from 1 to 10");
            }
            answer.put("rating", String.valueOf(rating));
            answer.put("remarks", first.has("remarks") ? first.get("remarks").getAsString() : "");
        }
        npsAnswers.add(answer);
        return StubServer.ok(null);
    }

    /** FeedbackCategoriesResponse: what can have gone wrong, code to label. */
    private static JsonObject feedbackCategories() {
        JsonObject data = new JsonObject();
        REVIEW_CATEGORIES.forEach(data::addProperty);
        return StubServer.ok(data);
    }

    /** InAppReviewSubmitResponse: the user's review of the app (0 to 5 stars, a category and text), or a closed review. */
    private synchronized JsonObject submitReview(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        boolean canceled = Boolean.parseBoolean(call.params.get("canceled"));
        String stars = call.params.get("ratingStars");
        String category = call.params.get("ratingCategory");
        if (!canceled && (stars == null || Integer.parseInt(stars) < 0 || Integer.parseInt(stars) > 5)) {
            return StubServer.fail("ratingStars must be from 0 to 5");
        }
        if (category != null && !REVIEW_CATEGORIES.containsKey(category)) {
            return StubServer.fail("Unknown category " + category);
        }
        Map<String, String> review = new LinkedHashMap<>(call.params);
        review.put("userId", user.id);
        appReviews.add(review);
        JsonObject data = new JsonObject();
        data.addProperty("status", true);
        data.addProperty("createdOn", System.currentTimeMillis());
        data.addProperty("ratingCategory", category);
        if (stars != null) {
            data.addProperty("ratingStars", Integer.parseInt(stars));
        }
        data.addProperty("ratingDesc", call.params.get("ratingDescription"));
        data.addProperty("isCanceled", canceled);
        return StubServer.ok(data);
    }

    // ---- the society's documents ----

    /** A folder (no upload) or a file (its upload set) of a society's document repository, in a folder (parentId) or at the top (null). */
    static final class SocietyDocument {
        final String id;
        final String parentId;
        final String title;
        final String type;
        final Store.Upload upload;

        SocietyDocument(String id, String parentId, String title, String type, Store.Upload upload) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.type = type;
            this.upload = upload;
        }
    }

    /** Each society's documents, by society id: what its office published. */
    final Map<String, List<SocietyDocument>> societyDocuments = new LinkedHashMap<>();

    /** DocumentResponse: one page of the documents of a folder (parentId, else the top) whose title holds the query; a folder counts what it holds. */
    private synchronized JsonObject societyDocuments(StubServer.Call call) throws StubServer.HttpError {
        Store.Society society = store.societies.get(call.params.get("societyId"));
        if (society == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        List<SocietyDocument> all = societyDocuments.computeIfAbsent(society.id, id -> List.of(
                new SocietyDocument(id + "-doc1", null, "Bye-laws", "FOLDER", null),
                new SocietyDocument(id + "-doc2", null, "AGM minutes", "FILE", upload("agm-minutes.pdf",
                        "Minutes of the annual general meeting of " + society.name)),
                new SocietyDocument(id + "-doc3", id + "-doc1", "Amendments", "FOLDER", null),
                new SocietyDocument(id + "-doc4", id + "-doc1", "Registered bye-laws", "FILE", upload("bye-laws.pdf",
                        "The registered bye-laws of " + society.name)),
                new SocietyDocument(id + "-doc5", id + "-doc1", "Parking rules", "FILE", upload("parking-rules.pdf",
                        "Each flat parks in its own slot"))));
        String parentId = call.params.get("parentId");
        String query = call.params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (SocietyDocument document : all) {
            if (!java.util.Objects.equals(document.parentId, parentId) || !document.title.toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty("doc_repo_id", document.id);
            json.addProperty("parent_id", document.parentId);
            json.addProperty("doc_type", document.type);
            json.addProperty("doc_title", document.title);
            json.addProperty("access_type", "RESIDENT");
            if (document.upload == null) {
                json.addProperty("files_count", all.stream().filter(d -> document.id.equals(d.parentId) && d.upload != null).count());
                json.addProperty("folder_count", all.stream().filter(d -> document.id.equals(d.parentId) && d.upload == null).count());
            } else {
                json.addProperty("signed_url", server.baseUrl() + "files/" + document.upload.id);
            }
            list.add(json);
        }
        return StubServer.ok(page(list, call, "pageSize"));
    }

    private Store.Upload upload(String name, String text) {
        return store.addUpload(name, "application/pdf", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- the resident's documents ----

    /** A file the user uploaded as a document of a type (ID_PROOF...), served back under files/. */
    static final class Document {
        final String id;
        final String type;
        final String name;
        final String fileUrl;
        /** A rental agreement's term (epoch ms), else null. */
        Long validFrom;
        Long validTo;

        Document(String id, String type, String name, String fileUrl) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.fileUrl = fileUrl;
        }
    }

    /** Each user's documents, by user id, in the order uploaded. */
    final Map<String, List<Document>> documents = new LinkedHashMap<>();
    private int documentCount;

    /** DocumentModel[]: one entry per document type the user has files of, its files as children. */
    private synchronized JsonObject documents(Store.User user) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Document document : documents.getOrDefault(user.id, List.of())) {
            JsonObject docType = new JsonObject();
            docType.addProperty("id", document.type);
            docType.addProperty("displayName", document.type);
            JsonObject group = groups.computeIfAbsent(document.type, type -> {
                JsonObject json = new JsonObject();
                json.add("docType", docType);
                json.add("childrens", new JsonArray());
                return json;
            });
            if (document.validFrom != null) {
                group.addProperty("validFrom", document.validFrom);
                group.addProperty("validTo", document.validTo);
            }
            JsonObject file = new JsonObject();
            file.addProperty("documentId", document.id);
            file.addProperty("name", document.name);
            file.addProperty("fileUrl", document.fileUrl);
            file.add("docType", docType);
            group.getAsJsonArray("childrens").add(file);
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return StubServer.ok(list);
    }

    /** Keeps an uploaded file (multipart) as a document of its type; data is the JSON text {"file": url}, as an upload's. */
    private synchronized JsonObject addDocument(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String type = StubServer.required(call, "type");
        if (call.file == null) {
            throw new StubServer.HttpError(400, "No file in the upload");
        }
        Store.Upload upload = store.addUpload(call.fileName, call.fileType, call.file);
        String url = server.baseUrl() + "files/" + upload.id;
        documents.computeIfAbsent(user.id, id -> new ArrayList<>())
                .add(new Document("d" + (++documentCount), type, call.fileName, url));
        JsonObject file = new JsonObject();
        file.addProperty("file", url);
        JsonObject answer = StubServer.ok(new com.google.gson.JsonPrimitive(file.toString()));
        answer.addProperty("msg", "Document uploaded");
        return answer;
    }

    /** Keeps a rental agreement of the user's flat (apartmentId) from startDate to endDate (dd/MM/yyyy), its file uploaded. */
    private synchronized JsonObject addRentalAgreement(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        if (!user.id.equals(call.params.get("personId")) || !user.apartments.containsKey(call.params.get("apartmentId"))) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        if (call.file == null) {
            return StubServer.fail("Attach the agreement");
        }
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        long from;
        long to;
        try {
            from = java.time.LocalDate.parse(StubServer.required(call, "startDate"), format).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            to = java.time.LocalDate.parse(StubServer.required(call, "endDate"), format).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            throw new StubServer.HttpError(400, "Dates are dd/MM/yyyy");
        }
        if (to <= from) {
            return StubServer.fail("The agreement must end after it starts");
        }
        Store.Upload upload = store.addUpload(call.fileName, call.fileType, call.file);
        Document agreement = new Document("d" + (++documentCount), "RENTAL_AGREEMENT", call.fileName, server.baseUrl() + "files/" + upload.id);
        agreement.validFrom = from;
        agreement.validTo = to;
        documents.computeIfAbsent(user.id, id -> new ArrayList<>()).add(agreement);
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Rental agreement saved");
        return answer;
    }

    /** Deletes one of the user's files (documentId and its fileUrl). */
    private synchronized JsonObject deleteDocument(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String documentId = StubServer.required(call, "documentId");
        List<Document> list = documents.getOrDefault(user.id, new ArrayList<>());
        if (!list.removeIf(document -> document.id.equals(documentId) && document.fileUrl.equals(call.params.get("fileUrl")))) {
            return StubServer.fail("No such document");
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Document deleted");
        return answer;
    }

    // ---- account ----

    /** The new password, given twice; both must match and have at least 4 characters. */
    private JsonObject changePassword(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String password = StubServer.required(call, "password1");
        if (!password.equals(call.params.get("password2"))) {
            return StubServer.fail("The passwords do not match");
        }
        if (password.length() < 4) {
            return StubServer.fail("The password needs at least 4 characters");
        }
        synchronized (store) {
            user.password = password;
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Password changed");
        return answer;
    }

    /** The user's notification settings under the names the user data carries, by the switch the app sends. */
    private static final Map<String, String> NOTIFICATION_KEYS = Map.of("service", "servicesEnabled", "guest", "guestEnabled",
            "approval", "approvalEnabled", "delivery", "deliveryEnabled", "cab", "cabEnabled",
            "forumNotification", "forumNotification", "personToPersonCalling", "personToPersonCalling");
    /** Each user's notification settings, by user id; every kind is on until switched off, but approvals. */
    final Map<String, Map<String, Boolean>> notificationSettings = new LinkedHashMap<>();

    private Map<String, Boolean> settingsOf(Store.User user) {
        return notificationSettings.computeIfAbsent(user.id, id -> {
            Map<String, Boolean> defaults = new LinkedHashMap<>();
            for (String name : NOTIFICATION_KEYS.values()) {
                defaults.put(name, !name.equals("approvalEnabled"));
            }
            return defaults;
        });
    }

    /** The user's notification settings as the user data carries them (notifcationSettings). */
    synchronized JsonObject notificationSettings(Store.User user) {
        JsonObject data = new JsonObject();
        settingsOf(user).forEach(data::addProperty);
        return data;
    }

    /** Switches one kind of notification of the signed-in person (personId) on or off; answers all the settings. */
    private synchronized JsonObject notificationSetting(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        if (user == null) {
            throw new StubServer.HttpError(401, "Login required");
        }
        if (!user.id.equals(call.params.get("personId"))) {
            throw new StubServer.HttpError(403, "Not this person's settings");
        }
        Map<String, Boolean> settings = settingsOf(user);
        boolean changed = false;
        for (Map.Entry<String, String> key : NOTIFICATION_KEYS.entrySet()) {
            if (call.params.containsKey(key.getKey())) {
                settings.put(key.getValue(), Boolean.parseBoolean(call.params.get(key.getKey())));
                changed = true;
            }
        }
        if (!changed) {
            return StubServer.fail("No notification setting given");
        }
        JsonObject answer = StubServer.ok(notificationSettings(user));
        answer.addProperty("msg", "Notification settings saved");
        return answer;
    }

    // ---- support ----

    /** The support page (SupportActivity's): whom to call for help, the office of each of the user's societies. */
    private JsonObject supportPage(Store.User user) throws StubServer.HttpError {
        if (user == null) {
            throw new StubServer.HttpError(401, "Login required");
        }
        StringBuilder offices = new StringBuilder();
        user.apartments.keySet().stream().map(id -> store.apartments.get(id).block.society.id).distinct()
                .flatMap(societyId -> emergency.get(societyId).stream()).filter(contact -> contact.role.equals("OFFICE"))
                .forEach(office -> offices.append("<p>").append(office.name).append(": <a href=\"tel:").append(office.phone)
                        .append("\">").append(office.phone).append("</a></p>"));
        JsonObject answer = new JsonObject();
        answer.addProperty("_html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Help and support</title></head><body>"
                + "<h1>Help and support</h1><p>For help, call your society's office.</p>" + offices + "</body></html>");
        return answer;
    }

    // ---- attendance ----

    /**
     * AttendanceResponse: for each day of the month, 1 where the staff member was marked present, else 0. The
     * employee is a daily help, named by its id or by the user signed in with its phone.
     */
    JsonObject attendanceMonth(StubServer.Call call) throws StubServer.HttpError {
        String personId = StubServer.required(call, "employeePersonId");
        Store.DailyHelp help = store.dailyHelps.get(personId);
        Store.User user = store.findById(personId);
        for (Store.DailyHelp each : store.dailyHelps.values()) {
            if (help == null && user != null && each.phone.equals(user.phone)) {
                help = each;
            }
        }
        if (help == null) {
            throw new StubServer.HttpError(404, "No attendance kept for this person");
        }
        return StubServer.ok(monthOfMarks(call, help, mark -> "PRESENT".equals(mark) ? 1 : 0));
    }

    /** AttendanceResponse of a help's profile (personId): for each day of the month 0 present, 2 absent, 1 not marked. */
    JsonObject helpAttendanceMonth(StubServer.Call call) throws StubServer.HttpError {
        Store.DailyHelp help = markedHelp(StubServer.required(call, "personId"));
        return StubServer.ok(monthOfMarks(call, help, mark -> "PRESENT".equals(mark) ? 0 : "ABSENT".equals(mark) ? 2 : 1));
    }

    /** The help's mark (null where none) of each day of the call's month and year, as code gives it. */
    private JsonArray monthOfMarks(StubServer.Call call, Store.DailyHelp help, java.util.function.ToIntFunction<String> code)
            throws StubServer.HttpError {
        int month = Integer.parseInt(StubServer.required(call, "month"));
        int year = Integer.parseInt(StubServer.required(call, "year"));
        JsonArray days = new JsonArray();
        synchronized (store) {
            for (int day = 1; day <= java.time.YearMonth.of(year, month).lengthOfMonth(); day++) {
                days.add(code.applyAsInt(help.attendance.get(day + "/" + month + "/" + year)));
            }
        }
        return days;
    }

    /** AttendanceHistoryResponse: the help's (visitorId) mark on the date ("d/M/yyyy 00:00") as its one entry, none unmarked. */
    JsonObject attendanceHistory(StubServer.Call call) throws StubServer.HttpError {
        Store.DailyHelp help = markedHelp(StubServer.required(call, "visitorId"));
        String date = StubServer.required(call, "date").split(" ")[0];
        JsonArray entries = new JsonArray();
        synchronized (store) {
            if (help.attendance.containsKey(date)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("status", help.attendance.get(date));
                entries.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("attendanceDetailsList", entries);
        return StubServer.ok(data);
    }

    private Store.DailyHelp markedHelp(String id) throws StubServer.HttpError {
        Store.DailyHelp help = store.dailyHelps.get(id);
        if (help == null) {
            throw new StubServer.HttpError(404, "No attendance kept for this person");
        }
        return help;
    }

    // ---- directories ----

    /** ResidentByBlockResponse: the block's flats that have residents, each with its residents; query matches a name or flat. */
    private JsonObject residentsByBlock(StubServer.Call call) throws StubServer.HttpError {
        Store.Block block = store.blocks.get(StubServer.required(call, "blockId"));
        if (block == null || !block.society.id.equals(call.params.get("societyId"))) {
            throw new StubServer.HttpError(404, "Unknown block");
        }
        String query = call.params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> flats = new ArrayList<>();
        for (Store.Apartment apartment : block.apartments) {
            boolean flatMatches = apartment.name.toLowerCase(Locale.ROOT).contains(query);
            JsonArray residents = new JsonArray();
            for (Store.User resident : store.users()) {
                String type = resident.apartments.get(apartment.id);
                if (type == null || !(flatMatches || String.valueOf(resident.name).toLowerCase(Locale.ROOT).contains(query))) {
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("id", resident.id);
                json.addProperty("status", true);
                json.addProperty("name", resident.name);
                json.addProperty("phone", resident.phone);
                json.addProperty("email", resident.email);
                json.addProperty("code", "91");
                json.addProperty("type", type);
                residents.add(json);
            }
            if (residents.size() == 0) {
                continue;
            }
            JsonObject details = new JsonObject();
            details.addProperty("id", apartment.id);
            details.addProperty("name", apartment.name);
            details.addProperty("type", "APARTMENT");
            details.addProperty("floor", apartment.name.substring(apartment.name.indexOf('-') + 1, apartment.name.indexOf('-') + 2));
            JsonObject flat = new JsonObject();
            flat.add("details", details);
            flat.add("parkings", new JsonArray());
            flat.add("residents", residents);
            flats.add(flat);
        }
        return StubServer.ok(page(flats, call, "pageSize"));
    }

    /** ResidentResponse: one page of the society's contacts in a directory; query matches a name or role. */
    private JsonObject contacts(StubServer.Call call, Map<String, List<Contact>> directory, String pageSizeKey)
            throws StubServer.HttpError {
        List<Contact> all = directory.get(call.params.get("societyId"));
        if (all == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        String query = call.params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (Contact contact : all) {
            if (!(contact.name + " " + contact.role).toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", contact.id);
            person.addProperty("name", contact.name);
            person.addProperty("phone", contact.phone);
            JsonObject json = new JsonObject();
            json.add("person", person);
            json.addProperty("type", contact.role);
            json.addProperty("title", contact.role);
            if (contact.flat != null) {
                JsonObject apartment = new JsonObject();
                apartment.addProperty("name", contact.flat);
                json.add("apartment", apartment);
            }
            list.add(json);
        }
        return StubServer.ok(page(list, call, pageSizeKey));
    }

    /** The page (from 1) of list that the call asks for. */
    private static JsonArray page(List<JsonObject> list, StubServer.Call call, String pageSizeKey) {
        int pageSize = Math.max(1, Integer.parseInt(call.params.getOrDefault(pageSizeKey, "20")));
        int from = Math.max(0, Integer.parseInt(call.params.getOrDefault("page", "1")) - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (JsonObject json : list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()))) {
            page.add(json);
        }
        return page;
    }
}
