// Stands in for the app's REST backend data: users, sign-in codes, sessions, societies, blocks and
// flats, kept in memory by StubServer.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

        User(String id) {
            this.id = id;
        }
    }

    static final class Society {
        final String id;
        final String name;
        final String city;
        final List<Block> blocks = new ArrayList<>();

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

        Apartment(String id, String name, Block block) {
            this.id = id;
            this.name = name;
            this.block = block;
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

    /** A small neighbourhood to pick a flat from: two societies, two towers each, four flats a tower. */
    Store() {
        addSociety("Maple Heights", "Pune");
        addSociety("Lakeview Towers", "Bengaluru");
    }

    private void addSociety(String name, String city) {
        Society society = new Society("s" + (societies.size() + 1), name, city);
        societies.put(society.id, society);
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
    }

    synchronized String issueOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otpByPhone.put(phone, otp);
        return otp;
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

    synchronized User findById(String id) {
        return usersById.get(id);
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
        if (occupancy != null) {
            user.occupancy.put(apartment.id, occupancy);
        }
    }
}
