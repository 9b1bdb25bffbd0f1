/*
 * Drives the forum's polls flow end to end in one test: it opens the Forum tab on a home screen,
 * waits for the POLLS entry, and finds the polls web page. It then calls the page's JavaScript
 * bridge method directly, with the same arguments the page's buttons pass, to open
 * ActivityCreatePolls for a new poll and later for an edit. The stub backend's poll record, the
 * page HTML it serves and the latest toast are the shared state that each step checks. The helpers
 * at the end wait for the resumed web tab and read option rows once the list has laid them out.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 5: the forum's POLLS tab shows the polls page, whose buttons ask for a new poll, which is created, then edited by its creator. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    @Test
    public void createsAndEditsPoll() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000005", "Anil Shah")).setup().get();
        OnScreen.tab(home, "Forum");
        // The forum tab fills in asynchronously, so the loop runs the backend until the POLLS
        // entry exists.
        StubBackend.idleUntil(() -> Community.clickableWithText(Community.laidOut(home), "POLLS") != null);
        // The tree is laid out again here, so the lookup sees the rows that are bound now.
        Community.clickableWithText(Community.laidOut(home), "POLLS").performClick();
        HybridWebFragment pollsPage = pollsPage(home);
        // Checking the exact button markup makes the direct bridge call below match what the page
        // itself would send.
        assertTrue(Community.webPage(pollsPage.getUrl()).contains("<button onclick=\"AndroidApp.createOrEditPolls(false, '{}')\">Create poll</button>"));

        // The page's "Create poll" button calls the bridge so.
        pollsPage.createOrEditPolls(false, "{}");
        ActivityCreatePolls create = Resident.next(home, ActivityCreatePolls.class);
        create.findViewById(R.id.submitButton).performClick();
        // A submit with an empty title is refused before any request, with the screen's own string
        // resource as the toast.
        assertEquals(create.getString(R.string.enter_poll_title), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.titleEditText)).setText("Gym timings");
        ((EditText) create.findViewById(R.id.descriptionEditText)).setText("When should the gym open?");
        // Options are rows of a RecyclerView, so they are reached through the helper rather than
        // by id on the screen.
        option(create, 0).setText("6 am");
        option(create, 1).setText("7 am");
        create.findViewById(R.id.submitButton).performClick();
        // The screen finishes only after the backend answers, so the wait comes before the toast
        // and record are read.
        StubBackend.idleUntil(create::isFinishing);
        assertEquals("Poll created", ShadowToast.getTextOfLatestToast());
        // In the record, index 1 holds the title and index 3 the options, as the assertions that
        // follow read them.
        String[] poll = Community.lastPoll();
        assertEquals("Gym timings", poll[1]);
        assertTrue(poll[3].contains("6 am") && poll[3].contains("7 am"));

        // The page now shows the poll; its "Edit" button hands the poll to the edit screen.
        String page = Community.webPage(pollsPage.getUrl());
        // The new poll's Edit button passes polls[0] serialised with JSON.stringify; the page is
        // fetched again, after creation.
        assertTrue(page.contains("<h3>Gym timings</h3><p>When should the gym open?</p><ul><li>6 am</li><li>7 am</li></ul>"
                + "<button onclick=\"AndroidApp.createOrEditPolls(true, JSON.stringify(polls[0]))\">Edit</button>"));
        // pagePolls parses the page's poll list, and toString of its first entry stands in for
        // JSON.stringify(polls[0]).
        pollsPage.createOrEditPolls(true, Community.pagePolls(page).get(0).toString());
        ActivityCreatePolls edit = Resident.next(home, ActivityCreatePolls.class);
        // The edit screen starts prefilled with the poll's stored title.
        assertEquals("Gym timings", ((EditText) edit.findViewById(R.id.titleEditText)).getText().toString());
        ((EditText) edit.findViewById(R.id.titleEditText)).setText("Gym opening time");
        edit.findViewById(R.id.submitButton).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertEquals("Poll updated", ShadowToast.getTextOfLatestToast());
        // The latest poll record now carries the changed title.
        assertEquals("Gym opening time", Community.lastPoll()[1]);
    }

    /** The page of the POLLS tab, once the tab shows it. */
    private static HybridWebFragment pollsPage(HomeActivity home) {
        // The result is held in a one-element array because the lambda can only capture
        // effectively final locals.
        HybridWebFragment[] page = new HybridWebFragment[1];
        StubBackend.idleUntil(() -> {
            // The polls page is a child of the fragment tagged FORUM, not of the activity's own
            // fragment manager.
            for (Fragment tab : home.getSupportFragmentManager().findFragmentByTag("FORUM").getChildFragmentManager().getFragments()) {
                // Only a resumed web fragment counts, so a tab that was added but not shown is
                // skipped; if several match, the last one wins.
                if (tab instanceof HybridWebFragment && tab.isResumed()) {
                    page[0] = (HybridWebFragment) tab;
                }
            }
            // Returning true ends the wait once a resumed polls page has been found.
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Returns the text field of the option row at the given adapter position.
     */
    private static EditText option(ActivityCreatePolls screen, int position) {
        // Layout must come first: findViewHolderForAdapterPosition returns null for a row that has
        // not been bound.
        Community.laidOut(screen);
        RecyclerView options = screen.findViewById(R.id.optionsRecycler);
        // The field is looked up in the row's own view, since every row reuses the same id.
        return options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.poll_option_edit_text);
    }
}
