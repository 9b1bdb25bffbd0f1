/*
 * Walks a resident through notifying the gate of a cab, a delivery and a visiting help, checking
 * what the stub backend keeps for the flat after each. The @Before hook and the test itself move
 * the JVM-wide default time zone so that the phone's local clock reads a chosen time whatever the
 * real UTC time is. The @After hook puts the zone back. A shared helper opens the Notify gate tile
 * and picks a visit kind and a company, and each scenario then fills that form and waits until the
 * screen finishes.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NotifyGateActivity;
import com.app.nobrokerhood.activities.NotifyGateOptionActivity;
import com.app.nobrokerhood.activities.NotifyGateSearchActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerActivity;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 2: a resident tells the gate of a cab (a short cab number refused first) and of a delivery (its company found by search). */
@RunWith(RobolectricTestRunner.class)
public class NotifyGateTest {

    /**
     * Saved before any test changes the default zone, because TimeZone.setDefault is global to the
     * JVM and would otherwise leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The phone's clock reads 23:30: a one-hour window from now ends on the next day. */
    @Before
    public void halfPastElevenOnThePhone() {
        // Minutes since midnight in UTC, from 0 to 1439.
        int now = ZonedDateTime.now(ZoneOffset.UTC).get(ChronoField.MINUTE_OF_DAY);
        // Picks the offset in minutes whose local time is 23:30 (1410 minutes). Adding 720 before
        // floorMod and subtracting it after keeps the offset between -12:00 and +11:59. For
        // example, at 10:00 UTC (now = 600) the sum is 1410 - 600 + 720 = 1530, floorMod gives 90,
        // and 90 - 720 = -630, so the offset is -10:30 and the local time is 23:30 of the day
        // before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((Math.floorMod(23 * 60 + 30 - now + 720, 24 * 60) - 720) * 60)));
    }

    /**
     * Runs even when the test fails, so the zone is always restored.
     */
    @After
    public void zoneBack() {
        // Restores the zone saved in the field.
        TimeZone.setDefault(zone);
    }

    /** Opens the Notify gate tile, then the kind of visit, and picks the company: the screen that notifies the gate. */
    private static NotifyGateOptionActivity option(HomeActivity home, String kind, String company) {
        NotifyGateActivity notify = Gate.openTile(home, "Notify gate", NotifyGateActivity.class);
        // Lets the Notify gate screen finish loading before its visit kinds are looked up by text.
        Gate.settle();
        ((View) Gate.textView(notify, kind, true).getParent()).performClick();
        // The visit kind opens the option form as a new activity, and this picks it up.
        NotifyGateOptionActivity option = Resident.next(notify, NotifyGateOptionActivity.class);
        Gate.settle();
        ((View) Gate.textView(option, company, true).getParent()).performClick();
        // The company is chosen on the returned form, so callers only fill in details and press
        // notify.
        return option;
    }

    @Test
    public void notifiesTheGateOfACabAndADelivery() {
        // Signs in this flat's resident. Later checks read what the backend keeps under the same
        // phone number.
        HomeActivity home = Gate.home("9100000002", "Omar Host");
        NotifyGateOptionActivity cab = option(home, "Cab", "Ola");
        EditText cabNumber = cab.findViewById(R.id.pin_hidden_edittext);
        // Two digits, fewer than the four the form asks for, so the notify press below is refused.
        cabNumber.setText("43");
        cab.findViewById(R.id.notifyGate).performClick();
        Gate.settle();
        assertEquals("Please enter the last four digits of the cab number", ShadowToast.getTextOfLatestToast());
        // The refused press must leave no Ola cab on the backend.
        assertTrue(Gate.kept("9100000002").stream().noneMatch(line -> line.startsWith("CAB Ola")));

        cabNumber.setText("4321");
        cab.findViewById(R.id.notifyGate).performClick();
        // A successful notify closes the form, so waiting for isFinishing waits for the request to
        // complete.
        StubBackend.idleUntil(cab::isFinishing);
        assertEquals("The gate has been notified", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(cab).getNextStartedActivity();
        assertNotNull("the visitors list opens", next);
        List<String> kept = Gate.kept("9100000002");
        // The kept line names the kind and company first and ends with the four digits entered.
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("CAB Ola") && line.endsWith("4321")));

        // The visitors list the app opens next shows the pre-approval banner.
        VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class, next).setup().get();
        Gate.settle();
        Intent banner = shadowOf(visitors).getNextStartedActivity();
        // Opening the visitors list immediately starts the banner screen.
        assertEquals(PreApprovalBannerActivity.class.getName(), banner.getComponent().getClassName());
        PreApprovalBannerActivity shown = Robolectric.buildActivity(PreApprovalBannerActivity.class, banner).setup().get();
        Gate.settle();
        assertNotNull(shown.getSupportFragmentManager().findFragmentByTag("BANNER_FRAGMENT"));
        // Its card is the cab just pre-approved, with its passcode.
        StubBackend.idleUntil(() -> Gate.shows(shown, "Ola (cab)"));
        assertTrue(Gate.shows(shown, "Pre-approved, passcode "));

        // Reuses the same home screen for a second notification, this time a delivery.
        NotifyGateOptionActivity delivery = option(home, "Delivery", "Swiggy");
        // A second company, found through the search of all the companies ("more").
        delivery.findViewById(R.id.linear_layout_more).performClick();
        Intent more = Resident.started(delivery);
        NotifyGateSearchActivity search = Robolectric.buildActivity(NotifyGateSearchActivity.class, more).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("zom", false);
        // The query "zom" filters Swiggy out of the search results.
        assertNull(Gate.textView(search, "Swiggy", true));
        ((View) Gate.textView(search, "Zomato", true).getParent()).performClick();
        // Picking a result closes the search screen.
        assertTrue(search.isFinishing());
        // Passes the search screen's result back to the delivery form, which the form would
        // otherwise never receive.
        Community.returnResult(delivery, more, search);
        delivery.findViewById(R.id.button_notify_gate).performClick();
        StubBackend.idleUntil(delivery::isFinishing);
        kept = Gate.kept("9100000002");
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("DELIVERY Zomato")));
        // Zomato replaced the Swiggy picked first, so only Zomato is sent.
        assertTrue(kept.toString(), kept.stream().noneMatch(line -> line.startsWith("DELIVERY Swiggy")));

        // The clock goes back to 22:10: a cab picked for 22:30 with the time picker ends at 00:30 of the next day, so the
        // backend, which refuses an end before the start, keeps it.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getRawOffset() / 1000 - 80 * 60)));
        // The zone was just moved back 80 minutes, from 23:30 to 22:10 local time.
        NotifyGateOptionActivity late = option(home, "Cab", "Uber");
        ((EditText) late.findViewById(R.id.pin_hidden_edittext)).setText("8765");
        late.findViewById(R.id.workTime).performClick();
        // Lets the time picker dialog show, so that getLatestDialog returns it.
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        // The positive button commits 22:30 as the start before notify is pressed. Without this
        // click the form would keep its default window.
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        late.findViewById(R.id.notifyGate).performClick();
        StubBackend.idleUntil(late::isFinishing);
        assertTrue(Gate.kept("9100000002").toString(), Gate.kept("9100000002").stream().anyMatch(line -> line.startsWith("CAB Uber") && line.endsWith("8765")));
    }

    /** A visiting help (Others, then Maid) on the one-hour window the form starts with, sent two minutes after it opened. */
    @Test
    public void preApprovesAVisitingHelpOnTheSlotFromNow() {
        HomeActivity home = Gate.home("9100000076", "Lata Menon");
        NotifyGateActivity notify = Gate.openTile(home, "Notify gate", NotifyGateActivity.class);
        Gate.settle();
        ((View) Gate.textView(notify, "Others", true).getParent()).performClick();
        // The Others kind shows a choice on screen instead of opening the form, so the looper runs
        // until that choice is visible.
        ShadowLooper.idleMainLooper();
        OnScreen.tap(OnScreen.topWindow(), "Maid");
        NotifyGateOptionActivity maid = Resident.next(notify, NotifyGateOptionActivity.class);
        Gate.settle();
        ((EditText) maid.findViewById(R.id.edit_text_name)).setText("Sunita");
        ((EditText) maid.findViewById(R.id.edit_text_number)).setText("9812300076");
        // getRawOffset is in milliseconds, so dividing by 1000 gives seconds. Adding 120 seconds
        // moves the local clock two minutes ahead of the window's start.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getRawOffset() / 1000 + 2 * 60)));
        maid.findViewById(R.id.button_notify).performClick();
        StubBackend.idleUntil(maid::isFinishing);
        assertTrue(Gate.kept("9100000076").toString(), Gate.kept("9100000076").stream().anyMatch(line -> line.startsWith("SERVICES Sunita")));
    }
}
