package com.app.nobrokerhood.admin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.OTPVerificationActivity;
import com.app.nobrokerhood.activities.SignInActivity;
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
 * member of Lakeview Towers who switches to that flat on the profile page gets the tile, sees the society's summary,
 * refers a society (a number too short is refused first) and decides the daily helps and staff waiting for approval.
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
        AdminActivity admin = adminOfLakeviewTowers("9400000081", "Meera Nair");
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

    /**
     * The committee's approval lists: the daily help waiting is approved (the gate code shows), the staff member
     * waiting is rejected, which needs a reason; each decision is kept and the list empties.
     */
    @Test
    public void committeeMemberDecidesTheWaitingHelpAndStaff() {
        AdminActivity admin = adminOfLakeviewTowers("9427000011", "Kavya Menon");
        OnScreen.tap(admin, "Daily help approvals");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Sunita Devi") != null);
        assertTrue(OnScreen.texts(admin).contains("Cook"));
        OnScreen.tap(admin, "Sunita Devi");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Service approval") != null);
        OnScreen.tap(admin, "Approve");
        View approve = OnScreen.topWindow();
        assertTrue(OnScreen.texts(approve).containsAll(List.of("Sunita Devi", "Approve as Cook")));
        OnScreen.tap(approve, "Approve");
        StubBackend.idleUntil(() -> "APPROVED".equals(PeopleBackend.approval("s2", "Sunita Devi").get("decision")));
        StubBackend.idleUntil(() -> OnScreen.texts(OnScreen.topWindow()).contains(PeopleBackend.approval("s2", "Sunita Devi").get("code")));
        StubBackend.idleUntil(() -> OnScreen.texts(admin).contains(admin.getString(R.string.no_staff_pending)));

        admin.onBackPressed();
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Staff approvals") != null);
        OnScreen.tap(admin, "Staff approvals");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Prakash Jadhav") != null);
        OnScreen.tap(admin, "Prakash Jadhav");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Staff approval") != null);
        OnScreen.tap(admin, "Reject");
        View reject = OnScreen.topWindow();
        OnScreen.tap(reject, "Reject");
        assertTrue(OnScreen.texts(reject).contains("Please enter a reason"));
        ((EditText) reject.findViewById(R.id.noteInput)).setText("No police verification");
        OnScreen.tap(reject, "Reject");
        StubBackend.idleUntil(() -> "DISAPPROVED".equals(PeopleBackend.approval("s2", "Prakash Jadhav").get("decision")));
        assertEquals("No police verification", PeopleBackend.approval("s2", "Prakash Jadhav").get("note"));
    }

    /**
     * A resident who signed up, joins Lakeview Towers' committee (flat B-202), signs in again and switches to that flat
     * on the profile page, then opens the admin screen from home's Admin tile; answers it with its summary shown.
     */
    private static AdminActivity adminOfLakeviewTowers(String phone, String name) {
        Resident.signUp(phone, name);
        PeopleBackend.joinsCommittee(phone, "s2-B-202", "Secretary");
        Intent signedIn = signInAgain(phone);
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
        return admin;
    }

    /** Signs the phone in again with its OTP, so the app keeps the flats and societies the backend now names. */
    private static Intent signInAgain(String phone) {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText(phone);
        signIn.findViewById(R.id.requestOtpText).performClick();
        Activity otp = Resident.next(signIn, OTPVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(StubBackend.otpSentTo(phone));
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        Intent home = Resident.started(otp);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }
}
