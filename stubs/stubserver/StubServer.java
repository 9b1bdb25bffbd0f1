// Stands in for the app's REST backend, which can't be had: a small HTTP server on this machine
// that answers the sign-in, society/flat selection and user-data endpoints from what it was sent.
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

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

    private static final String COUNTRY_CODE = "91";

    private final int requestedPort;
    private final Store store = new Store();
    private HttpServer server;

    public StubServer(int port) {
        this.requestedPort = port;
    }

    /** Starts listening and returns the port in use. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        int actual = new StubServer(port).start();
        System.out.println("Stub backend on http://127.0.0.1:" + actual + "/  (set app.base.url to this address)");
    }

    /** One request: the method, the path without the leading slash, and query + body params merged. */
    private static final class Call {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        String session;
    }

    private static final class HttpError extends Exception {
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
            if (isSecured(call.path) && user == null) {
                throw new HttpError(401, "Login required");
            }
            answer = route(call, user);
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
                return ok(userData(user));
            case "api/v1/user/secured/device/register":
                return registerDevice(call, user);
            default:
                throw new HttpError(404, "No such endpoint: " + p);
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

    /** Checks the OTP; a phone seen for the first time gets an account. Signs the user in. */
    private JsonObject validateOtp(Call call) {
        String phone = phone(firstOf(call.params, "phone", "email"));
        if (!store.takeOtp(phone, call.params.get("otp"))) {
            return fail("The OTP is wrong or has expired");
        }
        Store.User user = store.findByPhone(phone);
        if (user == null) {
            user = store.createUser(phone, null, null, null);
        }
        user.phoneVerified = true;
        JsonObject data = new JsonObject();
        data.addProperty("code", store.issueLoginCode(phone));
        data.addProperty("hasMultipleProfile", false);
        data.add("multipleProfileData", new JsonArray());
        data.addProperty("titleText", "");
        data.addProperty("userId", user.id);
        return withSession(ok(data), user);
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

    /** username is the phone; password is the user's password, a one-time login code or a fresh OTP. */
    private JsonObject login(Call call) {
        String phone = phone(call.params.get("username"));
        String password = call.params.get("password");
        Store.User user = store.findByPhone(phone);
        boolean accepted = user != null && password != null
                && (password.equals(user.password) || store.takeLoginCode(phone, password) || store.takeOtp(phone, password));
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

    /** No society has optional features switched on in the stand-in. */
    private JsonObject societyFeatures(Call call) throws HttpError {
        if (!store.societies.containsKey(call.params.get("societyId"))) {
            throw new HttpError(404, "Unknown society");
        }
        return ok(new JsonArray());
    }

    private JsonObject joinApartment(Call call, Store.User user, String type) throws HttpError {
        Store.Apartment apartment = store.apartments.get(call.params.get("apartmentId"));
        if (apartment == null) {
            throw new HttpError(404, "Unknown apartment");
        }
        store.joinApartment(user, apartment, type, call.params.get("occupancy"));
        JsonObject answer = ok(null);
        answer.addProperty("msg", "Added to " + apartment.name + ", " + apartment.block.society.name);
        return answer;
    }

    // ---- JSON shapes read by the app's models ----

    /** SignInDataModel: the user and the passcode the app keeps. */
    private JsonObject signInData(Store.User user) {
        JsonObject data = new JsonObject();
        data.add("user", user(user));
        data.addProperty("code", user.passcode);
        return data;
    }

    /** UserData: the user and the flats joined. */
    private JsonObject userData(Store.User user) {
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
        return data;
    }

    private static JsonObject user(Store.User user) {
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
        json.add("adminSocities", new JsonArray());
        json.addProperty("createdOn", user.createdOn);
        return json;
    }

    private static JsonObject society(Store.Society society) {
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

    private static JsonObject apartment(Store.Apartment apartment, String ownershipType, String occupancy) {
        JsonObject json = new JsonObject();
        json.addProperty("id", apartment.id);
        json.addProperty("name", apartment.name);
        json.addProperty("blockId", apartment.block.id);
        json.addProperty("blockName", apartment.block.name);
        if (ownershipType != null) {
            json.addProperty("ownershipType", ownershipType);
        }
        if (occupancy != null) {
            json.addProperty("occupancyStatus", occupancy);
        }
        return json;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("sts", 1);
        json.addProperty("msg", "");
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    private static JsonObject fail(String message) {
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
        try (InputStream in = exchange.getRequestBody()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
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

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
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
    private static String phone(String raw) {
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
