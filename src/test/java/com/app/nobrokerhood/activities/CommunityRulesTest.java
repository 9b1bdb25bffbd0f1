/*
 * A resident signs up, raises one shared and one personal helpdesk ticket, and creates a poll. A
 * second resident then opens the helpdesk list from the home tile and the poll editor through the
 * polls web page. The test checks that the list shows the shared ticket's row but not the personal
 * one's. It also checks that submitting a new title for the other resident's poll leaves the
 * editor open after the error toast, with the stored title unchanged.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import app.util.ApiUrls;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * The rules the community jobs rest on, seen by a neighbour of the resident who raised tickets and made a poll:
 * community tickets are shared and personal ones are not; a poll is edited only by its creator (the refused request
 * leaves the screen open with an error).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

    @Test
    public void neighbourSeesCommunityTicketsOnlyAndCannotEditAnothersPoll() {
        Resident.signUp("9300000010", "Farah Khan");
        // The final boolean is what separates this ticket from the personal one below; later
        // checks tell the two apart only by the ids returned here.
        String shared = Community.raisedTicket("9300000010", "ELECTRICAL", "Corridor light is off", true);
        String personal = Community.raisedTicket("9300000010", "PLUMBING", "Bathroom tap drips", false);
        String pollId = Community.pollBy("9300000010", "Paint colour");
        // The home screen is built from the second sign-up's intent, so every screen below acts as
        // the neighbour, not as the creator of the tickets and poll.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000011", "Ravi Kumar")).setup().get();

        NewComplaintsActivity list = Community.openFromTile(home, "Helpdesk", NewComplaintsActivity.class);
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        String sharedRow = list.getString(R.string.txt_id_hint_) + shared;
        // Waiting for the shared row first means the absent personal row below is not just a list
        // that has not loaded yet.
        StubBackend.idleUntil(() -> Community.shows(list, sharedRow));
        assertTrue(Community.shows(list, "Corridor light is off"));
        assertFalse(Community.shows(list, list.getString(R.string.txt_id_hint_) + personal));

        HybridWebFragment pollsPage = HybridWebFragment.getInstance(ApiUrls.DEFAULT_POLLS_URL);
        // commitNow attaches the polls fragment at once, so it is part of the home screen before
        // createOrEditPolls is called on it; the JSON carries the poll id returned above.
        home.getSupportFragmentManager().beginTransaction().add(pollsPage, "polls").commitNow();
        pollsPage.createOrEditPolls(true, "{\"q_id\":\"" + pollId + "\",\"q_title\":\"Paint colour\",\"description\":\"Paint colour\","
                + "\"is_editable_all\":\"1\",\"option_data\":[{\"optionType\":\"Yes\"},{\"optionType\":\"No\"}]}");
        ActivityCreatePolls edit = Resident.next(home, ActivityCreatePolls.class);
        ((EditText) edit.findViewById(R.id.titleEditText)).setText("Paint it pink");
        edit.findViewById(R.id.submitButton).performClick();
        // The refusal surfaces only as this generic toast; isFinishing then shows the editor
        // stayed open, and the backend still holds the old title.
        StubBackend.idleUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("Paint colour", Community.pollTitle(pollId));
    }
}
