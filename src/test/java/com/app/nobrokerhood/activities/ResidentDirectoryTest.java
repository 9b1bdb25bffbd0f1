/*
 * Walks a resident from the home Directory tile through the directory hub and the block list into
 * one block's resident list. Two residents are signed up first, so the block holds two names. Each
 * search then shows a different result: one match, no match, or the other match. Each step waits
 * on the stub backend until the list shows what the step expects, because lists load and filter
 * asynchronously.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * The resident directory: from the home tile, the society's blocks, a block's residents by flat, and searches (each
 * shows its own residents under their floor and flat, one with none only the empty view).
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentDirectoryTest {

    @Test
    public void blockListsItsResidentsAndEachSearchShowsItsOwn() {
        // A first resident is signed up so that the block holds someone besides the viewer.
        Resident.signUp("9400000001", "Asha Rao");
        HomeActivity home = OnScreen.home("9400000002", "Vikram Iyer");
        OnScreen.tap(home, "Directory");
        ActivityDynamicDirectory hub = Resident.next(home, ActivityDynamicDirectory.class);
        OnScreen.tap(hub, "Residents");
        ResidentDirectoryActivity blocks = Resident.next(hub, ResidentDirectoryActivity.class);
        // The block list loads from the backend, so the wait ends once Resident.BLOCK is on
        // screen.
        StubBackend.idleUntil(() -> OnScreen.find(blocks, Resident.BLOCK) != null);
        OnScreen.tap(blocks, Resident.BLOCK);
        ResidentByBlockActivity block = Resident.next(blocks, ResidentByBlockActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(block, "Vikram Iyer") != null);
        // The heading, the shared flat, Asha Rao's name and the OWNER label all appear together.
        assertTrue(OnScreen.texts(block).containsAll(List.of("Residents of Tower A", Resident.FLAT, "Asha Rao", "OWNER")));

        View list = block.findViewById(R.id.block_resident_list);
        View empty = block.findViewById(R.id.empty_view);
        EditText search = block.findViewById(R.id.search_et);
        // The search field is used only after the more-options icon has been tapped, as on the
        // screen.
        block.findViewById(R.id.iv_more_options).performClick();
        search.setText("asha");
        // Waiting until Vikram Iyer disappears shows that the "asha" filter has been applied.
        StubBackend.idleUntil(() -> OnScreen.find(list, "Vikram Iyer") == null);
        // Results are grouped: the floor header comes first, then the flat.
        assertEquals(List.of("FLOOR 1", Resident.FLAT), OnScreen.texts(list).subList(0, 2));
        assertTrue(OnScreen.texts(list).contains("Asha Rao"));

        search.setText("nobody");
        // A search with no matches shows the empty view and leaves the list without any text.
        StubBackend.idleUntil(empty::isShown);
        assertEquals(List.of(), OnScreen.texts(list));

        // Lowercase "vikram" matches "Vikram Iyer", as "asha" matched "Asha Rao" above.
        search.setText("vikram");
        StubBackend.idleUntil(() -> OnScreen.find(list, "Vikram Iyer") != null);
        assertEquals(List.of("FLOOR 1", Resident.FLAT), OnScreen.texts(list).subList(0, 2));
        assertFalse(OnScreen.texts(list).contains("Asha Rao"));
        // Once there are results, the empty view is hidden again.
        assertFalse(empty.isShown());
    }
}
