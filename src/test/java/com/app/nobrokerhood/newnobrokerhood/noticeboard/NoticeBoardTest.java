package com.app.nobrokerhood.newnobrokerhood.noticeboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import app.notifications.DeeplinkHandler;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity;
import com.app.nobrokerhood.activities.SelectApartmentActivity;
import com.app.nobrokerhood.admin.ui.AdminActivity;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsManager;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Job 4: a committee member posts notices from the admin screens, one to the whole society and one to a chosen block;
 * the notice board tile lists a resident's notices; one is saved and opened, which marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    @Test
    public void committeePostsAndResidentReadsNotice() {
        Resident.signUp("9300002631", "Usha Kamath");
        AdminActivity admin = Community.committeeAdmin("9300002631", "s1-B-201");
        postNotice(admin, "Event", "Water supply interrupted", "No water on Sunday from 10 to 2", null);
        postNotice(admin, "Maintenance", "Tower B lift service", "The lift of Tower B stops on Monday", "Tower B");
        assertArrayEquals(new String[] {"EVENT", "ALL", "[]"}, tail(Community.notice("Water supply interrupted")));
        assertArrayEquals(new String[] {"MAINTENANCE", "ALL", "[s1-B]"}, tail(Community.notice("Tower B lift service")));

        // A resident of Tower A reads the board: the society's notice is there, Tower B's is not.
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000004", "Kiran Das")).setup().get();
        String noticeId = Community.notice("Water supply interrupted")[0];
        NoticeBoardActivity board = Community.openFromTile(home, "Notice board", NoticeBoardActivity.class);
        StubBackend.idleUntil(() -> Community.shows(board, "Water supply interrupted"));
        assertTrue(Community.shows(board, "1 unread"));
        assertFalse(Community.shows(board, "Tower B lift service"));

        board.findViewById(R.id.mnb_item_save).performClick();
        StubBackend.idleUntil(() -> Community.noticeReadAndSaved(noticeId, "9300000004")[1]);
        Community.clickableWithText(Community.laidOut(board), "Water supply interrupted").performClick();
        NoticeBoardDetailsActivity details = Resident.next(board, NoticeBoardDetailsActivity.class);
        StubBackend.idleUntil(() -> Community.noticeReadAndSaved(noticeId, "9300000004")[0]);
        assertTrue(Community.composeShows(details, "No water on Sunday from 10 to 2"));
        assertArrayEquals(new boolean[] {true, true}, Community.noticeReadAndSaved(noticeId, "9300000004"));
    }

    /**
     * A committee member follows a notification's link to post a notice, so the form opens before the admin screen
     * has fetched the notice types: the list of types fetches them itself and shows them.
     */
    @Test
    public void postNoticeLinkListsTheFetchedTypes() {
        // She joins the committee of her society and switches to that flat on the profile page.
        Resident.signUp("9300002632", "Rekha Joshi");
        HomeActivity home = Community.committeeHome("9300002632", "s1-B-201");

        new DeeplinkHandler(home, "admin_post_notice", new Intent()).routeDeeplink();
        AdminActivity admin = Resident.next(home, AdminActivity.class);
        StubBackend.idleUntil(() -> admin.findViewById(R.id.select_notice_type) != null && admin.findViewById(R.id.select_notice_type).isShown());
        choose(admin, R.id.select_notice_type, "Event");
        StubBackend.idleUntil(() -> "Event".equals(((HintSpinnerView) admin.findViewById(R.id.select_notice_type)).getText()));
    }

    /** Posts a notice for all residents, of the whole society or (block not null) of the block picked. */
    private static void postNotice(AdminActivity admin, String type, String title, String text, String block) {
        // The admin screen keeps the notice types and recipient types it fetched; the form reads them as it opens.
        StubBackend.idleUntil(() -> !PrefsManager.getInstance().getString(admin, "notice_type", "").isEmpty()
                && !PrefsManager.getInstance().getString(admin, "notice_recipient", "").isEmpty());
        OnScreen.tap(admin, "Post a notice");
        StubBackend.idleUntil(() -> admin.findViewById(R.id.select_notice_type) != null && admin.findViewById(R.id.select_notice_type).isShown());
        choose(admin, R.id.select_notice_type, type);
        choose(admin, R.id.select_recipient, "All Residents");
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(), "Continue") != null);
        View sheet = OnScreen.topWindow();
        if (block != null) {
            OnScreen.tap(sheet, "Selected blocks");
        }
        OnScreen.tap(sheet, "Continue");
        if (block != null) {
            Intent pick = Resident.started(admin);
            SelectApartmentActivity blocks = Robolectric.buildActivity(SelectApartmentActivity.class, pick).setup().get();
            StubBackend.idleUntil(() -> OnScreen.find(blocks, block) != null);
            OnScreen.tap(blocks, block);
            OnScreen.tap(blocks, "Done");
            Community.returnResult(admin, pick, blocks);
            StubBackend.idleUntil(() -> OnScreen.find(admin, "1 Block Selected") != null);
        }
        ((EditText) admin.findViewById(R.id.et_notice_title)).setText(title);
        ((EditText) admin.findViewById(R.id.et_notice_body)).setText(text);
        OnScreen.tap(admin, "Post");
        // The backend keeps the notice before its answer reaches the app, which then says so and closes the form.
        StubBackend.idleUntil(() -> Community.notice(title) != null && "Notice posted".equals(ShadowToast.getTextOfLatestToast()));
        StubBackend.idleUntil(() -> OnScreen.find(admin, "Post a notice") != null);
    }

    /** Taps the form's field and the choice in the list it opens. */
    private static void choose(AdminActivity admin, int field, String choice) {
        ((HintSpinnerView) admin.findViewById(field)).getTextInputEditText().performClick();
        StubBackend.idleUntil(() -> OnScreen.find(admin, choice) != null);
        OnScreen.tap(admin, choice);
    }

    /** A notice's type, recipients and blocks. */
    private static String[] tail(String[] notice) {
        return new String[] {notice[2], notice[3], notice[4]};
    }
}
