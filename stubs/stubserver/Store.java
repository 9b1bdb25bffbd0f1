// Stands in for the app's REST backend data: users, sign-in codes, sessions, societies, blocks and
// flats, guards, daily helps, facilities, classes, bookings and visit decisions, kept in memory by StubServer.
package stubserver;

import com.google.firebase.database.FirebaseDatabase;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** What the stand-in backend knows. Every method is synchronized: the server answers on several threads. */
final class Store {

    static final class User {
        final String id;
        String phone;
        String name;
        String email;
        String password;
        /** The user's own passcode, handed to the app at sign-in. */
        String passcode;
        String pushToken;
        boolean phoneVerified;
        boolean userVerified;
        final long createdOn = System.currentTimeMillis();
        /** Flats the user joined, in the order joined; the value is "OWNER" or "TENANT". */
        final Map<String, String> apartments = new LinkedHashMap<>();
        final Map<String, String> occupancy = new LinkedHashMap<>();
        /** Daily helps whose entry notifications the user muted, and those the user removed from the flat. */
        final Set<String> mutedHelps = new LinkedHashSet<>();
        final Set<String> removedHelps = new LinkedHashSet<>();
        /** Daily helps that work in no flat until a resident adds them (DailyHelp.everyFlat false), added by this user. */
        final Set<String> addedHelps = new LinkedHashSet<>();
        /** The notifications the backend sent the user, oldest first: {title, message, time in ms}. */
        final List<String[]> notifications = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Society {
        final String id;
        final String name;
        final String city;
        final List<Block> blocks = new ArrayList<>();
        final List<Guard> guards = new ArrayList<>();
        final List<DailyHelp> dailyHelps = new ArrayList<>();
        final List<Facility> facilities = new ArrayList<>();
        final List<SocietyClass> classes = new ArrayList<>();
        /** The society's optional features and their switches, as the app reads them by name. */
        final Map<String, Boolean> features = new LinkedHashMap<>();

        Society(String id, String name, String city) {
            this.id = id;
            this.name = name;
            this.city = city;
        }
    }

    static final class Block {
        final String id;
        final String name;
        final Society society;
        final List<Apartment> apartments = new ArrayList<>();

        Block(String id, String name, Society society) {
            this.id = id;
            this.name = name;
            this.society = society;
        }
    }

    static final class Apartment {
        final String id;
        final String name;
        final Block block;
        /** The numbers the society's IVR rings for this flat (ChatRoutes); empty or null when none is saved. */
        String intercom;
        String secondaryIntercom;

        Apartment(String id, String name, Block block) {
            this.id = id;
            this.name = name;
            this.block = block;
        }
    }

    /** A guard on duty at a gate area of the society (inside) or posted on its perimeter (outside). */
    static final class Guard {
        final String id;
        final String name;
        final String phone;
        final String areaId;
        final String areaName;
        final boolean inside;

        Guard(String id, String name, String phone, String areaId, String areaName, boolean inside) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.areaId = areaId;
            this.areaName = areaName;
            this.inside = inside;
        }
    }

    static final class DailyHelp {
        final String id;
        final String name;
        final String phone;
        final String type;
        final Society society;
        /** Attendance marks by date, as the app sends them: "PRESENT" or "ABSENT". */
        final Map<String, String> attendance = new LinkedHashMap<>();
        /** True for a help who works in every flat (until its resident removes them); false for one looking for work. */
        boolean everyFlat = true;

        DailyHelp(String id, String name, String phone, String type, Society society) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.type = type;
            this.society = society;
        }
    }

    /** A bookable amenity, open from openHour to closeHour in one-hour slots of slotCapacity bookings each. */
    static final class Facility {
        final String id;
        final String name;
        final Society society;
        final int openHour;
        final int closeHour;
        final int slotCapacity;
        /** The price of a slot; a booking with a price stays unpaid, as payments can't be made here. */
        final int price;

        Facility(String id, String name, Society society, int openHour, int closeHour, int slotCapacity, int price) {
            this.id = id;
            this.name = name;
            this.society = society;
            this.openHour = openHour;
            this.closeHour = closeHour;
            this.slotCapacity = slotCapacity;
            this.price = price;
        }
    }

    /** A class run at one of the society's facilities on the given days. */
    static final class SocietyClass {
        final String id;
        final String name;
        final Facility facility;
        final String instructor;
        final String days;
        final String openTime;
        final String closeTime;

        SocietyClass(String id, String name, Facility facility, String instructor, String days, String openTime, String closeTime) {
            this.id = id;
            this.name = name;
            this.facility = facility;
            this.instructor = instructor;
            this.days = days;
            this.openTime = openTime;
            this.closeTime = closeTime;
        }
    }

    /** A facility slot booking or a class subscription (then classs is set). */
    static final class Booking {
        final String id;
        final Facility facility;
        final SocietyClass classs;
        final User user;
        final String apartmentId;
        final long date;
        final long endDate;
        final String fromTime;
        final String toTime;
        final int unit;
        final int amount;
        final long createdOn = System.currentTimeMillis();
        String status;
        /** The invoice a priced booking is paid by (MoneyRoutes keeps it). */
        String billId;
        /** The users the booking was made with, as the app posts them (SuggestedUser JSON). */
        com.google.gson.JsonArray additionalUsers = new com.google.gson.JsonArray();

        Booking(String id, Facility facility, SocietyClass classs, User user, String apartmentId, long date, long endDate,
                String fromTime, String toTime, int unit, int amount) {
            this.id = id;
            this.facility = facility;
            this.classs = classs;
            this.user = user;
            this.apartmentId = apartmentId;
            this.date = date;
            this.endDate = endDate;
            this.fromTime = fromTime;
            this.toTime = toTime;
            this.unit = unit;
            this.amount = amount;
        }

        boolean active() {
            return !"CANCELLED".equals(status);
        }
    }

    /** A training session a society's staff attended; its QR code carries validationCode. */
    static final class Training {
        final String id;
        final String trainer;
        final String kamId;
        final String validationCode;
        final String emailId;
        /** Feedback given on it: personId, apartmentId, rating and comment of each. */
        final List<Map<String, String>> feedback = new ArrayList<>();

        Training(String id, String trainer, String kamId, String validationCode, String emailId) {
            this.id = id;
            this.trainer = trainer;
            this.kamId = kamId;
            this.validationCode = validationCode;
            this.emailId = emailId;
        }
    }

    /** A file a user uploaded, served back under files/{id}. */
    static final class Upload {
        final String id;
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String id, String name, String type, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A poll a resident created; its options as the app sends them (option_data). */
    static final class Poll {
        final String id;
        final String societyId;
        final String apartmentId;
        final User creator;
        String title;
        String description;
        String options;
        String expireDate;
        /** Whom the poll is shown to (a key of the polls menu), and how many options a vote takes. */
        String applicableTo;
        String minOption;
        String maxOption;

        Poll(String id, String societyId, String apartmentId, User creator) {
            this.id = id;
            this.societyId = societyId;
            this.apartmentId = apartmentId;
            this.creator = creator;
        }
    }

    /** A resident's decision on a visit: APPROVED, DENIED or COLLECT_PARCEL, and who took it. */
    static final class Visit {
        final String id;
        String status;
        String approvedBy;
        long updatedOn;

        Visit(String id) {
            this.id = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, String> otpByPhone = new LinkedHashMap<>();
    /** One-time login codes handed out after an OTP check, each bound to a phone. */
    private final Map<String, String> codeToPhone = new LinkedHashMap<>();
    private final Map<String, String> sessionToUserId = new LinkedHashMap<>();
    final Map<String, Society> societies = new LinkedHashMap<>();
    final Map<String, Block> blocks = new LinkedHashMap<>();
    final Map<String, Apartment> apartments = new LinkedHashMap<>();
    final Map<String, DailyHelp> dailyHelps = new LinkedHashMap<>();
    final Map<String, Facility> facilities = new LinkedHashMap<>();
    final Map<String, SocietyClass> classes = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, Visit> visits = new LinkedHashMap<>();
    final Map<String, Poll> polls = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Training sessions by their validation code. */
    final Map<String, Training> trainings = new LinkedHashMap<>();
    /** Discover cards acted on and deeplinks opened, as the app reports them (each report's parameters). */
    final List<Map<String, String>> usageReports = new ArrayList<>();
    /** Frequent-visitor passes cancelled, by id. */
    final Set<String> cancelledFrequentVisits = new LinkedHashSet<>();
    /** Blocks between residents: {societyId, blocking personId, blocked personId}. */
    final List<String[]> residentBlocks = new ArrayList<>();
    /** When a reminder to approve the pending entries of a flat was last sent, by apartment id. */
    final Map<String, Long> approvalReminders = new LinkedHashMap<>();

    /** A small neighbourhood to pick a flat from: two societies, two towers each, four flats a tower. */
    Store() {
        addSociety("Maple Heights", "Pune");
        addSociety("Lakeview Towers", "Bengaluru");
        // Maple Heights' gates read vehicle RFID tags and its guards keep parcels for the flats.
        societies.get("s1").features.put("RFID_FEATURE", true);
        societies.get("s1").features.put("COURIER_MANAGE", true);
        // Its helpdesk asks for feedback as a ticket is closed, but does not require it.
        societies.get("s1").features.put("HELPDESK_CLOSURE_FEEDBACK_MANDATORY", false);
        // The settings console turns on the strips of groups to join, where the societies' default chat groups show.
        FirebaseDatabase.getInstance().getReference("secured_configuration/residentAndroid/enable_join_group_carousel").setValue(true);
    }

    private void addSociety(String name, String city) {
        Society society = new Society("s" + (societies.size() + 1), name, city);
        societies.put(society.id, society);
        // Dues are paid in full or in part, offline payments are recorded by residents ("I have paid"), and no
        // advance payments are taken.
        society.features.put("SOCIETY_CONNECT", true);
        society.features.put("DISABLE_ALREADY_PAID", false);
        society.features.put("DISABLE_ADVANCE_PAYMENT", true);
        // The society's default chat groups are set up, so the forum offers its group cards.
        society.features.put("CREATED_DEFAULT_CHAT_GROUP", true);
        // Its default groups are in the chat database: public groups under the keys dcg_<society>_01 and _02.
        String[] defaultGroups = {"Residents", "Events"};
        for (int i = 0; i < defaultGroups.length; i++) {
            String group = society.name + " " + defaultGroups[i];
            long now = System.currentTimeMillis();
            FirebaseDatabase.getInstance().getReference("chat/" + society.id + "/threads/dcg_" + society.id + "_0" + (i + 1)).setValue(Map.of(
                    "details", Map.of("name", group, "type", 1, "type_v4", 3),
                    "updated", Map.of("details", now, "users", now),
                    "lastMessage", Map.of("date", now, "payload", "Welcome to " + group)));
        }
        // Each flat's electricity comes through a prepaid meter, recharged from the app.
        society.features.put("prepaid_meter", true);
        for (String tower : new String[]{"A", "B"}) {
            Block block = new Block(society.id + "-" + tower, "Tower " + tower, society);
            society.blocks.add(block);
            blocks.put(block.id, block);
            for (int floor = 1; floor <= 2; floor++) {
                for (int unit = 1; unit <= 2; unit++) {
                    String flat = tower + "-" + floor + "0" + unit;
                    Apartment apartment = new Apartment(block.id + "-" + floor + "0" + unit, flat, block);
                    block.apartments.add(apartment);
                    apartments.put(apartment.id, apartment);
                }
            }
        }
        String n = society.id + "-";
        society.guards.add(new Guard(n + "g1", "Ramesh Kumar", "9000000" + society.id.substring(1) + "01", n + "main", "Main Gate", true));
        society.guards.add(new Guard(n + "g2", "Suresh Patil", "9000000" + society.id.substring(1) + "02", n + "service", "Service Gate", true));
        society.guards.add(new Guard(n + "g3", "Mahesh Rao", "9000000" + society.id.substring(1) + "03", n + "perimeter", "Perimeter", false));
        for (DailyHelp help : new DailyHelp[]{
                new DailyHelp(n + "h1", "Lakshmi", "9100000" + society.id.substring(1) + "01", "MAID", society),
                new DailyHelp(n + "h2", "Anil", "9100000" + society.id.substring(1) + "02", "COOK", society),
                new DailyHelp(n + "h3", "Ravi", "9100000" + society.id.substring(1) + "03", "DRIVER", society)}) {
            society.dailyHelps.add(help);
            dailyHelps.put(help.id, help);
        }
        dailyHelps.get(n + "h3").everyFlat = false;
        Facility clubhouse = new Facility(n + "f1", "Clubhouse", society, 6, 22, 4, 0);
        Facility court = new Facility(n + "f2", "Tennis Court", society, 6, 21, 1, 200);
        for (Facility facility : new Facility[]{clubhouse, court}) {
            society.facilities.add(facility);
            facilities.put(facility.id, facility);
        }
        SocietyClass yoga = new SocietyClass(n + "c1", "Morning Yoga", clubhouse, "Meera", "MON,WED,FRI", "06:00", "07:00");
        society.classes.add(yoga);
        classes.put(yoga.id, yoga);
        Training training = new Training(n + "t1", "Priya Nair", n + "kam1", "TRN-" + society.id.toUpperCase(), "training@" + society.id + ".example");
        trainings.put(training.validationCode, training);
    }

    synchronized String issueOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otpByPhone.put(phone, otp);
        return otp;
    }

    /** The last OTP sent to the phone and not yet used. */
    synchronized String otpFor(String phone) {
        return otpByPhone.get(phone);
    }

    /** True once for the last OTP sent to the phone; a used or wrong code is refused. */
    synchronized boolean takeOtp(String phone, String otp) {
        String expected = otpByPhone.get(phone);
        if (expected == null || !expected.equals(otp)) {
            return false;
        }
        otpByPhone.remove(phone);
        return true;
    }

    synchronized String issueLoginCode(String phone) {
        String code = UUID.randomUUID().toString();
        codeToPhone.put(code, phone);
        return code;
    }

    synchronized boolean takeLoginCode(String phone, String code) {
        if (code == null || !phone.equals(codeToPhone.get(code))) {
            return false;
        }
        codeToPhone.remove(code);
        return true;
    }

    synchronized User findByPhone(String phone) {
        for (User user : usersById.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    synchronized User findByEmail(String email) {
        for (User user : usersById.values()) {
            if (email != null && email.trim().equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    /** The accounts (profiles) that share the phone, in the order they were made. */
    synchronized List<User> profilesOf(String phone) {
        List<User> profiles = new ArrayList<>();
        for (User user : usersById.values()) {
            if (phone != null && phone.equals(user.phone)) {
                profiles.add(user);
            }
        }
        return profiles;
    }

    synchronized void notify(User user, String title, String message) {
        user.notifications.add(new String[]{title, message, String.valueOf(System.currentTimeMillis())});
    }

    synchronized User findById(String id) {
        return usersById.get(id);
    }

    /** Every user, in the order they signed up. */
    synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    synchronized User createUser(String phone, String name, String email, String password) {
        User user = new User("u" + (usersById.size() + 1));
        user.phone = phone;
        user.name = name;
        user.email = email;
        user.password = password;
        user.passcode = String.format("%06d", random.nextInt(1000000));
        usersById.put(user.id, user);
        return user;
    }

    synchronized String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessionToUserId.put(token, user.id);
        return token;
    }

    synchronized User sessionUser(String token) {
        String userId = token == null ? null : sessionToUserId.get(token);
        return userId == null ? null : usersById.get(userId);
    }

    synchronized void joinApartment(User user, Apartment apartment, String type, String occupancy) {
        user.apartments.put(apartment.id, type);
        // A resident who joined a flat is a verified user of the app.
        user.userVerified = true;
        if (occupancy != null) {
            user.occupancy.put(apartment.id, occupancy);
        }
    }

    synchronized Booking addBooking(Facility facility, SocietyClass classs, User user, String apartmentId, long date, long endDate,
                                    String fromTime, String toTime, int unit, int amount, String status) {
        Booking booking = new Booking("b" + (bookings.size() + 1), facility, classs, user, apartmentId, date, endDate,
                fromTime, toTime, unit, amount);
        booking.status = status;
        bookings.put(booking.id, booking);
        return booking;
    }

    synchronized Booking findBooking(String id) {
        return bookings.get(id);
    }

    /** Active bookings of a facility slot (its date and start time). */
    synchronized List<Booking> slotBookings(Facility facility, long date, String fromTime) {
        List<Booking> list = new ArrayList<>();
        for (Booking booking : bookings.values()) {
            if (booking.facility == facility && booking.classs == null && booking.active()
                    && booking.date == date && booking.fromTime.equals(fromTime)) {
                list.add(booking);
            }
        }
        return list;
    }

    synchronized List<Booking> bookingsOf(User user) {
        List<Booking> list = new ArrayList<>();
        for (Booking booking : bookings.values()) {
            if (booking.user == user) {
                list.add(booking);
            }
        }
        return list;
    }

    synchronized Visit decideVisit(String visitId, String status, String approvedBy) {
        Visit visit = visits.computeIfAbsent(visitId, Visit::new);
        visit.status = status;
        visit.approvedBy = approvedBy;
        visit.updatedOn = System.currentTimeMillis();
        return visit;
    }

    synchronized Visit visit(String visitId) {
        return visits.get(visitId);
    }

    synchronized boolean cancelFrequentVisit(String id) {
        return cancelledFrequentVisits.add(id);
    }

    synchronized void blockResident(String societyId, String source, String dest, boolean block) {
        residentBlocks.removeIf(b -> b[0].equals(societyId) && b[1].equals(source) && b[2].equals(dest));
        if (block) {
            residentBlocks.add(new String[]{societyId, source, dest});
        }
    }

    /** The persons blocked by personId (byMe) or who blocked personId, in the society. */
    synchronized List<String> blocked(String societyId, String personId, boolean byMe) {
        List<String> ids = new ArrayList<>();
        for (String[] b : residentBlocks) {
            if (b[0].equals(societyId) && b[byMe ? 1 : 2].equals(personId)) {
                ids.add(b[byMe ? 2 : 1]);
            }
        }
        return ids;
    }

    synchronized void markAttendance(DailyHelp help, String date, String status) {
        help.attendance.put(date, status);
    }

    synchronized void remindApproval(String apartmentId) {
        approvalReminders.put(apartmentId, System.currentTimeMillis());
    }

    synchronized Poll addPoll(String societyId, String apartmentId, User creator) {
        // The app reads a poll's q_id as a number.
        Poll poll = new Poll(String.valueOf(polls.size() + 1), societyId, apartmentId, creator);
        polls.put(poll.id, poll);
        return poll;
    }

    synchronized Poll poll(String id) {
        return polls.get(id);
    }

    synchronized void report(Map<String, String> params) {
        usageReports.add(new LinkedHashMap<>(params));
    }

    synchronized void addFeedback(Training training, Map<String, String> feedback) {
        training.feedback.add(new LinkedHashMap<>(feedback));
    }

    synchronized Upload addUpload(String name, String type, byte[] bytes) {
        // The id ends in the file's extension, as a file server's address does (the app tells a video by it).
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        Upload upload = new Upload("f" + (uploads.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8) + extension,
                name, type, bytes);
        uploads.put(upload.id, upload);
        return upload;
    }

    synchronized Upload upload(String id) {
        return uploads.get(id);
    }
}
