package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.app.nobrokerhood.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** The resident directory: from the home tile, the society's blocks, a block's residents by flat, and a search. */
@RunWith(RobolectricTestRunner.class)
public class ResidentDirectoryTest {

    @Test
    public void blockListsItsResidentsAndSearchFindsOne() {
        Resident.signUp("9400000001", "Asha Rao");
        HomeActivity home = OnScreen.home("9400000002", "Vikram Iyer");
        OnScreen.tap(home, "Directory");
        ActivityDynamicDirectory hub = Resident.next(home, ActivityDynamicDirectory.class);
        OnScreen.tap(hub, "Residents");
        ResidentDirectoryActivity blocks = Resident.next(hub, ResidentDirectoryActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(blocks, Resident.BLOCK) != null);
        OnScreen.tap(blocks, Resident.BLOCK);
        ResidentByBlockActivity block = Resident.next(blocks, ResidentByBlockActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(block, "Vikram Iyer") != null);
        assertTrue(OnScreen.texts(block).containsAll(java.util.List.of("Residents of Tower A", Resident.FLAT, "Asha Rao", "OWNER")));

        block.findViewById(R.id.iv_more_options).performClick();
        ((EditText) block.findViewById(R.id.search_et)).setText("asha");
        StubBackend.idleUntil(() -> OnScreen.find(block, "Vikram Iyer") == null);
        assertTrue(OnScreen.texts(block).contains("Asha Rao"));
        assertFalse(OnScreen.texts(block).contains("Vikram Iyer"));
    }
}
