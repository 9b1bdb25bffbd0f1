package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.nobrokerhood.activities.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The visitors part's test helpers: a resident's home screen and its tiles, the texts a screen shows, and what the
 * gate does (a guard logs a visitor in and out, a daily help's entries), which no screen of this app does.
 */
public final class Gate {

    private Gate() {
    }

    /** A new resident (signed up through the app's screens) at the home screen, its grid loaded. */
    public static HomeActivity home(String phone, String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp(phone, name)).setup().get();
        StubBackend.idleUntil(() -> textView(home, "Visitors", true) != null);
        return home;
    }

    /** Lets the screen's background loads and the backend's answers come in (a second and a half, of the main looper and of the app's threads). */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Presses the home tile titled title and builds the screen it opens, as Android would. */
    public static <T extends Activity> T openTile(HomeActivity home, String title, Class<T> screen) {
        ((View) textView(home, title, true).getParent()).performClick();
        return Resident.next(home, screen);
    }

    /** The first shown TextView under the activity whose text is text (exact) or contains it; null if none. */
    public static TextView textView(Activity activity, String text, boolean exact) {
        return textView(activity, activity.getWindow().getDecorView(), text, exact);
    }

    /** The same inside within only (a page of the activity's pager, a part of its screen). */
    public static TextView textView(Activity activity, View within, String text, boolean exact) {
        View root = activity.getWindow().getDecorView();
        // Lists lay out their rows on the pass after their data came: two passes.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
        }
        List<TextView> found = new ArrayList<>();
        collect(within, text, exact, found);
        // A tile's title sits below its section's heading of the same words: the tile is the later one.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Whether the activity shows text somewhere (in a shown TextView). */
    public static boolean shows(Activity activity, String text) {
        return textView(activity, text, false) != null;
    }

    private static void collect(View view, String text, boolean exact, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, exact, found);
            }
        }
    }

    /** A visitor the guard logged at the gate of the resident's (first) flat, waiting for a decision; answers its id. */
    public static String arrives(String residentPhone, String visitorType, String name, String company) {
        return routes().atGate(flatOf(residentPhone), visitorType, name, "9100000199", company).id;
    }

    /** A guest the resident invited for tomorrow, with a passcode (as the invite screen leaves it); answers its id. */
    public static String invited(String residentPhone, String name, String guestPhone) {
        Store.User resident = StubBackend.store().findByPhone(residentPhone);
        VisitorsRoutes routes = routes();
        synchronized (routes) {
            VisitorsRoutes.Visit visit = new VisitorsRoutes.Visit("v" + (routes.visits.size() + 1), flatOf(residentPhone),
                    "GUEST", name, guestPhone, "91", null, "424242");
            visit.requestedBy = resident;
            visit.expectedInTime = System.currentTimeMillis() + 86_400_000L;
            visit.expectedOutTime = visit.expectedInTime + 3_600_000L;
            visit.approval = "PRE_APPROVED";
            routes.visits.put(visit.id, visit);
            return visit.id;
        }
    }

    /** Someone (a new user named name) asks the resident for a visit pass to the resident's flat tomorrow; answers its id. */
    public static String asksForVisitPass(String residentPhone, String name, String phone) {
        Store store = StubBackend.store();
        Store.User requester = store.findByPhone(phone) != null ? store.findByPhone(phone) : store.createUser(phone, name, null, null);
        VisitorsRoutes routes = routes();
        synchronized (routes) {
            VisitorsRoutes.VisitPass pass = new VisitorsRoutes.VisitPass("vp" + (routes.visitPasses.size() + 1), requester,
                    store.findByPhone(residentPhone), flatOf(residentPhone), System.currentTimeMillis() + 86_400_000L);
            routes.visitPasses.put(pass.id, pass);
            return pass.id;
        }
    }

    /** The status of the visit pass (PENDING, APPROVED, REJECTED, CANCELLED) and its passcode once approved. */
    public static String visitPass(String passId) {
        synchronized (routes()) {
            VisitorsRoutes.VisitPass pass = routes().visitPasses.get(passId);
            return pass.status + (pass.passCode != null ? " " + pass.passCode : "");
        }
    }

    /** The guard lets the visitor in (once approved, or on the passcode of an invitation). */
    public static void enters(String visitId) {
        synchronized (routes()) {
            routes().visits.get(visitId).inTime = System.currentTimeMillis();
        }
    }

    /** The visitor leaves through the gate. */
    public static void leaves(String visitId) {
        synchronized (routes()) {
            routes().visits.get(visitId).outTime = System.currentTimeMillis();
        }
    }

    /** The gate's RFID reader logs the vehicle numbered number passing gate (action IN or OUT). */
    public static void vehiclePasses(String number, String gate, String action) {
        VisitorsRoutes routes = routes();
        synchronized (routes) {
            for (VisitorsRoutes.Vehicle vehicle : routes.vehicles.values()) {
                if (vehicle.active && vehicle.number.equals(number)) {
                    vehicle.entries.add(new String[] {gate, action, String.valueOf(System.currentTimeMillis())});
                }
            }
        }
    }

    /** The guard hands the parcel of the visit (kept at the gate) over to receivedBy. */
    public static void handsOverParcel(String visitId, String receivedBy) {
        synchronized (routes()) {
            routes().parcelsHandedOver.put(visitId, receivedBy);
        }
    }

    /** The vehicles the backend keeps for the resident's flat, as "number type". */
    public static List<String> vehicles(String residentPhone) {
        String flat = flatOf(residentPhone);
        List<String> lines = new ArrayList<>();
        synchronized (routes()) {
            for (VisitorsRoutes.Vehicle vehicle : routes().vehicles.values()) {
                if (vehicle.active && vehicle.apartmentId.equals(flat)) {
                    lines.add(vehicle.number + " " + vehicle.type);
                }
            }
        }
        return lines;
    }

    /** The gate passes the resident gave, as "issued to name: note". */
    public static List<String> gatePasses(String residentPhone) {
        Store.User resident = StubBackend.store().findByPhone(residentPhone);
        List<String> lines = new ArrayList<>();
        synchronized (routes()) {
            for (VisitorsRoutes.GatePass pass : routes().gatePasses) {
                if (pass.issuedBy == resident) {
                    lines.add(pass.issuedToName + ": " + pass.note);
                }
            }
        }
        return lines;
    }

    /**
     * The visits the backend keeps for the resident's flat, one line each: type, visitor (or company), phone, approval
     * (a resident's decision where one was taken), vehicle number.
     */
    public static List<String> kept(String residentPhone) {
        String flat = flatOf(residentPhone);
        List<String> lines = new ArrayList<>();
        VisitorsRoutes routes = routes();
        synchronized (routes) {
            for (VisitorsRoutes.Visit visit : routes.visits.values()) {
                if (visit.apartmentId.equals(flat)) {
                    Store.Visit decision = StubBackend.store().visit(visit.id);
                    lines.add(visit.visitorType + " " + (visit.name != null && !visit.name.isEmpty() ? visit.name : visit.company)
                            + " " + visit.phone + " " + (decision != null ? decision.status : visit.approval)
                            + (visit.vehicleNo != null ? " " + visit.vehicleNo : ""));
                }
            }
        }
        return lines;
    }

    /** The passcode the backend gave the visit of the resident's flat whose visitor is name. */
    public static String passcode(String residentPhone, String name) {
        String flat = flatOf(residentPhone);
        synchronized (routes()) {
            for (VisitorsRoutes.Visit visit : routes().visits.values()) {
                if (visit.apartmentId.equals(flat) && name.equals(visit.name)) {
                    return visit.passCode;
                }
            }
        }
        return null;
    }

    private static String flatOf(String residentPhone) {
        return StubBackend.store().findByPhone(residentPhone).apartments.keySet().iterator().next();
    }

    private static VisitorsRoutes routes() {
        return StubBackend.start().part(VisitorsRoutes.class);
    }

    /** A daily help of the sign-up society, with the phone it uses the app with; answers its id. */
    public static String dailyHelp(String phone, String name) {
        Store store = StubBackend.store();
        Store.Society society = store.societies.get("s1");
        Store.DailyHelp help = new Store.DailyHelp("s1-dh" + phone, name, phone, "MAID", society);
        synchronized (store) {
            society.dailyHelps.add(help);
            store.dailyHelps.put(help.id, help);
        }
        return help.id;
    }

    /** The help's entry (PRESENT) or absence (ABSENT) on a date given as the app gives it, d/M/yyyy. */
    public static void mark(String helpId, String date, String status) {
        Store store = StubBackend.store();
        store.markAttendance(store.dailyHelps.get(helpId), date, status);
    }
}
