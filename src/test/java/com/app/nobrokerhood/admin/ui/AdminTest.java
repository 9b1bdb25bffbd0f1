package com.app.nobrokerhood.admin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;
import stubserver.Tiles;

/**
 * The admin screens: a resident who is on no committee gets no Admin tile and the admin screen closes; a committee
 * member of Lakeview Towers who switches to that flat on the profile page gets the tile, sees the society's summary,
 * refers a society (a number too short is refused first), decides the daily helps, staff and residents waiting for
 * approval and writes to us.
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
        assertTrue(OnScreen.texts(admin).containsAll(List.of("Tower A", "Tower B")));
        assertTrue(admin.findViewById(R.id.summary_listing_layout).getHeight() > 0);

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
        rejects(admin, "Prakash Jadhav", "No police verification");
    }

    /**
     * Resident approvals: the owner waiting for flat B-202 is found by name and approved (the flat's tenant shows among
     * its residents), the tenant waiting for A-101 is rejected, which needs a reason; each leaves the list, and the
     * summary's pending count falls by both.
     */
    @Test
    public void committeeMemberDecidesTheWaitingResidents() {
        AdminActivity admin = adminOfLakeviewTowers("9427000012", "Anjali Rao");
        TextView pending = admin.findViewById(R.id.pending_approvals_txt);
        int waiting = Integer.parseInt(pending.getText().toString());
        OnScreen.tap(admin, "Resident approvals");
        StubBackend.idleUntil(() -> OnScreen.texts(admin).containsAll(List.of("Rohit Sharma", "Neha Kulkarni")));
        admin.findViewById(R.id.imageSearch).performClick();
        ((EditText) admin.findViewById(R.id.editSearch)).setText("rohit");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Neha Kulkarni") == null);
        OnScreen.tap(admin, "Rohit Sharma");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Anjali Rao") != null);
        assertTrue(OnScreen.texts(admin).containsAll(List.of("Owner", "B-202")));
        OnScreen.tap(admin, "Approve");
        OnScreen.tap(OnScreen.topWindow(), "Approve");
        StubBackend.idleUntil(() -> "APPROVED".equals(PeopleBackend.approval("s2", "Rohit Sharma").get("decision")));
        StubBackend.idleUntil(() -> OnScreen.texts(admin).contains(admin.getString(R.string.no_results_found)));
        leaveResidentApprovals(admin);

        OnScreen.tap(admin, "Resident approvals");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Neha Kulkarni") != null);
        assertNull(OnScreen.find(admin, "Rohit Sharma"));
        OnScreen.tap(admin, "Neha Kulkarni");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Reject") != null);
        rejects(admin, "Neha Kulkarni", "Tenancy agreement missing");
        StubBackend.idleUntil(() -> OnScreen.texts(admin).contains(admin.getString(R.string.no_data_staff)));
        leaveResidentApprovals(admin);
        OnScreen.tap(admin, "Refresh");
        StubBackend.idleUntil(() -> String.valueOf(waiting - 2).equals(pending.getText().toString()));
    }

    /**
     * Write to us: a request without a comment is refused; one with a comment is kept with its category and comment,
     * and the cross of the dialog that says it was sent leads back to the summary.
     */
    @Test
    public void committeeMemberWritesToUs() {
        AdminActivity admin = adminOfLakeviewTowers("9427000013", "Farhan Shaikh");
        OnScreen.tap(admin, "Write to us");
        StubBackend.idleUntil(() -> admin.findViewById(R.id.sp_category) != null);
        ((HintSpinnerView) admin.findViewById(R.id.sp_category)).getTextInputEditText().performClick();
        OnScreen.tap(OnScreen.topWindow(), "Payments");
        ((HintSpinnerView) admin.findViewById(R.id.sp_sub_category)).getTextInputEditText().performClick();
        OnScreen.tap(OnScreen.topWindow(), "Receipts");
        OnScreen.tap(admin, "Submit");
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        ((EditText) admin.findViewById(R.id.et_comment_text)).setText("No receipt for March");
        OnScreen.tap(admin, "Submit");
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(), "Your request has been sent") != null);
        List<Map<String, String>> kept = PeopleBackend.adminFeedback("9427000013");
        assertEquals(1, kept.size());
        assertEquals(List.of("Payments", "Receipts", "No receipt for March"),
                List.of(kept.get(0).get("category"), kept.get(0).get("subCategory"), kept.get(0).get("comment")));
        OnScreen.topWindow().findViewById(R.id.iv_cross).performClick();
        StubBackend.idleUntil(() -> admin.findViewById(R.id.sp_category) == null && OnScreen.find(admin, "Total Flats") != null);
    }

    /**
     * A committee member of Maple Heights turns the phone on the admin screen, which then shows its summary once; a
     * rejection of the staff member waiting is begun with a note and cancelled, and the approval that follows keeps no
     * note.
     */
    @Test
    public void committeeMemberTurnsThePhoneAndApprovesAfterACancelledReject() {
        Resident.signUp("9427000014", "Divya Iyer");
        AdminActivity opened = Community.committeeAdmin("9427000014", "s1-B-202");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, opened.getIntent()).setup().recreate().get();
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Staff approvals") != null);
        assertEquals(1, admin.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AdminOptionsFragment).count());

        OnScreen.tap(admin, "Staff approvals");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Prakash Jadhav") != null);
        OnScreen.tap(admin, "Prakash Jadhav");
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Staff approval") != null);
        OnScreen.tap(admin, "Reject");
        View reject = OnScreen.topWindow();
        ((EditText) reject.findViewById(R.id.noteInput)).setText("No police verification");
        OnScreen.tap(reject, "Cancel");
        OnScreen.tap(admin, "Approve");
        OnScreen.tap(OnScreen.topWindow(), "Approve");
        StubBackend.idleUntil(() -> "APPROVED".equals(PeopleBackend.approval("s1", "Prakash Jadhav").get("decision")));
        assertNull(PeopleBackend.approval("s1", "Prakash Jadhav").get("note"));
    }

    /**
     * The open request's Reject: refused without a reason, then sent with the note; the backend keeps the decision
     * on the person (by name) of Lakeview Towers and the note.
     */
    private static void rejects(AdminActivity admin, String name, String note) {
        OnScreen.tap(admin, "Reject");
        View reject = OnScreen.topWindow();
        OnScreen.tap(reject, "Reject");
        assertTrue(OnScreen.texts(reject).contains("Please enter a reason"));
        ((EditText) reject.findViewById(R.id.noteInput)).setText(note);
        OnScreen.tap(reject, "Reject");
        StubBackend.idleUntil(() -> "DISAPPROVED".equals(PeopleBackend.approval("s2", name).get("decision")));
        assertEquals(note, PeopleBackend.approval("s2", name).get("note"));
    }

    /**
     * Back from the resident approvals, shown again after a decision: its search box gets back its text and reloads the
     * list 350 ms later (while the list is still on screen, as it is for a user).
     */
    private static void leaveResidentApprovals(AdminActivity admin) {
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        admin.onBackPressed();
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Resident approval") == null);
    }

    /**
     * A resident who signed up, joins Lakeview Towers' committee (flat B-202), signs in again and switches to that flat
     * on the profile page, then opens the admin screen from home's Admin tile; answers it with its summary shown.
     */
    private static AdminActivity adminOfLakeviewTowers(String phone, String name) {
        Resident.signUp(phone, name);
        AdminActivity admin = Community.committeeAdmin(phone, "s2-B-202");
        StubBackend.idleUntil(() -> OnScreen.texts(admin).contains("Total Flats"));
        return admin;
    }
}
