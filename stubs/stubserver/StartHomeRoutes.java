// Stands in for the app's REST backend (with StubServer): the endpoints of the start, sign-in, home, notifications
// and web pages: the countries served, the e-mail OTP, web-page tokens, the home carousel's cards, the user's
// notifications and notification settings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** The start and home part's endpoints; its state (the notification settings) is kept here. */
final class StartHomeRoutes implements StubServer.Routes {

    /** The notification list is asked for under the bare query "pageNo=1&pageSize=20" (NotificationsActivity). */
    private static final Pattern NOTIFICATION_PAGE = Pattern.compile("pageNo=(\\d+)&pageSize=(\\d+)");
    /** The calling codes of the countries the backend serves: ISO code and phone number lengths. */
    private static final Map<String, Object[]> COUNTRIES = Map.of("91", new Object[]{"IN", 10, 10});
    /** The notification settings a person has in a society: title and description; each is on until switched off. */
    private static final Map<String, String[]> SETTINGS = new LinkedHashMap<>();

    static {
        SETTINGS.put("personToPersonCalling", new String[]{"Calls from residents", "Calls from other residents of the society"});
        SETTINGS.put("visitorEntry", new String[]{"Visitor entry", "When a visitor of your flat enters"});
        SETTINGS.put("dailyHelpEntry", new String[]{"Daily help entry", "When your daily help enters"});
        SETTINGS.put("noticeBoard", new String[]{"Notices", "When the society posts a notice"});
    }

    private final Store store;
    private final StubServer server;
    /** The picture of each facility's discover card, by facility id: a file served under files/, made once. */
    private final Map<String, Store.Upload> pictures = new LinkedHashMap<>();
    /** Settings switched, by "personId/societyId": setting key to on or off. */
    private final Map<String, Map<String, Boolean>> settings = new LinkedHashMap<>();

    StartHomeRoutes(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    /** An e-mail address as the OTP and account key. */
    static String emailKey(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/country/list":
                return countries();
            case "api/v1/card/new":
                return discoverCards(call);
            case "api/v4/secured/carousel/get":
                return carousel(call, user);
            case "api/v1/user/otp/email":
                return requestEmailOtp(call);
            case "api/v1/user/secured/token":
            case "api/v1/user/secured/token/refresh":
                return webToken();
            case "api/v1/secured/notification/settings":
                return settingGroups(user.id, StubServer.required(call, "societyId"));
            case "api/v1/secured/notification/settings/update":
                return updateSetting(call, user);
            case "api/v1/secured/notification/settings/person":
                return personSettings(StubServer.required(call, "personId"), StubServer.required(call, "societyId"));
            default:
                Matcher page = NOTIFICATION_PAGE.matcher(call.path);
                return page.matches() ? notifications(user, Integer.parseInt(page.group(1)), Integer.parseInt(page.group(2))) : null;
        }
    }

    /** CountryListResponse: the country of the societies served (all dial +91 here), with its phone number lengths. */
    private JsonObject countries() {
        JsonArray list = new JsonArray();
        Object[] country = COUNTRIES.get(StubServer.COUNTRY_CODE);
        if (!store.societies.isEmpty()) {
            JsonObject details = new JsonObject();
            details.addProperty("code", (String) country[0]);
            details.addProperty("minPhoneLength", (Integer) country[1]);
            details.addProperty("maxPhoneLength", (Integer) country[2]);
            list.add(details);
        }
        JsonObject data = new JsonObject();
        data.add("countryDetails", list);
        return StubServer.ok(data);
    }

    /**
     * DiscoverResponse: the home screen's discover cards of a society, one for each of its bookable facilities, with
     * the facility's picture; a card opens the amenities screen.
     */
    private JsonObject discoverCards(StubServer.Call call) throws StubServer.HttpError {
        Store.Society society = store.societies.get(StubServer.required(call, "societyId"));
        if (society == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        JsonArray tickets = new JsonArray();
        for (Store.Facility facility : society.facilities) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", "discover-" + facility.id);
            ticket.addProperty("title", "Book the " + facility.name);
            ticket.addProperty("subtitle", String.format("Open %02d:00 to %02d:00", facility.openHour, facility.closeHour));
            ticket.addProperty("btnText", "Book now");
            ticket.addProperty("type", "NATIVE");
            ticket.addProperty("link", "com.app.nobrokerhood.facilities.ui.FacilitiesActivity");
            ticket.addProperty("url", picture(facility));
            ticket.addProperty("bgColor", "#ffffff");
            ticket.addProperty("bannerTextColor", "#000000");
            ticket.addProperty("bundleData", "");
            ticket.addProperty("societyId", society.id);
            ticket.addProperty("validUptoInMilli", System.currentTimeMillis() + 30L * 86_400_000L);
            tickets.add(ticket);
        }
        JsonObject data = new JsonObject();
        data.add("tickets", tickets);
        data.addProperty("total", tickets.size());
        return StubServer.ok(data);
    }

    /** The address of the facility's picture: a plain solid-coloured PNG of a card's size. */
    private synchronized String picture(Store.Facility facility) {
        Store.Upload picture = pictures.computeIfAbsent(facility.id, id -> {
            BufferedImage image = new BufferedImage(304, 152, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, 0x3d7ea6);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return store.addUpload(facility.name + ".png", "image/png", png.toByteArray());
        });
        return server.baseUrl() + "files/" + picture.id;
    }

    /**
     * GenericEpoxyCarouselData: the home carousel's cards for a person's flat; its one card holds the person's upcoming
     * facility bookings of the flat (at most pageSize), or its empty state when there are none; the card's button opens
     * the amenities screen.
     */
    private JsonObject carousel(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        society(StubServer.required(call, "societyId"));
        String apartmentId = StubServer.required(call, "apartmentId");
        int pageSize = Integer.parseInt(call.params.getOrDefault("pageSize", "4"));
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray props = new JsonArray();
        for (Store.Booking booking : store.bookingsOf(user)) {
            if (props.size() < pageSize && booking.classs == null && booking.active() && booking.endDate >= today
                    && apartmentId.equals(booking.apartmentId)) {
                JsonObject prop = new JsonObject();
                prop.add("contentTitle", text(booking.facility.name));
                prop.add("contentDescription", text(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date(booking.date))
                        + ", " + booking.fromTime + " to " + booking.toTime));
                prop.add("contentButton", button("View bookings"));
                props.add(prop);
            }
        }
        boolean empty = props.size() == 0;
        if (empty) {
            JsonObject prop = new JsonObject();
            prop.add("contentTitle", text("No upcoming bookings"));
            prop.add("contentDescription", text("Book the society's amenities"));
            prop.add("contentButton", button("Book a facility"));
            props.add(prop);
        }
        JsonObject bookings = new JsonObject();
        bookings.addProperty("es", empty);
        bookings.add("t", text("My bookings"));
        bookings.add("props", props);
        JsonArray cards = new JsonArray();
        cards.add(bookings);
        JsonObject carousel = new JsonObject();
        carousel.addProperty("tn", "BOOKING_TEMPLATE");
        carousel.addProperty("ga", "home_carousel_bookings");
        carousel.addProperty("fn", "FACILITY_FEATURE");
        carousel.add("cd", cards);
        JsonArray data = new JsonArray();
        data.add(carousel);
        return StubServer.ok(data);
    }

    /** TitleData: a shown text. */
    private static JsonObject text(String value) {
        JsonObject text = new JsonObject();
        text.addProperty("v", value);
        text.addProperty("hide", false);
        return text;
    }

    /** ContentButton that opens the amenities screen. */
    private static JsonObject button(String value) {
        JsonObject action = new JsonObject();
        action.addProperty("andAct", "com.app.nobrokerhood.facilities.ui.FacilitiesActivity");
        JsonObject button = new JsonObject();
        button.addProperty("v", value);
        button.add("act", action);
        return button;
    }

    /** Sends an OTP to the e-mail address of an account (it leaves only through the server's log, as an e-mail would). */
    private JsonObject requestEmailOtp(StubServer.Call call) throws StubServer.HttpError {
        String email = emailKey(StubServer.required(call, "email"));
        if (store.findByEmail(email) == null) {
            return StubServer.fail("No User found for the given email/phone");
        }
        String otp = store.issueOtp(email);
        System.out.println("[stub backend] OTP for " + email + ": " + otp);
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "OTP sent to " + email);
        return answer;
    }

    /** TokenData: a new token for the web pages the app opens, valid for an hour. */
    private JsonObject webToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expTime", System.currentTimeMillis() + 3_600_000L);
        return StubServer.ok(data);
    }

    /** MessageListModel: one page of the notifications the user was sent, newest first. */
    private JsonObject notifications(Store.User user, int pageNo, int pageSize) throws StubServer.HttpError {
        if (user == null) {
            throw new StubServer.HttpError(401, "Login required");
        }
        List<String[]> sent = user.notifications;
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (int i = sent.size() - 1 - (pageNo - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
                JsonObject content = new JsonObject();
                content.addProperty("title", sent.get(i)[0]);
                content.addProperty("small_message", sent.get(i)[1]);
                content.addProperty("big_message", sent.get(i)[1]);
                JsonObject message = new JsonObject();
                message.add("content", content);
                message.addProperty("date", Long.parseLong(sent.get(i)[2]));
                list.add(message);
            }
        }
        return StubServer.ok(list);
    }

    private Map<String, Boolean> settingsOf(String personId, String societyId) {
        Map<String, Boolean> values = new LinkedHashMap<>();
        for (String key : SETTINGS.keySet()) {
            values.put(key, true);
        }
        synchronized (settings) {
            values.putAll(settings.getOrDefault(personId + "/" + societyId, Map.of()));
        }
        return values;
    }

    /** NotificationSettings of a person in a society: each setting key with whether it is on. */
    private JsonObject personSettings(String personId, String societyId) throws StubServer.HttpError {
        society(societyId);
        JsonObject values = new JsonObject();
        settingsOf(personId, societyId).forEach(values::addProperty);
        JsonObject data = new JsonObject();
        data.addProperty("id", personId + "/" + societyId);
        data.addProperty("status", true);
        data.add("notificationSettings", values);
        return StubServer.ok(data);
    }

    /**
     * NotificationSettingsDataWrapper: the app's own ringtone group comes first (the app puts its device settings in
     * its place), then the society's notifications with the person's choices.
     */
    private JsonObject settingGroups(String personId, String societyId) throws StubServer.HttpError {
        society(societyId);
        JsonArray rows = new JsonArray();
        settingsOf(personId, societyId).forEach((key, on) -> rows.add(settingRow(key, on)));
        JsonArray groups = new JsonArray();
        groups.add(group("Approval Notification Setting", new JsonArray()));
        groups.add(group("Society notifications", rows));
        JsonObject data = new JsonObject();
        data.add("notificationSettings", groups);
        return StubServer.ok(data);
    }

    /** Switches one setting of the signed-in person; answers UpdateSettingResponse with the setting as now kept. */
    private JsonObject updateSetting(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String key = StubServer.required(call, "key");
        String societyId = StubServer.required(call, "societyId");
        society(societyId);
        if (!SETTINGS.containsKey(key)) {
            return StubServer.fail("Unknown setting " + key);
        }
        boolean on = Boolean.parseBoolean(StubServer.required(call, "enabled"));
        synchronized (settings) {
            settings.computeIfAbsent(user.id + "/" + societyId, k -> new LinkedHashMap<>()).put(key, on);
        }
        JsonArray rows = new JsonArray();
        rows.add(settingRow(key, on));
        JsonArray groups = new JsonArray();
        groups.add(group("Society notifications", rows));
        JsonObject data = new JsonObject();
        data.add("notificationSettings", groups);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("msg", SETTINGS.get(key)[0] + (on ? " on" : " off"));
        return answer;
    }

    /** NotificationSettingModel: a switch the app sends back by its key. */
    private static JsonObject settingRow(String key, boolean on) {
        JsonObject snooze = new JsonObject();
        snooze.addProperty("snoozable", false);
        JsonObject row = new JsonObject();
        row.addProperty("title", SETTINGS.get(key)[0]);
        row.addProperty("subtitle", SETTINGS.get(key)[1]);
        row.addProperty("enabled", on);
        row.addProperty("updateKey", key);
        row.addProperty("viewType", 0);
        row.addProperty("onClickAction", "CALL_API");
        row.add("snoozeDetails", snooze);
        return row;
    }

    /** NotificationSettingsItems. */
    private static JsonObject group(String title, JsonArray rows) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("notificationSettingDTOList", rows);
        group.addProperty("type", "API");
        return group;
    }

    private void society(String societyId) throws StubServer.HttpError {
        if (!store.societies.containsKey(societyId)) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
    }
}
