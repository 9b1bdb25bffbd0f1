/*
 * Drives a helpdesk ticket's details screen, reached the way a resident gets there: home, the
 * Helpdesk tile, then the ticket's row in the list. openFromHelpdesk does this for every test.
 * Each test first creates a ticket on the stub backend with Community.raisedTicket, then checks
 * both the screen and the ticket the backend keeps. The tests cover commenting (an invalid
 * comment, then a valid one), opening each attached media item, closing a resolved ticket with a
 * rating and trimmed feedback, and the category carried in the work permit page's URL.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Job 2: a ticket's details from the helpdesk list: a reply joins its comments; its photo, voice note and video open;
 * its creator closes it once resolved, with a rating and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailsTest {

    @Test
    public void repliesAndOpensPhotoAndVoiceNote() throws InterruptedException {
        Intent homeIntent = Resident.signUp("9300000002", "Ravi Menon");
        String ticketId = Community.raisedTicket("9300000002", "PLUMBING", "Kitchen tap drips", false);
        TicketDetailsActivity details = openFromHelpdesk(homeIntent, ticketId);
        assertTrue(Community.shows(details, "Kitchen tap drips"));
        assertTrue(Community.shows(details, details.getString(R.string.ticket_no_comments)));

        EditText comment = details.findViewById(R.id.editText_comment_input);
        // A comment of punctuation only is refused with a toast.
        comment.setText("!!!");
        details.findViewById(R.id.sendButton).performClick();
        assertEquals(details.getString(R.string.help_desk_comment_invalid), ShadowToast.getTextOfLatestToast());
        comment.setText("The plumber can come at ten");
        // The send button ignores a second tap within 400 ms, so the test waits longer than that
        // before sending again.
        Thread.sleep(500); // the screen takes no second tap within 400 ms
        details.findViewById(R.id.sendButton).performClick();
        // The input clearing marks the send as done, before either the screen or the backend is
        // checked.
        StubBackend.idleUntil(() -> comment.getText().length() == 0);
        assertTrue(Community.shows(details, "The plumber can come at ten"));
        // The kept comments hold exactly this one entry, which shows the refused "!!!" was never
        // stored.
        assertEquals("[The plumber can come at ten]", Community.ticket(ticketId).comments.toString());

        RecyclerView media = details.findViewById(R.id.media_recycler);
        // Media positions 0, 1 and 2 are, in order, the photo, the voice note and the video.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        TicketImagesCarouselActivity photos = Resident.next(details, TicketImagesCarouselActivity.class);
        assertTrue(Community.shows(photos, "1"));
        media.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.voiceLayout).performClick();
        PlayIssueAudioActivity audio = Resident.next(details, PlayIssueAudioActivity.class);
        assertTrue(Community.shows(audio, audio.getString(R.string.issue_details)));
        // The third item may lie off screen; its view holder only exists after the scroll and a
        // layout pass.
        media.scrollToPosition(2);
        Community.laidOut(details);
        media.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.videoIcon).performClick();
        // nextShown returns the controller rather than the activity, so the test can drive the
        // player screen's lifecycle afterwards.
        ActivityController<ExoPlayerActivity> player = Resident.nextShown(details, ExoPlayerActivity.class);
        assertTrue(player.get().findViewById(R.id.playerView).isShown());
        player.get().findViewById(R.id.btn_close).performClick();
        assertTrue(player.get().isFinishing());
        // Ending the lifecycle here keeps the player from outliving the test.
        player.pause().stop().destroy(); // as Android ends a finished screen: its player is released
    }

    @Test
    public void closesResolvedTicketWithFeedback() {
        Intent homeIntent = Resident.signUp("9300002641", "Leela Bhat");
        String ticketId = Community.raisedTicket("9300002641", "ELECTRICAL", "Corridor light flickers", false);
        // The ticket is resolved on the backend before the screen opens, so the details screen
        // loads in its resolved state and offers the close.
        Community.resolved(ticketId);
        TicketDetailsActivity details = openFromHelpdesk(homeIntent, ticketId);

        // Maple Heights asks for closing feedback without requiring it: what she types goes with her rating.
        details.findViewById(R.id.button_resolve).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // rating_4 records a rating of 4, which is checked on the kept ticket.
        sheet.findViewById(R.id.rating_4).performClick();
        ((EditText) sheet.findViewById(R.id.feedbackEdit)).setText(" Fixed the same day ");
        sheet.findViewById(R.id.button_resolve).performClick();
        // The details screen finishing marks the close as complete on the backend side.
        StubBackend.idleUntil(details::isFinishing);
        Community.Ticket closed = Community.ticket(ticketId);
        assertEquals("CLOSED", closed.state);
        assertEquals(4, closed.rating);
        assertEquals("Fixed the same day", closed.feedback);
    }

    /** A work permit ticket without a sub-category opens its permit page with its category. */
    @Test
    public void opensWorkPermitWithItsCategory() {
        Intent homeIntent = Resident.signUp("9300002642", "Arun Pillai");
        String ticketId = Community.raisedTicket("9300002642", "WORK_PERMIT", "Kitchen renovation", false);
        TicketDetailsActivity details = openFromHelpdesk(homeIntent, ticketId);
        details.findViewById(R.id.work_permit_from).performClick();
        // Resident.started gives the Intent the permit tap started, and the permit page's address
        // arrives in its "url" extra.
        String url = Resident.started(details).getStringExtra("url");
        // Passing url as the message shows the whole address if the check fails.
        assertTrue(url, url.contains("category=WORK_PERMIT"));
    }

    /** The resident's home screen, its Helpdesk tile, and the ticket's row in the list: the ticket's details. */
    private static TicketDetailsActivity openFromHelpdesk(Intent homeIntent, String ticketId) {
        Activity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        NewComplaintsActivity list = Community.openFromTile(home, "Helpdesk", NewComplaintsActivity.class);
        // Each row shows the id hint string followed by the ticket id, so the row is found by that
        // combined text.
        String rowId = list.getString(R.string.txt_id_hint_) + ticketId;
        // laidOut runs a layout pass so the RecyclerView's rows exist to be searched, and the wait
        // repeats it until the ticket's row has loaded.
        StubBackend.idleUntil(() -> Community.clickableWithText(Community.laidOut(list), rowId) != null);
        // The row is looked up again because the wait only checked that it exists.
        Community.clickableWithText(Community.laidOut(list), rowId).performClick();
        return Resident.next(list, TicketDetailsActivity.class);
    }
}
