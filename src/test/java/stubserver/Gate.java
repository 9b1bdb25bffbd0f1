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
 * gate does (a guard logs a visitor in and out), which no screen of this app does.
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

    /** Presses the home tile titled title and builds the screen it opens, as Android would. */
    public static <T extends Activity> T openTile(HomeActivity home, String title, Class<T> screen) {
        ((View) textView(home, title, true).getParent()).performClick();
        return Resident.next(home, screen);
    }

    /** The first shown TextView under the activity whose text is text (exact) or contains it; null if none. */
    public static TextView textView(Activity activity, String text, boolean exact) {
        View root = activity.getWindow().getDecorView();
        // Lists lay out their rows on the pass after their data came: two passes.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
        }
        List<TextView> found = new ArrayList<>();
        collect(root, text, exact, found);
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

    /** A visitor the guard logged at the gate of the resident's (first) flat, waiting for a decision. */
    public static VisitorsRoutes.Visit arrives(String residentPhone, String visitorType, String name, String company) {
        String apartmentId = StubBackend.store().findByPhone(residentPhone).apartments.keySet().iterator().next();
        return routes().atGate(apartmentId, visitorType, name, "9100000199", company);
    }

    /** A guest the resident invited for tomorrow, with a passcode (as the invite screen leaves it). */
    public static VisitorsRoutes.Visit invited(String residentPhone, String name, String guestPhone) {
        Store.User resident = StubBackend.store().findByPhone(residentPhone);
        VisitorsRoutes routes = routes();
        synchronized (routes) {
            VisitorsRoutes.Visit visit = new VisitorsRoutes.Visit("v" + (routes.visits.size() + 1),
                    resident.apartments.keySet().iterator().next(), "GUEST", name, guestPhone, "91", null, "424242");
            visit.requestedBy = resident;
            visit.expectedInTime = System.currentTimeMillis() + 86_400_000L;
            visit.expectedOutTime = visit.expectedInTime + 3_600_000L;
            visit.approval = "PRE_APPROVED";
            routes.visits.put(visit.id, visit);
            return visit;
        }
    }

    /** The guard lets the visitor in (once approved, or on the passcode of an invitation). */
    public static void enters(VisitorsRoutes.Visit visit) {
        synchronized (routes()) {
            visit.inTime = System.currentTimeMillis();
        }
    }

    /** The visitor leaves through the gate. */
    public static void leaves(VisitorsRoutes.Visit visit) {
        synchronized (routes()) {
            visit.outTime = System.currentTimeMillis();
        }
    }

    /** The visits the backend keeps. */
    public static java.util.Collection<VisitorsRoutes.Visit> visits() {
        return routes().visits.values();
    }

    private static VisitorsRoutes routes() {
        return StubBackend.start().part(VisitorsRoutes.class);
    }
}
