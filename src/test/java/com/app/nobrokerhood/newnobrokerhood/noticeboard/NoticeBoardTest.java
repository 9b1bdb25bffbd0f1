package com.app.nobrokerhood.newnobrokerhood.noticeboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.Community;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 4: the notice board tile lists the society's notices; one is saved and opened, which marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    @Test
    public void listsSavesAndOpensNotice() {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000004", "Kiran Das")).setup().get();
        String noticeId = Community.postedNotice("9300000004", "Water supply interrupted", "No water on Sunday from 10 to 2");
        NoticeBoardActivity board = Community.openFromTile(home, "Notice board", NoticeBoardActivity.class);
        StubBackend.idleUntil(() -> Community.shows(board, "Water supply interrupted"));
        assertTrue(Community.shows(board, "1 unread"));

        board.findViewById(R.id.mnb_item_save).performClick();
        StubBackend.idleUntil(() -> Community.noticeReadAndSaved(noticeId, "9300000004")[1]);
        Community.clickableWithText(Community.laidOut(board), "Water supply interrupted").performClick();
        NoticeBoardDetailsActivity details = Resident.next(board, NoticeBoardDetailsActivity.class);
        StubBackend.idleUntil(() -> Community.noticeReadAndSaved(noticeId, "9300000004")[0]);
        assertTrue(Community.composeShows(details, "No water on Sunday from 10 to 2"));
        assertArrayEquals(new boolean[] {true, true}, Community.noticeReadAndSaved(noticeId, "9300000004"));
    }
}
