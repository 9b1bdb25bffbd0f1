package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;

/** Another resident of the society, whose bookings reach the backend while a test's resident is on a screen. */
public final class Neighbour {

    private Neighbour() {
    }

    /** A resident of flat A-102 books the slot of the facility (by name) starting at fromTime ("08:00") on date. */
    public static void books(String facilityName, LocalDate date, String fromTime) {
        Store store = StubBackend.store();
        Store.Apartment flat = store.apartments.get("s1-A-102");
        Store.User neighbour = store.findByPhone("9200000099");
        if (neighbour == null) {
            neighbour = store.createUser("9200000099", "Ravi Kulkarni", null, null);
            store.joinApartment(neighbour, flat, "OWNER", "SELF");
        }
        for (Store.Facility facility : store.facilities.values()) {
            if (facility.name.equals(facilityName) && facility.society == flat.block.society) {
                int hour = Integer.parseInt(fromTime.substring(0, 2));
                long day = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                store.addBooking(facility, null, neighbour, flat.id, day, day, fromTime,
                        String.format("%02d:00", hour + 1), 1, facility.price, "CONFIRMED");
                return;
            }
        }
        throw new IllegalArgumentException("No facility " + facilityName);
    }
}
