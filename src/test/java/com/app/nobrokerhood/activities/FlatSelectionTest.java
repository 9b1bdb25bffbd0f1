/*
 * Three tests walk the flat-selection step of sign-up. The first checks that a full sign-up ends
 * in an intent for the home screen and records the account with the flat and owner-self occupancy.
 * It also checks that the stored user data's first apartment names that flat and the test society.
 * The second presses continue with no flat, then as owner without occupancy, reads each refusal
 * from the latest toast, and then joins as tenant. The third reopens the society search and checks
 * back navigation between its block and society lists.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.util.UserDataStore;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.UserDataWrapper;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.SignInRecords;
import stubserver.StubBackend;

/** Job 5: society, block and flat picked as owner or tenant; joining stores the user data and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FlatSelectionTest {

    @Test
    public void ownerResidingJoinsAndHomeOpens() {
        Intent home = Resident.signUp("9000000020", "Meena Shah");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The recorded account holds the name, a generated email, a "true" flag and a string of
        // flat, role and occupancy.
        assertEquals(Arrays.asList("Meena Shah", "9000000020@residents.example", "true", "A-101 OWNER SELF"),
                SignInRecords.account("9000000020"));
        // The stored user data is read back under the "user_data" key; get(0) expects at least one
        // apartment after joining.
        ResidentApartment flat = UserDataStore.getObject(ApplicationProvider.getApplicationContext(), "user_data",
                UserDataWrapper.class).getData().getApartments().get(0);
        assertEquals("A-101", flat.getApartment().getName());
        assertEquals(Resident.SOCIETY, flat.getSociety().getName());
    }

    /** Continue refuses a missing flat and an owner with no occupancy; a tenant needs none and joins as tenant. */
    @Test
    public void choicesBeforeJoining() {
        Activity locality = SignInRecords.signUpToFlatSelection("9000000021", "Kiran Das", "kiran.das@residents.example");
        locality.findViewById(R.id.continue_btn).performClick();
        assertEquals(locality.getString(R.string.select_residence_first), ShadowToast.getTextOfLatestToast());

        Resident.pickFlat(locality);
        locality.findViewById(R.id.owner_checkbox).performClick();
        // The owner box is checked but no occupancy is chosen, so continue is refused with a
        // toast.
        locality.findViewById(R.id.continue_btn).performClick();
        assertEquals("Please select occupancy status", ShadowToast.getTextOfLatestToast());

        locality.findViewById(R.id.tenant_checkbox).performClick();
        // Choosing tenant alone is enough to continue; the account's fourth field then reads
        // "A-101 TENANT", with no occupancy word, unlike "A-101 OWNER SELF" above.
        locality.findViewById(R.id.continue_btn).performClick();
        Intent home = Resident.started(locality);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("A-101 TENANT", SignInRecords.account("9000000021").get(3));
    }

    /** Tapping the society again lists its blocks; back to the societies and into one again, back shows societies. */
    @Test
    public void societyPickedAgainListsItsBlocks() {
        Activity locality = SignInRecords.signUpToFlatSelection("9000000022", "Ravi Rao", "ravi.rao@residents.example");
        Resident.pickFlat(locality);
        locality.findViewById(R.id.activity_select_society_alias).performClick();
        // The search screen is built from the intent the locality screen started, so it receives
        // whatever extras that screen passed.
        Activity search = Robolectric.buildActivity(SocietySearchActivity.class, shadowOf(locality).getNextStartedActivity()).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(search, Resident.BLOCK) != null);

        // The first back leaves the block list; tapping the society again must list its blocks
        // once more.
        search.onBackPressed();
        OnScreen.tap(search, Resident.SOCIETY);
        StubBackend.idleUntil(() -> OnScreen.find(search, Resident.BLOCK) != null);
        search.onBackPressed();
        StubBackend.idleUntil(() -> OnScreen.find(search, Resident.SOCIETY) != null);
        // After the second back, the society list is shown and no block entry is left on screen.
        assertNull(OnScreen.find(search, Resident.BLOCK));
    }
}
