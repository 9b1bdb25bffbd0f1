package stubserver;

import com.android.volley.Request;
import com.app.nobrokerhood.app.RequestManager;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** What the stand-in backend keeps of a resident's (by phone) invoices and payments, for the tests to read. */
public final class MoneyBackend {

    private MoneyBackend() {
    }

    private static MoneyRoutes routes() {
        return StubBackend.start().part(MoneyRoutes.class);
    }

    /** "title status" of each invoice of the resident's flats. */
    public static List<String> invoices(String phone) {
        Store.User user = StubBackend.store().findByPhone(phone);
        List<String> out = new ArrayList<>();
        synchronized (routes()) {
            for (String apartmentId : user.apartments.keySet()) {
                for (MoneyRoutes.Invoice invoice : routes().invoices.getOrDefault(apartmentId, List.of())) {
                    out.add(invoice.title + " " + invoice.status);
                }
            }
        }
        return out;
    }

    /** "status amount mode [date reference details proof]" of each payment the resident made. */
    public static List<String> payments(String phone) {
        Store.User user = StubBackend.store().findByPhone(phone);
        List<String> out = new ArrayList<>();
        synchronized (routes()) {
            for (MoneyRoutes.Transaction t : routes().transactions.values()) {
                if (t.user == user) {
                    out.add(t.status + " " + t.amount + " " + t.mode
                            + (t.online ? "" : " " + t.paymentDate + " " + t.reference + " " + t.comments + " " + t.proof));
                }
            }
        }
        return out;
    }

    /** "status mode amount description upi" of each payment the resident made to a daily help. */
    public static List<String> helpPayments(String phone) {
        Store.User user = StubBackend.store().findByPhone(phone);
        List<String> out = new ArrayList<>();
        synchronized (routes()) {
            for (MoneyRoutes.HelpPayment p : routes().helpPayments.values()) {
                if (p.payer == user) {
                    out.add(p.status + " " + p.mode + " " + p.amount + " " + p.description + " " + p.upi);
                }
            }
        }
        return out;
    }

    /** "facility-or-class fromTime status" of each booking and subscription the resident made. */
    public static List<String> bookings(String phone) {
        Store.User user = StubBackend.store().findByPhone(phone);
        List<String> out = new ArrayList<>();
        synchronized (StubBackend.store()) {
            for (Store.Booking booking : StubBackend.store().bookings.values()) {
                if (booking.user == user) {
                    out.add((booking.classs != null ? booking.classs.name : booking.facility.name) + " " + booking.fromTime + " " + booking.status);
                }
            }
        }
        return out;
    }

    /** The app's requests for the dues that are open (none is cancelled: the filter only collects them). */
    public static Set<Request<?>> duesRequests() {
        Set<Request<?>> open = new HashSet<>();
        if (RequestManager.requestQueue != null) {
            RequestManager.requestQueue.cancelAll(request -> request.getUrl().contains("maintenance/dues") && !open.add(request));
        }
        return open;
    }

    /** The resident subscribes to the class (by name) from another phone, to its term's end (StubServer.classJson's): the backend keeps it, no screen shows it yet. */
    public static void subscribesElsewhere(String phone, String className) {
        Store store = StubBackend.store();
        Store.User user = store.findByPhone(phone);
        Store.Apartment flat = store.apartments.get(user.apartments.keySet().iterator().next());
        for (Store.SocietyClass classs : store.classes.values()) {
            if (classs.name.equals(className) && classs.facility.society == flat.block.society) {
                store.addBooking(classs.facility, classs, user, flat.id, System.currentTimeMillis(),
                        LocalDate.now().withDayOfMonth(1).plusMonths(3).minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                        classs.openTime, classs.closeTime, 1, 0, "CONFIRMED");
                return;
            }
        }
        throw new IllegalArgumentException("No class " + className);
    }
}
