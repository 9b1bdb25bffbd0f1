package com.app.nobrokerhood.admin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsManager;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;
import stubserver.Tiles;

/**
 * The admin screens: a resident who is on no committee gets no Admin tile and the admin screen closes; a committee
 * member of Lakeview Towers who switches to that flat on the profile page gets the tile, sees the society's summary and
 * refers a society (a number too short is refused first).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Test
    public void residentOnNoCommitteeIsRefused() {
        HomeActivity home = OnScreen.home("9400000080", "Arjun Pillai");
        assertNull(OnScreen.find(home, "Admin"));
        new CarouselHelper().startActivityByName(Tiles.activityOf("Admin"), home);
        assertTrue(Resident.next(home, AdminActivity.class).isFinishing());
    }

    @Test
    public void committeeMemberSwitchesFlatAndRefersASociety() {
        Resident.signUp("9400000081", "Meera Nair");
        PeopleBackend.joinsCommittee("9400000081", "s2-B-202", "Secretary");
        Intent signedIn = Resident.signInAgain("9400000081");
        ProfileComposeActivity profile = Robolectric.buildActivity(ProfileComposeActivity.class).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(profile).contains("Tenant"));
        OnScreen.tap(profile, "Tenant");
        StubBackend.idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("ChangeSocietyDialog") != null);
        DialogFragment change = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ChangeSocietyDialog");
        assertTrue(OnScreen.texts(change.getDialog().getWindow().getDecorView()).contains("B-202, Lakeview Towers"));
        OnScreen.tap(change.getDialog().getWindow().getDecorView(), "Continue");
        StubBackend.idleUntil(() -> PrefsManager.getInstance().getBoolean(ApplicationProvider.getApplicationContext(), "is_admin", false));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signedIn).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(home, "Admin") != null);
        OnScreen.tap(home, "Admin");
        AdminActivity admin = Resident.next(home, AdminActivity.class);
        StubBackend.idleUntil(() -> OnScreen.texts(admin).contains("Total Flats"));
        assertEquals("8", ((TextView) admin.findViewById(R.id.total_flats_txt)).getText().toString());

        OnScreen.tap(admin, "Refer society");
        StubBackend.idleUntil(() -> admin.findViewById(R.id.edit_text_person_name) != null);
        ((EditText) admin.findViewById(R.id.edit_text_person_name)).setText("Sunil Desai");
        ((EditText) admin.findViewById(R.id.number_edittext)).setText("94000");
        ((EditText) admin.findViewById(R.id.edit_text_society_name)).setText("Palm Grove");
        ((HintSpinnerView) admin.findViewById(R.id.spinner_city)).setText("Pune");
        ((HintSpinnerView) admin.findViewById(R.id.spinner_designation)).setText("Secretary");
        OnScreen.tap(admin, "Share my details");
        OnScreen.tap(admin, "Refer now");
        assertEquals("Please enter a valid number", String.valueOf(((EditText) admin.findViewById(R.id.number_edittext)).getError()));
        assertTrue(PeopleBackend.referrals("9400000081").isEmpty());

        ((EditText) admin.findViewById(R.id.number_edittext)).setText("9400000089");
        OnScreen.tap(admin, "Refer now");
        StubBackend.idleUntil(() -> !PeopleBackend.referrals("9400000081").isEmpty());
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(),
                "Thank you for referring your society. We will get in touch with them soon.") != null);
        List<Map<String, String>> referrals = PeopleBackend.referrals("9400000081");
        assertEquals(1, referrals.size());
        assertEquals("Sunil Desai", referrals.get(0).get("name"));
        assertEquals("9400000089", referrals.get(0).get("phone"));
        assertEquals("Palm Grove", referrals.get(0).get("societyName"));
        assertEquals("s2", referrals.get(0).get("referrerSocietyId"));
    }
}
