/*
 * Robolectric tests that drive the resident's directory hub against a stub backend. Each test
 * signs a resident in to the home screen with OnScreen.home, taps entries by their visible labels,
 * and picks up the screen started next with Resident.next. Lists load asynchronously, so
 * StubBackend.idleUntil keeps running the looper until the expected text appears or disappears
 * before anything is asserted. The first test opens every directory from one hub instance in turn.
 * The second writes two group chat threads straight into Firebase Realtime Database, opens one of
 * them, and then deletes the other while it is open.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.adapters.StaffDirectoryActivity;
import com.google.firebase.database.FirebaseDatabase;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Community;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/** The directory hub and the society's other directories: emergency numbers (with a search), committee, staff, guards. */
@RunWith(RobolectricTestRunner.class)
public class SocietyDirectoriesTest {

    @Test
    public void hubOpensEachDirectory() {
        // The phone number and name sign up a fresh resident, and the home screen returned is
        // where every later tap starts.
        HomeActivity home = OnScreen.home("9400000003", "Meena Pillai");
        OnScreen.tap(home, "Directory");
        ActivityDynamicDirectory hub = Resident.next(home, ActivityDynamicDirectory.class);
        assertTrue(OnScreen.texts(hub).containsAll(List.of("Residents", "Staff", "Guards", "Society committee", "Emergency numbers")));

        OnScreen.tap(hub, "Emergency numbers");
        EmergencyDirectoryActivity emergency = Resident.next(hub, EmergencyDirectoryActivity.class);
        // Asserting right after the tap would see an empty list, because the entries arrive from
        // the stub backend later.
        StubBackend.idleUntil(() -> OnScreen.find(emergency, "Ambulance") != null);
        assertEquals("Emergency numbers", ((android.widget.TextView) emergency.findViewById(R.id.text_view_title)).getText().toString());
        // The search field only takes input once the search icon has been clicked, so the click
        // must come before setText.
        emergency.findViewById(R.id.image_view_search).performClick();
        ((EditText) emergency.findViewById(R.id.edittext_search)).setText("fire");
        // The filter has run once "Ambulance" is gone: "fire" matches "Fire brigade" and not
        // "Ambulance".
        StubBackend.idleUntil(() -> OnScreen.find(emergency, "Ambulance") == null);
        assertTrue(OnScreen.texts(emergency).contains("Fire brigade"));

        // Taps go back to the hub rather than to the emergency screen; the hub object stays alive
        // under Robolectric, so each directory is started from it.
        OnScreen.tap(hub, "Society committee");
        SocietyCommiteeActivity committee = Resident.next(hub, SocietyCommiteeActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(committee, "Kavita Sharma") != null);
        assertTrue(OnScreen.texts(committee).containsAll(List.of("Society committee", "Secretary", "Rohit Mehta", "Treasurer")));

        OnScreen.tap(hub, "Staff");
        StaffDirectoryActivity staff = Resident.next(hub, StaffDirectoryActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(staff, "Prakash Jadhav") != null);
        assertTrue(OnScreen.texts(staff).containsAll(List.of("Manager", "Imran Shaikh", "Electrician")));

        OnScreen.tap(hub, "Guards");
        GuardsDirectoryActivity guards = Resident.next(hub, GuardsDirectoryActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(guards, "Ramesh Kumar") != null);
        // The guards directory only has to load its list and stay open; isFinishing being false
        // means it did not close itself.
        assertFalse(guards.isFinishing());
    }

    /** While the hub is open, a group the resident was taken out of leaves the chat she has open with another group. */
    @Test
    public void removedGroupLeavesAnotherOpenChat() {
        HomeActivity home = OnScreen.home("9500000054", "Tara Bose");
        // The user and society ids come from the app's stored session, so the thread paths match
        // the ones the app reads.
        String me = DoorUtilities.getInstance().getUserId(ApplicationProvider.getApplicationContext());
        String threads = "chat/" + DoorUtilities.getInstance().getSocietyId(ApplicationProvider.getApplicationContext()) + "/threads/";
        // Two groups of the society that she was added to, as their creators' apps write them.
        for (String name : List.of("Tower C residents", "Tower C parking")) {
            // Each key is the group name with its spaces turned into dashes plus a phone suffix,
            // e.g. "Tower C parking" becomes "Tower-C-parking-9500000054", the exact key the
            // removal below deletes. The users map lists her as a member, and lastMessage gives
            // each row text to show.
            FirebaseDatabase.getInstance().getReference(threads + name.replace(' ', '-') + "-9500000054").setValue(Map.of(
                    "details", Map.of("name", name, "type_v4", 1L), "users", Map.of(me, Map.of("status", "member")),
                    "lastMessage", Map.of("payload", "Welcome", "date", 1L, "type", 0L, "user-firebase-id", "creator")));
        }
        OnScreen.tap(home, "Directory");
        Resident.next(home, ActivityDynamicDirectory.class);
        // Community.chats moves home to its chat list, which holds the chatListRecyclerView
        // searched below.
        Community.chats(home);
        // A one-element array lets the lambda store the row it finds, because a local variable
        // captured by a lambda must be effectively final.
        View[] row = new View[1];
        // Both rows must be showing before the click, so the later removal is known to act on a
        // group that the list had displayed.
        StubBackend.idleUntil(() -> Screens.row(home.findViewById(R.id.chatListRecyclerView), "Tower C parking") != null
                && (row[0] = Screens.row(home.findViewById(R.id.chatListRecyclerView), "Tower C residents")) != null);
        row[0].performClick();
        ChatActivity chat = Resident.next(home, ChatActivity.class);

        // Waiting for the parking row to vanish confirms that the removal reached the list before
        // the open chat is checked.
        FirebaseDatabase.getInstance().getReference(threads + "Tower-C-parking-9500000054").removeValue();
        StubBackend.idleUntil(() -> Screens.row(home.findViewById(R.id.chatListRecyclerView), "Tower C parking") == null);
        assertFalse(chat.isFinishing());
    }
}
