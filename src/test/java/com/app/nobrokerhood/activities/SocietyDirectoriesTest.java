package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.adapters.StaffDirectoryActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** The directory hub and the society's other directories: emergency numbers (with a search), committee, staff, guards. */
@RunWith(RobolectricTestRunner.class)
public class SocietyDirectoriesTest {

    @Test
    public void hubOpensEachDirectory() {
        HomeActivity home = OnScreen.home("9400000003", "Meena Pillai");
        OnScreen.tap(home, "Directory");
        ActivityDynamicDirectory hub = Resident.next(home, ActivityDynamicDirectory.class);
        assertTrue(OnScreen.texts(hub).containsAll(List.of("Residents", "Staff", "Guards", "Society committee", "Emergency numbers")));

        OnScreen.tap(hub, "Emergency numbers");
        EmergencyDirectoryActivity emergency = Resident.next(hub, EmergencyDirectoryActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(emergency, "Ambulance") != null);
        assertEquals("Emergency numbers", ((android.widget.TextView) emergency.findViewById(R.id.text_view_title)).getText().toString());
        emergency.findViewById(R.id.image_view_search).performClick();
        ((EditText) emergency.findViewById(R.id.edittext_search)).setText("fire");
        StubBackend.idleUntil(() -> OnScreen.find(emergency, "Ambulance") == null);
        assertTrue(OnScreen.texts(emergency).contains("Fire brigade"));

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
        assertFalse(guards.isFinishing());
    }
}
