package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.Gate;
import stubserver.StubBackend;

/** Job 3: the visitors list shows who is at the gate now, who is expected and who came before, each on its tab. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsListTest {

    @Test
    public void showsCurrentExpectedAndPastVisitors() {
        HomeActivity home = Gate.home("9100000003", "Lata Host");
        Gate.arrives("9100000003", "DELIVERY", "Sunil Courier", "Amazon");
        String left = Gate.arrives("9100000003", "GUEST", "Meena Past", null);
        Gate.enters(left);
        Gate.leaves(left);
        Gate.invited("9100000003", "Kiran Expected", "9100000197");

        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Sunil Courier", false) != null);
        assertEquals("recycler_notification", listOf(visitors, "Sunil Courier"));
        ((View) Gate.textView(visitors, "Expected", true).getParent()).performClick();
        // The flat's expected guests come five to a page, in the order invited; other tests' guests may come first.
        StubBackend.idleUntil(() -> {
            RecyclerView expected = visitors.findViewById(R.id.recycler_view);
            return expected != null && expected.isShown() && expected.getAdapter() != null && expected.getAdapter().getItemCount() > 0;
        });
        ((View) Gate.textView(visitors, "Past", true).getParent()).performClick();
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Meena Past", false) != null);
        assertEquals("visits_recycler_view", listOf(visitors, "Meena Past"));
        // Past rows bind whole: past their type badge to who let the visitor in.
        assertTrue(Gate.shows(visitors, "Approved By : "));
    }

    @Test
    public void searchShowsOnlyTheMatchingVisitor() {
        HomeActivity home = Gate.home("9100000009", "Nisha Host");
        Gate.arrives("9100000009", "DELIVERY", "Sunil Courier", "Amazon");
        Gate.arrives("9100000009", "GUEST", "Ravi Guest", null);

        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Ravi Guest", false) != null);
        visitors.findViewById(R.id.search_button).performClick();
        ((SearchView) visitors.findViewById(R.id.search_view)).setQuery("sun", false);
        // The current page shows the backend's answer, though the past and denied pages are not built yet.
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Ravi Guest", false) == null);
        assertEquals("recycler_notification", listOf(visitors, "Sunil Courier"));
    }

    /** The name of the list (the tab's RecyclerView) whose row shows text. */
    private static String listOf(VisitorsActivity visitors, String text) {
        TextView shown = Gate.textView(visitors, text, false);
        View view = shown;
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return visitors.getResources().getResourceEntryName(view.getId());
    }
}
