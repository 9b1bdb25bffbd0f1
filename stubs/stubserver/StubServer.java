// Stands in for the app's REST backend, which can't be had: a small HTTP server on this machine
// that answers the sign-in, society/flat selection and user-data endpoints from what it was sent,
// and the guards directory, daily helps, visit decisions, resident blocks, facility and class bookings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start from a test with {@code int port = new StubServer(0).start();} (0 picks a free port) and
 * stop with {@link #stop()}; from the command line with {@code java stubserver.StubServer [port]}
 * (default 8085, the port of ApiUrls.DEFAULT_BASE_URL). It listens on 127.0.0.1 only.
 *
 * Answers use the app's envelope {"sts":1|0,"msg":...,"data":...}. Sign-in sets the session
 * cookies JSESSIONID and access-token; paths under a "secured" segment need that session (cookie,
 * or an "access-token" header) and answer 401 without it. Unknown paths answer 404.
 */
public class StubServer {

    static final String COUNTRY_CODE = "91";
    /** Dates the app sends for bookings and slots. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Pattern TRAINING_CODE = Pattern.compile("api/v1/secured/training-feedback/apartmentId/([^/]+)/data/(.+)");
    private static final Pattern WITH_ID = Pattern.compile(
            "api/v1/secured/(daily-help/notification|facility|facility/booking|facility/class|facility/class/booking)/([^/]+)/?(slots|book|capacity|cancel|subscribe|unsubscribe)?");

    private final int requestedPort;
    private final Store store = new Store();
    /** The people part's endpoints (and what they keep, for a test in this package to read). */
    final PeopleRoutes people = new PeopleRoutes(store, this);
    /**
     * The endpoints of each part of the app, beside the ones routed here; each answers null for a path not its own.
     * VisitorsRoutes comes before ChatRoutes: it decides the gate's visits on visit/approval, ChatRoutes the others.
     */
    private final List<Routes> parts = List.of(new StartHomeRoutes(store, this), new CommunityRoutes(store), people,
            new MoneyRoutes(store, this), new VisitorsRoutes(store), new ChatRoutes(store), new AdminRoutes(store, people));
    private HttpServer server;
    /** This server's address, for the links it hands out to uploaded files. */
    private String baseUrl;

    public StubServer(int port) {
        this.requestedPort = port;
    }

    /** Starts listening and returns the port in use. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    /** This server's address, for the links the parts hand out to uploaded files. */
    String baseUrl() {
        return baseUrl;
    }

    /** What the server keeps, for a test in this package to read. */
    Store store() {
        return store;
    }

    /** The routes of one part of the app, for a test in this package to read what they keep. */
    <T extends Routes> T part(Class<T> type) {
        for (Routes part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    /** The endpoints of one part of the app. */
    interface Routes {
        /** The answer to call, or null where its path is not one of this part's. */
        JsonObject route(Call call, Store.User user) throws HttpError;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        int actual = new StubServer(port).start();
        System.out.println("Stub backend on http://127.0.0.1:" + actual + "/  (set app.base.url to this address)");
    }

    /** One request: the method, the path without the leading slash, and query + body params merged. */
    static final class Call {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        String session;
        /** The file part of a multipart upload: its name, type and bytes. */
        String fileName;
        String fileType;
        byte[] file;
    }

    static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        String newSession = null;
        try {
            Call call = read(exchange);
            Store.User user = store.sessionUser(call.session);
            if (call.path.startsWith("files/") && call.method.equals("GET")) {
                sendFile(exchange, call.path.substring("files/".length()));
                return;
            }
            if (isSecured(call.path) && user == null) {
                throw new HttpError(401, "Login required");
            }
            answer = route(call, user);
            if (answer.has("_html")) {
                sendPage(exchange, answer.get("_html").getAsString());
                return;
            }
            if (answer.has("_session")) {
                newSession = answer.remove("_session").getAsString();
            }
        } catch (HttpError e) {
            status = e.status;
            answer = fail(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(String.valueOf(e));
        }
        if (newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSession + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "access-token=" + newSession + "; Path=/");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isSecured(String path) {
        return path.contains("secured/") || path.endsWith("secured");
    }

    private JsonObject route(Call call, Store.User user) throws HttpError {
        String p = call.path;
        switch (p) {
            case "api/v1/user/otp/request":
            case "api/v1/user/otp/ivr":
                return requestOtp(call);
            case "api/v1/user/validate/multiprofile/otp":
            case "api/v2/user/validate/multiprofile/otp":
                return validateOtp(call);
            case "api/v1/secured/user-otp/validate":
                return validateSecuredOtp(call, user);
            case "multiprofile/login":
                return login(call);
            case "api/v1/user/signup":
                return signUp(call);
            case "api/v1/user/verify":
            case "api/v1/user/name":
                return userName(call);
            case "api/v1/secured/listing/society":
                return listSocieties(call);
            case "api/v1/secured/listing/block":
                return listBlocks(call);
            case "api/v1/secured/listing/apartment":
                return listApartments(call);
            case "api/v1/user/secured/add/owner":
                return joinApartment(call, user, "OWNER");
            case "api/v1/user/secured/add/tenant":
                return joinApartment(call, user, "TENANT");
            case "api/v1/secured/society/features":
                return societyFeatures(call);
            case "api/v1/user/secured/data":
                return profileData(call, user);
            case "api/v1/user/secured/device/register":
                return registerDevice(call, user);
            case "api/v1/secured/guard/directory/inside":
                return guards(call, true);
            case "api/v1/secured/guard/directory/outside":
                return guards(call, false);
            case "api/v1/secured/daily-help/list":
                return dailyHelps(call, user);
            case "api/v1/secured/daily-help/remove":
                return removeDailyHelp(call, user);
            case "api/v1/secured/daily-help/add":
                user.removedHelps.remove(dailyHelp(call).id);
                user.addedHelps.add(dailyHelp(call).id);
                return ok(null);
            case "api/v1/secured/attendance":
                // Marks are posted; a staff member's month is read (GET, employeePersonId).
                return call.method.equals("GET") ? people.attendanceMonth(call) : markAttendance(call);
            case "api/v1/secured/attendance/monthly":
                return people.helpAttendanceMonth(call);
            case "api/v1/secured/attendance/history":
                return people.attendanceHistory(call);
            case "api/v1/secured/approval/reminder":
                return approvalReminder(call, user);
            case "api/v1/secured/post-approval/cards/approval":
                return postApprovalCards(call);
            case "api/v1/secured/visit/update":
                return updateVisit(call, user);
            case "api/v1/secured/visit/verify":
                return visitStatus(call.params.get("key"));
            case "api/v1/secured/visit/status":
                return visitStatus(call.params.get("visitId"));
            case "api/v1/secured/visit/frequent/cancel":
                return store.cancelFrequentVisit(required(call, "id")) ? ok(null) : fail("This pass is already cancelled");
            case "api/v1/secured/resident/block":
                return blockResident(call, true);
            case "api/v1/secured/resident/unblock":
                return blockResident(call, false);
            case "api/v1/secured/resident/blocked":
                return blockedIds(call, true);
            case "api/v1/secured/resident/blocked-by":
                return blockedIds(call, false);
            case "api/v1/secured/facility/list":
                return listFacilities(call);
            case "api/v1/secured/facility/booking/create":
                return createBooking(call, user);
            case "api/v1/secured/facility/booking/my":
                return myBookings(call, user);
            case "api/v1/secured/facility/class/list":
                return listClasses(call);
            case "api/v1/secured/facility/class/booking/my":
                return myClassBookings(call);
            case "api/v1/secured/facility/subscription/mine":
                return mySubscriptions(call, user);
            case "api/v2/classes/subscription/secured/resident/subscribe":
                return subscribeClassV2(call, user);
            case "api/v2/classes/subscription/secured/resident/cancel":
                return cancelBooking(booking(required(call, "bookingId"), user));
            case "api/v1/secured/home/tag-count":
                return tagCount(call);
            case "api/v1/secured/society/move-in/configuration":
                return moveInConfiguration(call);
            case "api/v1/secured/my/society/get":
                return mySociety(call, user);
            case "api/v1/secured/polls/create":
                return createPoll(call, user);
            case "api/v1/secured/polls/edit":
                return editPoll(call, user);
            case "api/v1/secured/training-feedback/add":
                return trainingFeedback(call, user);
            case "api/v1/fileupload/add":
                return uploadFile(call, user);
            case "api/v1/secured/discover/ticket":
            case "api/v1/secured/deeplink/track":
                store.report(call.params);
                return ok(null);
            default:
                Matcher code = TRAINING_CODE.matcher(p);
                if (code.matches()) {
                    return training(URLDecoder.decode(code.group(2), StandardCharsets.UTF_8));
                }
                Matcher m = WITH_ID.matcher(p);
                if (m.matches()) {
                    return routeWithId(call, user, m.group(1), m.group(2), m.group(3));
                }
                for (Routes part : parts) {
                    JsonObject answer = part.route(call, user);
                    if (answer != null) {
                        return answer;
                    }
                }
                throw new HttpError(404, "No such endpoint: " + p);
        }
    }

    /** Paths that carry an id (or the mute flag) in a segment. */
    private JsonObject routeWithId(Call call, Store.User user, String base, String id, String action) throws HttpError {
        switch (base + " " + action) {
            case "daily-help/notification null":
                return muteDailyHelp(call, user, Boolean.parseBoolean(id));
            case "facility slots":
                return timeSlots(call, facility(id));
            case "facility capacity":
                return capacity(call, facility(id));
            case "facility/booking null":
                return ok(bookingWrapper(booking(id, user)));
            case "facility/booking book":
                return confirmBooking(booking(id, user));
            case "facility/booking cancel":
                return cancelBooking(booking(id, user));
            case "facility/class/booking unsubscribe":
                return unsubscribeClass(user, id);
            case "facility/class subscribe":
                return subscribeClass(call, user, id);
            default:
                throw new HttpError(404, "No such endpoint: " + call.path);
        }
    }

    // ---- sign-in ----

    private JsonObject requestOtp(Call call) throws HttpError {
        String phone = phone(call.params.get("phone"));
        if (phone.isEmpty()) {
            throw new HttpError(400, "phone is required");
        }
        String otp = store.issueOtp(phone);
        // The code leaves only through the server's log, as an SMS would reach only the phone.
        System.out.println("[stub backend] OTP for " + phone + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        data.addProperty("OTPVerification", true);
        JsonObject answer = ok(data);
        answer.addProperty("msg", "OTP sent to " + phone);
        return answer;
    }

    /**
     * Checks the OTP sent to a phone or an e-mail address; a phone seen for the first time gets an account. Signs the
     * user in; a phone shared by several accounts lists them as profiles to pick from.
     */
    private JsonObject validateOtp(Call call) {
        String login = firstOf(call.params, "phone", "email");
        boolean byEmail = login != null && login.contains("@");
        String key = byEmail ? StartHomeRoutes.emailKey(login) : phone(login);
        if (!store.takeOtp(key, call.params.get("otp"))) {
            return fail("The OTP is wrong or has expired");
        }
        Store.User user = byEmail ? store.findByEmail(key) : store.findByPhone(key);
        if (user == null) {
            user = store.createUser(key, null, null, null);
        }
        user.phoneVerified = true;
        List<Store.User> profiles = byEmail ? List.of(user) : store.profilesOf(key);
        JsonArray profileList = new JsonArray();
        for (Store.User profile : profiles) {
            profileList.add(profile(profile));
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", store.issueLoginCode(user.phone));
        data.addProperty("hasMultipleProfile", profiles.size() > 1);
        data.add("multipleProfileData", profileList);
        data.addProperty("titleText", profiles.size() > 1 ? "Choose the profile to continue with" : "");
        data.addProperty("userId", user.id);
        return withSession(ok(data), user);
    }

    /** The signed-in user's data; userId names another profile of the same phone, which is then signed in. */
    private JsonObject profileData(Call call, Store.User user) throws HttpError {
        String userId = call.params.get("userId");
        if (userId == null || userId.isEmpty() || userId.equals(user.id)) {
            return ok(userData(user));
        }
        Store.User profile = store.findById(userId);
        if (profile == null || !profile.phone.equals(user.phone)) {
            throw new HttpError(403, "Not a profile of this phone");
        }
        return withSession(ok(userData(profile)), profile);
    }

    /** A signed-in user confirms another number (intercom or a family member) with its OTP. */
    private JsonObject validateSecuredOtp(Call call, Store.User user) {
        String phone = phone(call.params.get("phone"));
        if (!store.takeOtp(phone, call.params.get("otp"))) {
            return fail("The OTP is wrong or has expired");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.id);
        data.addProperty("hasMultipleProfile", false);
        return ok(data);
    }

    /**
     * username is the phone or the e-mail address; password is the user's password, a one-time login code or a
     * fresh OTP.
     */
    private JsonObject login(Call call) {
        String username = call.params.get("username");
        String password = call.params.get("password");
        Store.User user = username != null && username.contains("@") ? store.findByEmail(username) : store.findByPhone(phone(username));
        if (user == null) {
            return fail("No User found for the given email/phone");
        }
        boolean accepted = password != null
                && (password.equals(user.password) || store.takeLoginCode(user.phone, password) || store.takeOtp(user.phone, password));
        if (!accepted) {
            return fail("Invalid username or password");
        }
        return withSession(ok(signInData(user)), user);
    }

    private JsonObject signUp(Call call) {
        String phone = phone(call.params.get("phone"));
        if (phone.isEmpty()) {
            return fail("phone is required");
        }
        if (store.findByPhone(phone) != null) {
            return fail("An account with this phone number already exists");
        }
        Store.User user = store.createUser(phone, call.params.get("name"), call.params.get("email"), call.params.get("pass"));
        return withSession(ok(signInData(user)), user);
    }

    /** sts 1 with the person for a known phone, sts 0 for a new one. */
    private JsonObject userName(Call call) {
        Store.User user = store.findByPhone(phone(call.params.get("phone")));
        if (user == null) {
            return fail("No user with this phone number");
        }
        // TruecallerUser: the name split at its first space.
        String name = user.name == null ? "" : user.name.trim();
        int space = name.indexOf(' ');
        JsonObject data = new JsonObject();
        data.addProperty("firstName", space < 0 ? name : name.substring(0, space));
        data.addProperty("lastName", space < 0 ? "" : name.substring(space + 1));
        return ok(data);
    }

    /** Keeps the push token of the signed-in user's device. */
    private JsonObject registerDevice(Call call, Store.User user) {
        String token = call.params.get("gcmId");
        if (token == null || token.isEmpty()) {
            return fail("gcmId is required");
        }
        user.pushToken = token;
        return ok(null);
    }

    // ---- society and flat selection ----

    private JsonObject listSocieties(Call call) {
        String query = call.params.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Store.Society society : store.societies.values()) {
            if (society.name.toLowerCase(Locale.ROOT).contains(query)) {
                list.add(society(society));
            }
        }
        return ok(list);
    }

    private JsonObject listBlocks(Call call) throws HttpError {
        Store.Society society = store.societies.get(call.params.get("societyId"));
        if (society == null) {
            throw new HttpError(404, "Unknown society");
        }
        JsonArray list = new JsonArray();
        for (Store.Block block : society.blocks) {
            list.add(block(block));
        }
        return ok(list);
    }

    private JsonObject listApartments(Call call) throws HttpError {
        Store.Block block = store.blocks.get(call.params.get("blockId"));
        if (block == null) {
            throw new HttpError(404, "Unknown block");
        }
        JsonArray list = new JsonArray();
        for (Store.Apartment apartment : block.apartments) {
            list.add(apartment(apartment, null, null));
        }
        return ok(list);
    }

    /** SocietyFeatureWrapper: the society's optional features with their switches. */
    private JsonObject societyFeatures(Call call) throws HttpError {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> feature : society(call).features.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("featureName", feature.getKey());
            json.addProperty("enable", feature.getValue());
            list.add(json);
        }
        return ok(list);
    }

    private JsonObject joinApartment(Call call, Store.User user, String type) throws HttpError {
        Store.Apartment apartment = store.apartments.get(call.params.get("apartmentId"));
        if (apartment == null) {
            throw new HttpError(404, "Unknown apartment");
        }
        store.joinApartment(user, apartment, type, call.params.get("occupancy"));
        store.notify(user, "Welcome to " + apartment.block.society.name,
                "You joined " + apartment.name + ", " + apartment.block.name + " as " + type.toLowerCase(Locale.ROOT) + ".");
        JsonObject answer = ok(null);
        answer.addProperty("msg", "Added to " + apartment.name + ", " + apartment.block.society.name);
        return answer;
    }

    // ---- guards directory ----

    /** InsideGuardsDirectoryResponse (the guards grouped by gate area) or OutsideGuardsDirectoryResponse. */
    private JsonObject guards(Call call, boolean inside) throws HttpError {
        Store.Society society = society(call);
        JsonArray list = new JsonArray();
        Map<String, JsonObject> areas = new java.util.LinkedHashMap<>();
        for (Store.Guard guard : society.guards) {
            if (guard.inside != inside) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", guard.id);
            person.addProperty("status", true);
            person.addProperty("name", guard.name);
            person.addProperty("code", COUNTRY_CODE);
            person.addProperty("phone", guard.phone);
            person.addProperty("areaName", guard.areaName);
            person.addProperty("areaId", guard.areaId);
            if (!inside) {
                list.add(person);
                continue;
            }
            JsonObject group = areas.get(guard.areaId);
            if (group == null) {
                JsonObject area = new JsonObject();
                area.addProperty("id", guard.areaId);
                area.addProperty("name", guard.areaName);
                area.addProperty("type", "GATE");
                group = new JsonObject();
                group.add("area", area);
                group.add("guards", new JsonArray());
                areas.put(guard.areaId, group);
                list.add(group);
            }
            JsonObject entry = new JsonObject();
            entry.add("person", person);
            entry.addProperty("loggedIn", true);
            group.getAsJsonArray("guards").add(entry);
        }
        return ok(list);
    }

    // ---- daily helps ----

    /**
     * DailyHelpsWrapper: the society's daily helps, with the user's notification setting and the user's flat where a
     * help works. Asked for a flat (apartmentId), only the helps working there; asked for the society, also those who
     * work in no flat yet or were removed from it, to be added.
     */
    private JsonObject dailyHelps(Call call, Store.User user) throws HttpError {
        Store.Apartment flat = store.apartments.get(call.params.get("apartmentId"));
        if (flat != null && !call.params.containsKey("societyId")) {
            call.params.put("societyId", flat.block.society.id);
        }
        JsonArray list = new JsonArray();
        for (Store.DailyHelp help : society(call).dailyHelps) {
            boolean working = !user.removedHelps.contains(help.id) && (help.everyFlat || user.addedHelps.contains(help.id));
            if (flat != null && !working) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", help.id);
            person.addProperty("name", help.name);
            person.addProperty("phone", help.phone);
            person.addProperty("countryCode", COUNTRY_CODE);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("id", help.id);
            attributes.addProperty("status", true);
            attributes.addProperty("type", help.type);
            // The app reads APARTMENT as notified, NONE as muted.
            attributes.addProperty("notificationLevel", user.mutedHelps.contains(help.id) ? "NONE" : "APARTMENT");
            JsonObject json = new JsonObject();
            json.addProperty("id", help.id);
            json.add("person", person);
            json.add("attributes", attributes);
            JsonArray flats = new JsonArray();
            for (String apartmentId : user.apartments.keySet()) {
                Store.Apartment apartment = store.apartments.get(apartmentId);
                if (working && apartment.block.society == help.society) {
                    flats.add(apartment(apartment, null, null));
                }
            }
            JsonObject societyFlats = new JsonObject();
            societyFlats.addProperty("society", help.society.name);
            societyFlats.add("apartments", flats);
            JsonArray apartments = new JsonArray();
            apartments.add(societyFlats);
            json.add("apartments", apartments);
            json.addProperty("currentlyInSociety", false);
            list.add(json);
        }
        return ok(list);
    }

    private JsonObject muteDailyHelp(Call call, Store.User user, boolean mute) throws HttpError {
        Store.DailyHelp help = dailyHelp(call);
        if (mute) {
            user.mutedHelps.add(help.id);
        } else {
            user.mutedHelps.remove(help.id);
        }
        return ok(null);
    }

    private JsonObject removeDailyHelp(Call call, Store.User user) throws HttpError {
        Store.DailyHelp help = dailyHelp(call);
        user.removedHelps.add(help.id);
        JsonObject answer = ok(null);
        answer.addProperty("msg", help.name + " removed");
        return answer;
    }

    /** Marks a daily help (visitorId) present or absent on a date. */
    private JsonObject markAttendance(Call call) throws HttpError {
        Store.DailyHelp help = store.dailyHelps.get(required(call, "visitorId"));
        if (help == null) {
            throw new HttpError(404, "Unknown daily help");
        }
        String status = required(call, "status");
        if (!status.equals("PRESENT") && !status.equals("ABSENT")) {
            return fail("status must be PRESENT or ABSENT");
        }
        store.markAttendance(help, required(call, "date"), status);
        return ok(null);
    }

    // ---- approvals and visits ----

    /** Reminds the flat's members to approve its pending entries. */
    private JsonObject approvalReminder(Call call, Store.User user) throws HttpError {
        String apartmentId = required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new HttpError(403, "Not a member of this flat");
        }
        store.remindApproval(apartmentId);
        JsonObject answer = ok(null);
        answer.addProperty("msg", "Reminder sent");
        return answer;
    }

    /** PACResponseModel: the stand-in keeps no post-approval cards, so the app shows its default ones. */
    private JsonObject postApprovalCards(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("showDefaultCards", true);
        data.addProperty("invalidateDefaultCards", false);
        data.addProperty("timeOutResponse", false);
        return ok(data);
    }

    private JsonObject updateVisit(Call call, Store.User user) throws HttpError {
        String status = required(call, "status");
        if (status.equals("OPENED")) {
            // The resident opened the approval screen: nothing is decided yet.
            return ok(null);
        }
        if (!status.equals("APPROVED") && !status.equals("DENIED") && !status.equals("COLLECT_PARCEL")) {
            return fail("Unknown status " + status);
        }
        return ok(visit(store.decideVisit(required(call, "visitId"), status, user.name != null ? user.name : user.phone)));
    }

    /** VisitStatusResponseModel of a visit a resident decided on. */
    private JsonObject visitStatus(String visitId) throws HttpError {
        Store.Visit visit = visitId == null ? null : store.visit(visitId);
        if (visit == null) {
            throw new HttpError(404, "No decision on this visit yet");
        }
        return ok(visit(visit));
    }

    private static JsonObject visit(Store.Visit visit) {
        JsonObject json = new JsonObject();
        json.addProperty("visitId", visit.id);
        json.addProperty("approval", visit.status);
        json.addProperty("approvedBy", visit.approvedBy);
        json.add("cardIdList", new JsonArray());
        return json;
    }

    // ---- resident blocks ----

    private JsonObject blockResident(Call call, boolean block) throws HttpError {
        store.blockResident(required(call, "societyId"), required(call, "sourcePersonId"), required(call, "destPersonId"), block);
        return ok(null);
    }

    /** ResidentWrapper: the person ids blocked by personId, or who blocked personId. */
    private JsonObject blockedIds(Call call, boolean byMe) throws HttpError {
        JsonArray ids = new JsonArray();
        for (String id : store.blocked(required(call, "societyId"), required(call, "personId"), byMe)) {
            ids.add(id);
        }
        return ok(ids);
    }

    // ---- facilities and classes ----

    /** FacilityListingResponse, one page of the society's facilities with today's free slots. */
    private JsonObject listFacilities(Call call) throws HttpError {
        List<Store.Facility> all = society(call).facilities;
        int pageSize = Math.max(1, Integer.parseInt(call.params.getOrDefault("pageSize", "20")));
        int from = Math.max(0, Integer.parseInt(call.params.getOrDefault("pageNo", "1")) - 1) * pageSize;
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray list = new JsonArray();
        for (Store.Facility facility : all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))) {
            int free = 0;
            for (int hour = facility.openHour; hour < facility.closeHour; hour++) {
                free += store.slotBookings(facility, today, time(hour)).size() < facility.slotCapacity ? 1 : 0;
            }
            JsonObject schedule = new JsonObject();
            schedule.addProperty("openTimeString", time(facility.openHour));
            schedule.addProperty("closeTimeString", time(facility.closeHour));
            JsonArray schedules = new JsonArray();
            schedules.add(schedule);
            JsonObject json = new JsonObject();
            json.add("facility", facility(facility, free));
            json.add("operationSchedules", schedules);
            json.addProperty("unitsUnderMaintenance", 0);
            json.addProperty("maxBookings", String.valueOf(facility.slotCapacity));
            json.addProperty("availableBookings", String.valueOf(free));
            json.addProperty("maxBookingsLabel", "Bookings per slot");
            list.add(json);
        }
        return ok(list);
    }

    /** FacilityTimeSlotsResponse: the one-hour slots of a day, each free while it has room. */
    private JsonObject timeSlots(Call call, Store.Facility facility) throws HttpError {
        long date = date(call.params.getOrDefault("date", LocalDate.now().format(DATE)));
        JsonArray slots = new JsonArray();
        int free = 0;
        for (int hour = facility.openHour; hour < facility.closeHour; hour++) {
            List<Store.Booking> booked = store.slotBookings(facility, date, time(hour));
            StringBuilder flats = new StringBuilder();
            for (Store.Booking booking : booked) {
                Store.Apartment apartment = store.apartments.get(booking.apartmentId);
                flats.append(flats.length() > 0 ? ", " : "").append(apartment == null ? booking.apartmentId : apartment.name);
            }
            boolean available = booked.size() < facility.slotCapacity;
            free += available ? 1 : 0;
            JsonObject slot = new JsonObject();
            slot.addProperty("startTime", time(hour));
            slot.addProperty("endTime", time(hour + 1));
            slot.addProperty("startTimeStr", time(hour));
            slot.addProperty("endTimeStr", time(hour + 1));
            slot.addProperty("price", String.valueOf(facility.price));
            slot.addProperty("guestPrice", String.valueOf(facility.price));
            slot.addProperty("availability", available);
            slot.addProperty("bookedByApartments", flats.toString());
            slot.addProperty("unavailabilityText", available ? "" : "Fully booked");
            slots.add(slot);
        }
        JsonObject unit = new JsonObject();
        unit.add("timeSlots", slots);
        JsonArray units = new JsonArray();
        units.add(unit);
        JsonObject data = new JsonObject();
        data.add("facility", facility(facility, free));
        data.add("availabilityByUnit", units);
        return ok(data);
    }

    /** Books a slot; a priced slot waits, unpaid, for a payment that can't be made here. */
    private JsonObject createBooking(Call call, Store.User user) throws HttpError {
        Store.Facility facility = facility(required(call, "facilityId"));
        String apartmentId = required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new HttpError(403, "Not a member of this flat");
        }
        long date = date(required(call, "date"));
        String fromTime = required(call, "fromTime");
        int hour;
        try {
            hour = LocalTime.parse(fromTime).getHour();
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "fromTime must be HH:mm");
        }
        if (hour < facility.openHour || hour >= facility.closeHour || !fromTime.equals(time(hour))) {
            return fail("No such slot");
        }
        if (store.slotBookings(facility, date, fromTime).size() >= facility.slotCapacity) {
            return fail("This slot is fully booked");
        }
        long endDate = call.params.containsKey("endDate") ? date(call.params.get("endDate")) : date;
        Store.Booking booking = store.addBooking(facility, null, user, apartmentId, date, endDate, fromTime, time(hour + 1),
                Integer.parseInt(call.params.getOrDefault("unit", "1")), facility.price, facility.price > 0 ? "PAYMENT_PENDING" : "CONFIRMED");
        if (!call.params.getOrDefault("additionalUsers", "").isEmpty()) {
            booking.additionalUsers = JsonParser.parseString(call.params.get("additionalUsers")).getAsJsonArray();
        }
        if (facility.price > 0) {
            booking.billId = part(MoneyRoutes.class).billBooking(booking, store.apartments.get(apartmentId)).id;
        }
        return ok(bookingWrapper(booking));
    }

    private JsonObject confirmBooking(Store.Booking booking) {
        if (!booking.active()) {
            return fail("This booking is cancelled");
        }
        if (booking.amount > 0) {
            return fail("Payment pending for this booking");
        }
        booking.status = "CONFIRMED";
        return ok(bookingWrapper(booking));
    }

    private JsonObject cancelBooking(Store.Booking booking) {
        if (!booking.active()) {
            return fail("This booking is already cancelled");
        }
        booking.status = "CANCELLED";
        if (booking.billId != null) {
            part(MoneyRoutes.class).withdraw(booking.billId);
        }
        return ok(new com.google.gson.JsonPrimitive("Booking cancelled"));
    }

    /** MyFacilityBookingResponse: the user's facility bookings, upcoming and previous. */
    private JsonObject myBookings(Call call, Store.User user) {
        JsonArray upcoming = new JsonArray();
        JsonArray previous = new JsonArray();
        for (Store.Booking booking : store.bookingsOf(user)) {
            if (booking.classs == null) {
                (isPast(booking) ? previous : upcoming).add(bookingWrapper(booking));
            }
        }
        JsonObject data = new JsonObject();
        data.add("upcoming", upcoming);
        data.add("previous", previous);
        return ok(data);
    }

    /** BookingMaxCapacity: how many active bookings of the facility the flat (unitId) holds. */
    private JsonObject capacity(Call call, Store.Facility facility) {
        String unitId = call.params.get("unitId");
        int count = 0;
        synchronized (store) {
            for (Store.Booking booking : store.bookings.values()) {
                if (booking.facility == facility && booking.classs == null && booking.active() && !isPast(booking)
                        && (unitId == null || unitId.equals(booking.apartmentId))) {
                    count++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("countOfBookingsInSlot", count);
        return ok(data);
    }

    /** ClassListingResponse: the society's classes, marked subscribed where the member (memberId) has joined. */
    private JsonObject listClasses(Call call) throws HttpError {
        JsonArray list = new JsonArray();
        for (Store.SocietyClass classs : society(call).classes) {
            // ClassTimeScheduleWrapper: each day the class runs, with its hours that day.
            JsonArray schedules = new JsonArray();
            for (String day : classs.days.split(",")) {
                JsonObject hours = new JsonObject();
                hours.addProperty("openTime", classs.openTime);
                hours.addProperty("closeTime", classs.closeTime);
                JsonArray times = new JsonArray();
                times.add(hours);
                JsonObject schedule = new JsonObject();
                schedule.addProperty("day", day);
                schedule.add("schedules", times);
                schedules.add(schedule);
            }
            JsonObject instructor = new JsonObject();
            instructor.addProperty("id", classs.id + "-i");
            instructor.addProperty("name", classs.instructor);
            JsonArray instructors = new JsonArray();
            instructors.add(instructor);
            JsonObject json = new JsonObject();
            json.add("classData", classJson(classs, subscription(member(call), classs) != null));
            json.add("timeSchedules", schedules);
            json.add("instructors", instructors);
            json.addProperty("isInvokeDetailsPage", false);
            list.add(json);
        }
        return ok(list);
    }

    private JsonObject subscribeClass(Call call, Store.User user, String classId) throws HttpError {
        Store.SocietyClass classs = store.classes.get(classId);
        if (classs == null) {
            throw new HttpError(404, "Unknown class");
        }
        if (subscription(user, classs) != null) {
            return fail("Already subscribed to " + classs.name);
        }
        String unitId = call.params.get("unitId");
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Store.Booking booking = store.addBooking(classs.facility, classs, user, unitId, today,
                classJson(classs, true).get("endDate").getAsLong(), classs.openTime, classs.closeTime, 1, 0, "CONFIRMED");
        return ok(classBookingWrapper(booking));
    }

    /** ClassBookingListingResponse: the member's active class subscriptions for the flat (unitId). */
    private JsonObject myClassBookings(Call call) throws HttpError {
        String unitId = required(call, "unitId");
        JsonArray list = new JsonArray();
        for (Store.Booking booking : store.bookingsOf(member(call))) {
            if (booking.classs != null && booking.active() && unitId.equals(booking.apartmentId)) {
                list.add(classBookingWrapper(booking));
            }
        }
        return ok(list);
    }

    /** MySubscriptionsResponseModel: the flat's class subscriptions, each with its facility and the class as its unit. */
    private JsonObject mySubscriptions(Call call, Store.User user) throws HttpError {
        String apartmentId = required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new HttpError(403, "Not a member of this flat");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Booking booking : store.bookings.values()) {
                if (booking.classs == null || !apartmentId.equals(booking.apartmentId)) {
                    continue;
                }
                JsonObject subscription = new JsonObject();
                subscription.addProperty("id", booking.id);
                subscription.addProperty("facilityId", booking.facility.id);
                subscription.addProperty("startDate", booking.date);
                subscription.addProperty("endDate", booking.endDate);
                subscription.addProperty("fromTime", booking.fromTime);
                subscription.addProperty("toTime", booking.toTime);
                subscription.addProperty("status", booking.active());
                subscription.addProperty("subscriptionStatus", booking.status);
                subscription.addProperty("billId", booking.billId);
                JsonObject unit = new JsonObject();
                unit.addProperty("id", booking.classs.id);
                unit.addProperty("unitName", booking.classs.name);
                unit.addProperty("facilityId", booking.facility.id);
                JsonObject json = new JsonObject();
                json.add("facility", facility(booking.facility, -1));
                json.add("subscription", subscription);
                json.add("unitDetails", unit);
                list.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.add("subscriptions", list);
        return ok(data);
    }

    /** SubscribeClassResponseWrapper: joins a class from startDate to endDate; a priced one stays unpaid. */
    private JsonObject subscribeClassV2(Call call, Store.User user) throws HttpError {
        Store.SocietyClass classs = store.classes.get(required(call, "classId"));
        if (classs == null) {
            throw new HttpError(404, "Unknown class");
        }
        String apartmentId = required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new HttpError(403, "Not a member of this flat");
        }
        if (subscription(user, classs) != null) {
            return fail("Already subscribed to " + classs.name);
        }
        int amount = (int) Math.ceil(Double.parseDouble(call.params.getOrDefault("amount", "0")));
        Store.Booking booking = store.addBooking(classs.facility, classs, user, apartmentId, date(required(call, "startDate")),
                date(required(call, "endDate")), classs.openTime, classs.closeTime, 1, amount, amount > 0 ? "PAYMENT_PENDING" : "CONFIRMED");
        JsonObject data = new JsonObject();
        data.add("booking", booking(booking));
        data.add("class", classJson(classs, true));
        return ok(data);
    }

    /** The class screens name the class in the unsubscribe path (ApiClient.UNSUBSCRIBE_URL): the user's subscription to it. */
    private JsonObject unsubscribeClass(Store.User user, String id) throws HttpError {
        Store.SocietyClass classs = store.classes.get(id);
        if (classs == null) {
            return cancelBooking(booking(id, user));
        }
        Store.Booking booking = subscription(user, classs);
        return booking == null ? fail("Not subscribed to " + classs.name) : cancelBooking(booking);
    }

    /** The member a class request names (memberId). */
    private Store.User member(Call call) throws HttpError {
        Store.User member = store.findById(required(call, "memberId"));
        if (member == null) {
            throw new HttpError(404, "Unknown member");
        }
        return member;
    }

    private Store.Booking subscription(Store.User user, Store.SocietyClass classs) {
        for (Store.Booking booking : store.bookingsOf(user)) {
            if (booking.classs == classs && booking.active()) {
                return booking;
            }
        }
        return null;
    }

    private Store.Facility facility(String id) throws HttpError {
        Store.Facility facility = store.facilities.get(id);
        if (facility == null) {
            throw new HttpError(404, "Unknown facility");
        }
        return facility;
    }

    /** A booking of the signed-in user. */
    private Store.Booking booking(String id, Store.User user) throws HttpError {
        Store.Booking booking = store.findBooking(id);
        if (booking == null || booking.user != user) {
            throw new HttpError(404, "Unknown booking");
        }
        return booking;
    }

    private static boolean isPast(Store.Booking booking) {
        return booking.endDate < LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String time(int hour) {
        return String.format(Locale.ROOT, "%02d:00", hour);
    }

    private static long date(String ddMMyyyy) throws HttpError {
        try {
            return LocalDate.parse(ddMMyyyy, DATE).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "Dates are dd/MM/yyyy");
        }
    }

    private Store.Society society(Call call) throws HttpError {
        Store.Society society = store.societies.get(call.params.get("societyId"));
        if (society == null) {
            throw new HttpError(404, "Unknown society");
        }
        return society;
    }

    private Store.DailyHelp dailyHelp(Call call) throws HttpError {
        Store.DailyHelp help = store.dailyHelps.get(required(call, "dailyHelpId"));
        if (help == null || !help.society.id.equals(call.params.get("societyId"))) {
            throw new HttpError(404, "Unknown daily help");
        }
        return help;
    }

    static String required(Call call, String key) throws HttpError {
        String value = call.params.get(key);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, key + " is required");
        }
        return value;
    }

    // ---- home, society and polls ----

    /** HomeItemsTagResponse: counts by home tile id; the stand-in serves no home grid tiles, so it has none to count. */
    private JsonObject tagCount(Call call) throws HttpError {
        society(call);
        JsonObject data = new JsonObject();
        data.add("responseBody", new JsonObject());
        return ok(data);
    }

    /** MoveInConfigurationResponseModel: no society here has move-in documents or terms configured. */
    private JsonObject moveInConfiguration(Call call) throws HttpError {
        society(call);
        // The stand-in's societies configure no move-in documents or terms, so a joining resident goes straight on
        // to the flat (no move-in pages to fill).
        boolean documents = false;
        boolean terms = false;
        JsonObject data = new JsonObject();
        data.addProperty("redirectToMyFlats", !documents && !terms);
        data.addProperty("isDocumentConfigured", documents);
        data.addProperty("isTermsConfigured", terms);
        return ok(data);
    }

    /**
     * MySocietyResponse: the society of a flat the user joined; its one page holds the society's amenities (its
     * facilities), each with a button, and the section's "See all", that open the facilities screen.
     */
    private JsonObject mySociety(Call call, Store.User user) throws HttpError {
        Store.Apartment apartment = store.apartments.get(required(call, "apartmentId"));
        if (apartment == null || !user.apartments.containsKey(apartment.id)) {
            throw new HttpError(404, "Unknown apartment");
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", apartment.block.society.name);
        info.addProperty("location", apartment.block.society.city);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", Integer.parseInt(call.params.getOrDefault("page", "1")));
        pagination.addProperty("pageSize", Integer.parseInt(call.params.getOrDefault("pageSize", "3")));
        pagination.addProperty("totalPages", 1);
        pagination.addProperty("hasNext", false);
        JsonArray facilities = new JsonArray();
        for (Store.Facility facility : apartment.block.society.facilities) {
            JsonObject details = new JsonObject();
            details.addProperty("name", facility.name);
            details.addProperty("location", String.format("Open %02d:00 to %02d:00", facility.openHour, facility.closeHour));
            JsonObject button = new JsonObject();
            button.addProperty("name", "Book");
            button.add("action", openFacilities());
            details.add("button", button);
            JsonObject entry = new JsonObject();
            entry.add("entityDetails", details);
            facilities.add(entry);
        }
        JsonObject category = new JsonObject();
        category.addProperty("title", "Facilities");
        category.add("items", facilities);
        JsonObject amenities = new JsonObject();
        amenities.addProperty("type", "society_amenities");
        amenities.addProperty("title", "Amenities");
        amenities.add("action", openFacilities());
        amenities.add("items", new JsonArray());
        amenities.getAsJsonArray("items").add(category);
        JsonArray sections = new JsonArray();
        if (pagination.get("page").getAsInt() == 1) {
            sections.add(amenities);
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        data.add("societyInfo", info);
        data.add("pagination", pagination);
        data.addProperty("etag", apartment.block.society.id);
        return ok(data);
    }

    /** Action (my society's "See all" and a facility's button) that opens the facilities screen, a NATIVE screen by class. */
    private static JsonObject openFacilities() {
        JsonObject action = new JsonObject();
        action.addProperty("type", "NATIVE");
        action.addProperty("target", "com.app.nobrokerhood.facilities.ui.FacilitiesActivity");
        return action;
    }

    private JsonObject createPoll(Call call, Store.User user) throws HttpError {
        String societyId = required(call, "society_id");
        if (!store.societies.containsKey(societyId)) {
            throw new HttpError(404, "Unknown society");
        }
        Store.Poll poll = store.addPoll(societyId, call.params.get("apartment_id"), user);
        fillPoll(poll, call);
        JsonObject answer = ok(null);
        answer.addProperty("msg", "Poll created");
        return answer;
    }

    /** Only the poll's creator edits it. */
    private JsonObject editPoll(Call call, Store.User user) throws HttpError {
        Store.Poll poll = store.poll(required(call, "q_id"));
        if (poll == null || !poll.societyId.equals(call.params.get("society_id"))) {
            throw new HttpError(404, "Unknown poll");
        }
        if (poll.creator != user) {
            throw new HttpError(403, "Only the poll's creator can edit it");
        }
        fillPoll(poll, call);
        JsonObject answer = ok(null);
        answer.addProperty("msg", "Poll updated");
        return answer;
    }

    private static void fillPoll(Store.Poll poll, Call call) throws HttpError {
        synchronized (poll) {
            poll.title = required(call, "q_title");
            poll.description = call.params.get("description");
            poll.options = required(call, "option_data");
            poll.expireDate = call.params.get("expire_date");
            poll.applicableTo = call.params.get("applicable_to");
            if (call.params.containsKey("max_option")) {
                poll.minOption = call.params.get("min_option");
                poll.maxOption = call.params.get("max_option");
            }
        }
    }

    // ---- file upload ----

    /** Keeps an uploaded file and answers its address (data is the JSON text {"file": url}), served under files/. */
    private JsonObject uploadFile(Call call, Store.User user) throws HttpError {
        if (user == null) {
            throw new HttpError(401, "Login required");
        }
        if (call.file == null) {
            throw new HttpError(400, "No file in the upload");
        }
        Store.Upload upload = store.addUpload(call.fileName, call.fileType, call.file);
        JsonObject file = new JsonObject();
        file.addProperty("file", baseUrl + "files/" + upload.id);
        return ok(new com.google.gson.JsonPrimitive(file.toString()));
    }

    // ---- training feedback ----

    /** BarcodeResponse: the training session whose QR code was scanned. */
    private JsonObject training(String validationCode) throws HttpError {
        Store.Training training = store.trainings.get(validationCode);
        if (training == null) {
            throw new HttpError(404, "Unknown training code");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", training.id);
        data.addProperty("name", training.trainer);
        data.addProperty("profilePic", "");
        data.addProperty("kamId", training.kamId);
        data.addProperty("activityId", training.id);
        data.addProperty("validationCode", training.validationCode);
        data.addProperty("emailId", training.emailId);
        return ok(data);
    }

    /** Keeps a rating (1 to 5) and comment on a scanned training session. */
    private JsonObject trainingFeedback(Call call, Store.User user) throws HttpError {
        Store.Training training = store.trainings.get(required(call, "validationCode"));
        if (training == null || !training.id.equals(call.params.get("activityId"))) {
            throw new HttpError(404, "Unknown training");
        }
        double rating = Double.parseDouble(required(call, "rating"));
        if (rating < 1 || rating > 5) {
            return fail("rating must be from 1 to 5");
        }
        Map<String, String> feedback = new HashMap<>(call.params);
        feedback.put("personId", user.id);
        store.addFeedback(training, feedback);
        JsonObject answer = training(training.validationCode);
        answer.addProperty("msg", "Thanks for your feedback");
        return answer;
    }

    // ---- JSON shapes read by the app's models ----

    /** Facility, with the number of free slots today when known (not negative). */
    private static JsonObject facility(Store.Facility facility, int availableSlots) {
        JsonObject area = new JsonObject();
        area.addProperty("id", facility.id + "-area");
        area.addProperty("name", facility.name);
        int hour = LocalTime.now().getHour();
        JsonObject json = new JsonObject();
        json.addProperty("id", facility.id);
        json.addProperty("name", facility.name);
        json.addProperty("societyId", facility.society.id);
        json.addProperty("status", true);
        json.addProperty("bookable", true);
        json.addProperty("numberOfUnits", 1);
        json.addProperty("openAt", time(facility.openHour));
        json.addProperty("closeAt", time(facility.closeHour));
        json.addProperty("openNow", hour >= facility.openHour && hour < facility.closeHour);
        json.addProperty("noOfBookingAllowed", facility.slotCapacity);
        json.addProperty("maxCapacity", facility.slotCapacity);
        if (availableSlots >= 0) {
            json.addProperty("availableSlots", availableSlots);
        }
        json.addProperty("futureBookingLimit", 30);
        json.addProperty("futureBookingLimitType", "DAYS");
        json.addProperty("isInstantPayment", facility.price > 0);
        json.addProperty("info", "Open from " + time(facility.openHour) + " to " + time(facility.closeHour) + " in one-hour slots");
        json.addProperty("rules", facility.slotCapacity + (facility.slotCapacity == 1 ? " booking" : " bookings") + " a slot"
                + (facility.price > 0 ? ", " + facility.price + " a slot" : ""));
        json.add("area", area);
        return json;
    }

    /** FacilityBookingWrapper: the booking with its facility. */
    private JsonObject bookingWrapper(Store.Booking booking) {
        JsonObject json = new JsonObject();
        json.add("booking", booking(booking));
        json.add("facility", facility(booking.facility, -1));
        if (booking.classs != null) {
            json.add("classs", classJson(booking.classs, booking.active()));
        }
        json.addProperty("isPastBooking", isPast(booking));
        json.addProperty("shouldShowBookingStatus", true);
        return json;
    }

    /** ClassBookingWrapper: the subscription with its class. */
    private JsonObject classBookingWrapper(Store.Booking booking) {
        JsonObject json = new JsonObject();
        json.addProperty("upcoming", !isPast(booking));
        json.addProperty("isCancellable", booking.active());
        json.add("booking", booking(booking));
        json.add("classs", classJson(booking.classs, booking.active()));
        return json;
    }

    /** FacilityBooking. */
    private JsonObject booking(Store.Booking booking) {
        JsonObject party = new JsonObject();
        party.addProperty("id", booking.user.id);
        party.addProperty("name", booking.user.name);
        party.addProperty("phone", booking.user.phone);
        JsonObject json = new JsonObject();
        json.addProperty("id", booking.id);
        json.addProperty("status", booking.active());
        json.addProperty("bookedEntityId", booking.classs != null ? booking.classs.id : booking.facility.id);
        json.addProperty("bookingStatus", booking.status);
        json.addProperty("fromTime", booking.fromTime);
        json.addProperty("toTime", booking.toTime);
        json.addProperty("fromTimeString", booking.fromTime);
        json.addProperty("toTimeString", booking.toTime);
        json.add("society", society(booking.facility.society));
        json.addProperty("date", booking.date);
        json.addProperty("endDate", booking.endDate);
        json.addProperty("unit", booking.unit);
        json.addProperty("createdOn", booking.createdOn);
        json.addProperty("amount", String.valueOf(booking.amount));
        if (booking.amount > 0) {
            json.addProperty("paymentStatus", "PAYMENT_PENDING");
            json.addProperty("billId", booking.billId);
        }
        json.add("party", party);
        json.addProperty("totalUserCount", String.valueOf(1 + booking.additionalUsers.size()));
        return json;
    }

    /** Class (the model named Class). */
    private static JsonObject classJson(Store.SocietyClass classs, boolean subscribed) {
        JsonArray instructors = new JsonArray();
        instructors.add(classs.instructor);
        JsonObject json = new JsonObject();
        json.addProperty("id", classs.id);
        json.addProperty("name", classs.name);
        json.addProperty("subscribed", subscribed);
        json.addProperty("pastBooking", false);
        json.add("facility", facility(classs.facility, -1));
        json.add("society", society(classs.facility.society));
        json.add("instructors", instructors);
        json.addProperty("instructorLabel", "Instructor");
        json.addProperty("daysList", classs.days);
        json.addProperty("info", classs.days + ", " + classs.openTime + " to " + classs.closeTime + " at " + classs.facility.name
                + " with " + classs.instructor);
        json.addProperty("rules", "One subscription a resident, for the term");
        // The class runs in quarterly terms: this month and the next two.
        LocalDate term = LocalDate.now().withDayOfMonth(1);
        json.addProperty("startDate", term.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        json.addProperty("endDate", term.plusMonths(3).minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        json.addProperty("unitName", classs.facility.name);
        json.addProperty("isPaymentRequired", false);
        return json;
    }

    /** SignInDataModel: the user and the passcode the app keeps. */
    private JsonObject signInData(Store.User user) {
        JsonObject data = new JsonObject();
        data.add("user", user(user));
        data.addProperty("code", user.passcode);
        return data;
    }

    /** UserData: the user and the flats joined. */
    JsonObject userData(Store.User user) {
        JsonObject data = new JsonObject();
        data.add("user", user(user));
        JsonArray apartments = new JsonArray();
        for (Map.Entry<String, String> joined : user.apartments.entrySet()) {
            Store.Apartment apartment = store.apartments.get(joined.getKey());
            JsonObject residentApartment = new JsonObject();
            residentApartment.add("apartment", apartment(apartment, joined.getValue(), user.occupancy.get(apartment.id)));
            residentApartment.add("society", society(apartment.block.society));
            JsonObject area = new JsonObject();
            area.addProperty("name", apartment.block.society.city);
            residentApartment.add("area", area);
            residentApartment.addProperty("state", "ACTIVE");
            residentApartment.addProperty("type", joined.getValue());
            apartments.add(residentApartment);
        }
        data.add("apartments", apartments);
        data.addProperty("hasMultipleProfile", false);
        data.add("notifcationSettings", people.notificationSettings(user));
        return data;
    }

    /** A profile to pick after the OTP: the account's person, with its first flat as the address. */
    private JsonObject profile(Store.User user) {
        JsonObject person = user(user).getAsJsonObject("person");
        for (String apartmentId : user.apartments.keySet()) {
            Store.Apartment apartment = store.apartments.get(apartmentId);
            person.addProperty("address", apartment.name + ", " + apartment.block.name + ", " + apartment.block.society.name);
            break;
        }
        return person;
    }

    private JsonObject user(Store.User user) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.id);
        person.addProperty("name", user.name);
        person.addProperty("phone", user.phone);
        person.addProperty("email", user.email);
        person.addProperty("countryCode", COUNTRY_CODE);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("status", true);
        json.add("person", person);
        json.addProperty("state", "ACTIVE");
        json.addProperty("phoneVerified", user.phoneVerified);
        json.addProperty("userVerified", user.userVerified);
        json.addProperty("username", user.phone);
        json.add("relationships", new JsonArray());
        json.add("adminSocities", people.adminSocieties(user));
        json.addProperty("createdOn", user.createdOn);
        return json;
    }

    static JsonObject society(Store.Society society) {
        JsonObject json = new JsonObject();
        json.addProperty("id", society.id);
        json.addProperty("name", society.name);
        json.addProperty("city", society.city);
        json.addProperty("defaultCountryCode", COUNTRY_CODE);
        json.addProperty("societyType", "RESIDENTIAL");
        return json;
    }

    private static JsonObject block(Store.Block block) {
        JsonObject json = new JsonObject();
        json.addProperty("id", block.id);
        json.addProperty("name", block.name);
        json.addProperty("societyId", block.society.id);
        json.addProperty("facility", false);
        return json;
    }

    static JsonObject apartment(Store.Apartment apartment, String ownershipType, String occupancy) {
        JsonObject json = new JsonObject();
        json.addProperty("id", apartment.id);
        json.addProperty("name", apartment.name);
        json.addProperty("blockId", apartment.block.id);
        json.addProperty("blockName", apartment.block.name);
        json.addProperty("intercom", apartment.intercom);
        json.addProperty("secondaryIntercom", apartment.secondaryIntercom);
        if (ownershipType != null) {
            json.addProperty("ownershipType", ownershipType);
        }
        if (occupancy != null) {
            json.addProperty("occupancyStatus", occupancy);
        }
        return json;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("sts", 1);
        json.addProperty("msg", "");
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    static JsonObject fail(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("sts", 0);
        json.addProperty("msg", message);
        return json;
    }

    private JsonObject withSession(JsonObject answer, Store.User user) {
        answer.addProperty("_session", store.openSession(user));
        return answer;
    }

    // ---- reading requests ----

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        call.path = path.replaceAll("^/+", "").replaceAll("/+$", "");
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String body;
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(bytes.toByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else {
            parseForm(body, call.params);
        }
        call.session = exchange.getRequestHeaders().getFirst("access-token");
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && (pair[0].equals("JSESSIONID") || pair[0].equals("access-token"))) {
                        call.session = pair[1];
                    }
                }
            }
        }
        return call;
    }

    /** Form fields go to params; the part with a file name is the upload. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes come through unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher fileType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (fileName.find()) {
                call.fileName = fileName.group(1);
                call.fileType = fileType.find() ? fileType.group(1) : "application/octet-stream";
                call.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A web page a part serves (its answer's "_html"). */
    private static void sendPage(HttpExchange exchange, String page) throws IOException {
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendFile(HttpExchange exchange, String id) throws IOException {
        Store.Upload upload = store.upload(id);
        byte[] body = upload == null ? "Not found".getBytes(StandardCharsets.UTF_8) : upload.bytes;
        exchange.getResponseHeaders().set("Content-Type", upload == null ? "text/plain" : upload.type);
        exchange.sendResponseHeaders(upload == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue; // "add?&rating=4": a bare "?" the app's path ends in, as servers read it
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last ten digits, so "+91 98450 12345" and "9845012345" name one phone. */
    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static String firstOf(Map<String, String> params, String... keys) {
        for (String key : keys) {
            String value = params.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
