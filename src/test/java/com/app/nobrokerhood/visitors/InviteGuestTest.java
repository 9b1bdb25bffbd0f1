/*
 * Robolectric tests of inviting guests from the home screen's Invite guest tile. Each test fills
 * the name and number fields on InviteGuestActivity, adds guests and continues to
 * VisitorsActivity. It then checks what Gate.kept says the backend stored, along with what the
 * share-passcode screen or the expected list shows. pick drives the platform DatePickerDialog for
 * the long-visit date fields and answers the chosen day formatted as the field shows it.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.activities.SharePasscodeActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 1: a resident invites two guests from the home tile, and shares a guest's passcode with the visit's date. */
@RunWith(RobolectricTestRunner.class)
public class InviteGuestTest {

    @Test
    public void invitesTwoGuestsAndSharesThePasscode() {
        HomeActivity home = Gate.home("9100000001", "Nisha Host");
        InviteGuestActivity invite = Gate.openTile(home, "Invite guest", InviteGuestActivity.class);
        Gate.settle();
        EditText name = invite.findViewById(R.id.nameEditText);
        EditText number = invite.findViewById(R.id.numberEditText);

        name.setText("Asha Guest");
        // A five-digit number is refused, so the add below sets the field's error and leaves the
        // contact list empty.
        number.setText("91000");
        invite.findViewById(R.id.layout_add).performClick();
        assertEquals("Please enter a phone number", String.valueOf(number.getError()));
        assertTrue(invite.getContacts().isEmpty());

        // With a ten-digit number the first guest is added through layout_add; the second is added
        // through txt_InviteGuest, so both ways of adding are exercised.
        number.setText("9100000150");
        invite.findViewById(R.id.layout_add).performClick();
        name.setText("Ravi Guest");
        number.setText("9100000151");
        invite.findViewById(R.id.txt_InviteGuest).performClick();
        Gate.settle();
        assertEquals(2, invite.getContacts().size());

        // Continue sends both invites and moves on to the visitors list.
        invite.findViewById(R.id.button_continue).performClick();
        VisitorsActivity visitors = Resident.next(invite, VisitorsActivity.class);
        List<String> kept = Gate.kept("9100000001");
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("GUEST Asha Guest")));
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("GUEST Ravi Guest")));
        // The passcode the backend issued for the first guest, looked up by host phone and guest
        // name.
        String passcode = Gate.passcode("9100000001", "Asha Guest");
        assertNotNull(passcode);

        Gate.settle();
        ((View) Gate.textView(visitors, "Expected", true).getParent()).performClick();
        Gate.settle();
        TextView asha = Gate.textView(visitors, "Asha Guest", true);
        assertNotNull("the expected list shows the guest", asha);
        View row = asha;
        // Climbs from the name's TextView to the view placed directly in the RecyclerView, that is
        // the row, so the row's own share button is found.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btnSharePasscode).performClick();
        // The share tap starts SharePasscodeActivity; its Intent is taken from the shadow and used
        // to build the screen directly.
        Intent share = shadowOf(visitors).getNextStartedActivity();
        SharePasscodeActivity card = Robolectric.buildActivity(SharePasscodeActivity.class, share).setup().get();
        assertTrue(Gate.shows(card, passcode));
        // The visit defaults to today, so the card must show today's date in the dd MMM, yyyy
        // pattern for the default locale.
        String today = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date());
        assertTrue(Gate.shows(card, today));
        assertFalse(Gate.shows(card, "1970"));

        // Next time the guests wait in the frequent guests' strip, and a tap on a name picks that guest.
        InviteGuestActivity again = Gate.openTile(home, "Invite guest", InviteGuestActivity.class);
        // A fresh InviteGuestActivity is opened; a tap on the name in the frequent strip must make
        // that guest the first contact.
        StubBackend.idleUntil(() -> OnScreen.find(again, "Asha Guest") != null);
        OnScreen.tap(again, "Asha Guest");
        assertEquals("Asha Guest", again.getContacts().get(0).getName());
    }

    /** A single invited guest's share screen opens once, not again as the expected list's next page comes in. */
    @Test
    public void aSingleGuestsPasscodeIsOfferedOnce() {
        HomeActivity home = Gate.home("9100000011", "Kavya Host");
        InviteGuestActivity invite = Gate.openTile(home, "Invite guest", InviteGuestActivity.class);
        Gate.settle();
        ((EditText) invite.findViewById(R.id.nameEditText)).setText("Kiran Guest");
        ((EditText) invite.findViewById(R.id.numberEditText)).setText("9100000152");
        invite.findViewById(R.id.txt_InviteGuest).performClick();
        Gate.settle();
        invite.findViewById(R.id.button_continue).performClick();
        // Resident.started answers the Intent that opened the visitors list; its visitor_id extra
        // is the single invited guest's id.
        Intent opened = Resident.started(invite);
        // Guests invited after fill the expected list past its first page of five.
        List<String> guests = new ArrayList<>(List.of(opened.getStringExtra("visitor_id")));
        // Five more guests make six expected visits, one more than the first page of five, so a
        // second page has to load.
        for (int i = 1; i <= 5; i++) {
            // Appending i to the prefix gives the numbers 9100000161 through 9100000165.
            guests.add(Gate.invited("9100000011", "Later Guest " + i, "910000016" + i));
        }

        // The list opens the new guest's share screen by itself, and not again as its next page comes in.
        VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class, opened).setup().get();
        ((View) Gate.textView(visitors, "Expected", true).getParent()).performClick();
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        StubBackend.idleUntil(() -> {
            // Each poll scrolls far down to make the list load its next page, until the adapter
            // holds at least six rows.
            list.scrollBy(0, 100000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= 6;
        });
        Gate.settle();
        int shares = 0;
        // Drains every activity the list started and counts only the share screens; any other
        // started activity is skipped.
        for (Intent next; (next = shadowOf(visitors).getNextStartedActivity()) != null; ) {
            if (SharePasscodeActivity.class.getName().equals(next.getComponent().getClassName())) {
                shares++;
            }
        }
        // The guests come in through the gate, so the flat's (shared) expected list is as it was.
        guests.forEach(Gate::enters);
        // Exactly one share screen opened, even though a second page of the list arrived.
        assertEquals(1, shares);
    }

    /** A long visit's end date stays when the start is moved to a day before it, and the guest is invited. */
    @Test
    public void aLongVisitKeepsItsEndWhenItsStartMoves() {
        HomeActivity home = Gate.home("9100000012", "Meera Host");
        InviteGuestActivity invite = Gate.openTile(home, "Invite guest", InviteGuestActivity.class);
        Gate.settle();
        ((EditText) invite.findViewById(R.id.nameEditText)).setText("Long Guest");
        ((EditText) invite.findViewById(R.id.numberEditText)).setText("9100000153");
        invite.findViewById(R.id.txt_InviteGuest).performClick();
        Gate.settle();
        // Turning on long duration brings up the from and to date fields picked below.
        invite.findViewById(R.id.check_box_long_duration).performClick();
        pick(invite, R.id.linear_layout_from, 1);
        String end = pick(invite, R.id.linear_layout_to, 5);
        // From was tomorrow and To five days out; moving From to two days out, still before the
        // end, must leave To unchanged.
        pick(invite, R.id.linear_layout_from, 2);
        assertEquals(end, ((TextView) invite.findViewById(R.id.text_view_to)).getText().toString());

        invite.findViewById(R.id.button_continue).performClick();
        Resident.next(invite, VisitorsActivity.class);
        assertTrue(Gate.kept("9100000012").stream().anyMatch(line -> line.startsWith("GUEST Long Guest")));
    }

    /** Taps the date field and picks the day that many days from today; answers it as the field shows it. */
    private static String pick(InviteGuestActivity invite, int field, int days) {
        // The day is computed from the device clock, so the test always picks dates relative to
        // today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        invite.findViewById(field).performClick();
        // Runs the work posted by the click, so the dialog exists before it is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same as Calendar.MONTH, so the values pass
        // straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the activity's listener, and idling the looper
        // afterwards lets the field update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Uses the default locale: a two-digit day, the short month name, a comma and a four-digit
        // year, matching the text the field is compared with.
        return new SimpleDateFormat("dd MMM, yyyy").format(day.getTime());
    }
}
