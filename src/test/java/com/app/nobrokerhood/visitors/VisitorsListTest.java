package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import java.util.ArrayList;
import java.util.List;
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
        // Three of each list match "sun"; without a search each runs past its first page of five.
        Gate.arrives("9100000009", "DELIVERY", "Sunil Courier", "Amazon");
        for (String name : new String[] {"Asha Guest", "Gita Guest", "Uma Guest", "Sunita Guest", "Sundar Guest", "Ravi Guest"}) {
            Gate.arrives("9100000009", "GUEST", name, null);
        }
        for (String name : new String[] {"Asha Past", "Gita Past", "Uma Past", "Meena Past", "Sunita Past", "Sundar Past", "Sunny Past"}) {
            String left = Gate.arrives("9100000009", "GUEST", name, null);
            Gate.enters(left);
            Gate.leaves(left);
        }

        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Ravi Guest", false) != null);
        visitors.findViewById(R.id.search_button).performClick();
        ((SearchView) visitors.findViewById(R.id.search_view)).setQuery("sun", false);
        // The current page shows the backend's answer, though the past and denied pages are not built yet.
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Ravi Guest", false) == null);
        assertEquals("recycler_notification", listOf(visitors, "Sunil Courier"));
        // A search's answer is complete: the list asks no further page.
        Gate.settle();
        assertEquals(3, list(visitors, "Sunil Courier").getAdapter().getItemCount());
        // A page built while the search is in the box loads with it: Past, then Current, let go once Past is in place.
        ((View) Gate.textView(visitors, "Past", true).getParent()).performClick();
        ViewPager pager = visitors.findViewById(R.id.pager);
        // The pager slides to Past frame by frame.
        StubBackend.idleUntil(() -> {
            pager.computeScroll();
            return Gate.textView(visitors, "Sunil Courier", false) == null && Gate.textView(visitors, "Sunny Past", false) != null;
        });
        Gate.settle();
        assertEquals(3, list(visitors, "Sunny Past").getAdapter().getItemCount());
        ((View) Gate.textView(visitors, "Current", true).getParent()).performClick();
        StubBackend.idleUntil(() -> Gate.textView(visitors, "Sunil Courier", false) != null && Gate.textView(visitors, "Ravi Guest", false) == null);
    }

    @Test
    public void scrollingShowsTheVisitorsPastTheFirstFive() {
        HomeActivity home = Gate.home("9100000010", "Ila Host");
        for (int i = 1; i <= 9; i++) {
            Gate.arrives("9100000010", "DELIVERY", "Courier " + i, "Amazon");
            String left = Gate.arrives("9100000010", "GUEST", "Past Guest " + i, null);
            Gate.enters(left);
            Gate.leaves(left);
        }

        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        // Five to a page, newest first (other tests' visitors of the flat come after): the next pages come as the list is swiped to its end.
        StubBackend.idleUntil(() -> scrolledToEnd(visitors, "Courier ") >= 9);
        ((View) Gate.textView(visitors, "Past", true).getParent()).performClick();
        StubBackend.idleUntil(() -> scrolledToEnd(visitors, "Past Guest ") >= 9);
        // A list shown again (its tab left for Denied, so that the pager lets it go, and back) starts with its first five,
        // and scrolling shows each visitor once.
        ViewPager pager = visitors.findViewById(R.id.pager);
        for (String[] tab : new String[][] {{"Past", "Past Guest "}, {"Current", "Courier "}}) {
            ((View) Gate.textView(visitors, "Denied", true).getParent()).performClick();
            StubBackend.idleUntil(() -> {
                pager.computeScroll();
                return Gate.textView(visitors, tab[1], false) == null;
            });
            ((View) Gate.textView(visitors, tab[0], true).getParent()).performClick();
            StubBackend.idleUntil(() -> {
                pager.computeScroll();
                return Gate.textView(visitors, tab[1], false) != null;
            });
            Gate.settle();
            List<String> all = new ArrayList<>();
            for (int i = 9; i >= 1; i--) {
                all.add(tab[1] + i);
            }
            assertEquals(all.subList(0, 5), names(visitors, tab[1]).subList(0, 5));
            StubBackend.idleUntil(() -> scrolledToEnd(visitors, tab[1]) >= 9);
            Gate.settle();
            assertEquals(all, names(visitors, tab[1]));
        }
    }

    /** The names on the rows of the list whose rows show text, from text on (past a company), first row to last, each scrolled into view. */
    private static List<String> names(VisitorsActivity visitors, String text) {
        RecyclerView list = list(visitors, text);
        List<String> names = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            String name = ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.name)).getText().toString();
            if (name.contains(text)) {
                names.add(name.substring(name.indexOf(text)));
            }
        }
        return names;
    }

    /** Swipes the list whose rows show text to its end; answers how many rows it holds (0 while none shows). */
    private static int scrolledToEnd(VisitorsActivity visitors, String text) {
        if (Gate.textView(visitors, text, false) == null) {
            return 0;
        }
        RecyclerView list = list(visitors, text);
        list.scrollBy(0, 100000);
        return list.getAdapter().getItemCount();
    }

    /** The name of the list (the tab's RecyclerView) whose row shows text. */
    private static String listOf(VisitorsActivity visitors, String text) {
        return visitors.getResources().getResourceEntryName(list(visitors, text).getId());
    }

    /** The list (the tab's RecyclerView) whose row shows text. */
    private static RecyclerView list(VisitorsActivity visitors, String text) {
        View view = Gate.textView(visitors, text, false);
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }
}
