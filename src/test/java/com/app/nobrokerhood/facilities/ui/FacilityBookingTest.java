/*
 * Robolectric tests that drive the facilities screens against stub backends, from the Amenities
 * home tile through to bookings and subscriptions. Most tests start in openBooking, which signs up
 * a new resident, opens the chosen amenity and stops at its booking form; slotsOn then picks a day
 * and slot finds one slot by its text. Screens appear asynchronously, so each step waits through
 * StubBackend.idleUntil or Screens.waitFor before it reads or taps a view. Outcomes are checked on
 * screen and in MoneyBackend's per-phone records of bookings, invoices and payments.
 */
package com.app.nobrokerhood.facilities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.utilities.RazorPaySdkActivity;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import androidx.appcompat.app.AlertDialog;
import stubserver.MoneyBackend;
import stubserver.Neighbour;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Facilities: the amenities, one's details and its slots on a day, booking slots (one refused; a priced one leads to its unpaid payment), my bookings, cancelling, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class FacilityBookingTest {

    @Test
    public void bookAndCancel() {
        // Each test signs up under its own phone, so the per-phone lists asserted below contain
        // only that test's bookings and payments.
        FacilitiesActivity facilities = openBooking("9200000005", "Asha Rao", "Tennis Court");
        // Using tomorrow keeps both listed slots in the future whatever the time of day.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ViewGroup slots = slotsOn(facilities, tomorrow);
        assertTrue(Screens.texts(slots).containsAll(List.of("07:00 - 08:00", "08:00 - 09:00")));

        // A neighbour takes 08:00 while the slots are on screen: that booking is refused.
        Neighbour.books("Tennis Court", tomorrow, "08:00");
        // The neighbour booked after the slots were drawn, so 08:00 is still offered and the
        // refusal can only come back from the backend.
        Screens.tap(slot(slots, "08:00 - 09:00"));
        // The type and isShowing checks skip the date picker, which is also a dialog and may still
        // be the latest one.
        StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This slot is fully booked", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The alert is dismissed so that later getLatestDialog reads and taps do not land on it.
        ShadowDialog.getLatestDialog().dismiss();
        // This is a snapshot of the dues requests taken before the priced slot is tapped, and it
        // is compared against below.
        Set<Request<?>> earlier = MoneyBackend.duesRequests();
        Screens.tap(slot(slots, "07:00 - 08:00"));
        // The slot is priced: the booking's bill opens in the payments screen; the checkout leaves it unpaid.
        MaintenanceActivity payment = Resident.next(facilities, MaintenanceActivity.class);
        StubBackend.idleUntil(() -> Screens.texts(payment).containsAll(List.of("Tennis Court booking", "Amount payable ₹ 200")));
        payment.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView dues = payment.findViewById(R.id.rv_invoices);
        // The dues come again as the summary shows; a pick made before the last answer would be undone.
        StubBackend.idleUntil(() -> Screens.row(Screens.laidOut(dues), "Tennis Court booking") != null && earlier.containsAll(MoneyBackend.duesRequests()));
        Screens.tap(Screens.row(dues, "Tennis Court booking"));
        Screens.tap(payment.findViewById(R.id.make_payment));
        // The payment-mode sheet is a DialogFragment found by its tag; it is looked up only after
        // it has been attached.
        StubBackend.idleUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("payment mode") != null);
        Screens.tap(((DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("payment mode")).getDialog().findViewById(R.id.btn_payment_mode_pay));
        RazorPaySdkActivity checkout = Resident.next(payment, RazorPaySdkActivity.class);
        // The checkout screen finishes by itself. The payment screen then shows the attempt as
        // Failed.
        StubBackend.idleUntil(checkout::isFinishing);
        StubBackend.idleUntil(() -> Screens.texts(payment).contains("Failed"));
        // The checks expect a single failed online payment of 200. The booking's invoice stays
        // DUE, and the booking stays PAYMENT_PENDING.
        assertEquals(List.of("FAILED 200.0 ONLINE"), MoneyBackend.payments("9200000005"));
        assertTrue(MoneyBackend.invoices("9200000005").contains("Tennis Court booking DUE"));
        assertEquals(List.of("Tennis Court 07:00 PAYMENT_PENDING"), MoneyBackend.bookings("9200000005"));

        // Back in the facilities, the bookings list shows it waiting for its payment.
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.recycler_view_facility_bookings) != null);
        RecyclerView bookings = facilities.findViewById(R.id.recycler_view_facility_bookings);
        Screens.waitFor(() -> Screens.row(bookings, "Tennis Court") != null);
        assertTrue(Screens.texts(Screens.row(bookings, "Tennis Court")).contains("PAYMENT PENDING"));
        // The click goes straight to infoText1, and the main looper is then idled so the sheet it
        // opens is the latest dialog.
        Screens.row(bookings, "Tennis Court").findViewById(R.id.infoText1).performClick();
        ShadowLooper.idleMainLooper();
        // actionButton_3 on that sheet confirms the cancellation.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.actionButton_3));
        Screens.waitFor(() -> Screens.texts(bookings).contains("CANCELLED"));
        assertEquals(List.of("Tennis Court 07:00 CANCELLED"), MoneyBackend.bookings("9200000005"));
        // Its bill is withdrawn with it.
        assertFalse(MoneyBackend.invoices("9200000005").contains("Tennis Court booking DUE"));
    }

    /** A free slot booked with a guest shows the booking's status, with the guest invited; the booker cancels it there. */
    @Test
    public void freeSlotWithAGuest() {
        FacilitiesActivity facilities = openBooking("9200000009", "Rohan Kulkarni", "Clubhouse");
        ((EditText) facilities.findViewById(R.id.fts_user_name)).setText("Nikhil Bose");
        // The guest is added before the slot is picked. That is why the details count two people:
        // the booker and this guest.
        Screens.tap(facilities.findViewById(R.id.fts_add_user));
        Screens.tap(slot(slotsOn(facilities, LocalDate.now().plusDays(2)), "09:00 - 10:00"));
        Screens.waitFor(() -> Screens.texts(facilities).containsAll(List.of("Booking Details", "Clubhouse", "Booked by Rohan Kulkarni", "2 People", "Nikhil Bose", "Pending")));

        OnScreen.tap(facilities, "Cancel Booking");
        // The one-element array lets the lambda store the sheet it found, because a lambda can
        // capture only effectively final locals.
        Dialog[] shownSheet = new Dialog[1];
        // All shown dialogs are searched rather than only the latest one, and the sheet is the
        // showing dialog that has the titleText_8 view.
        StubBackend.idleUntil(() -> (shownSheet[0] = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.titleText_8) != null).findFirst().orElse(null)) != null);
        Dialog sheet = shownSheet[0];
        List<String> shown = OnScreen.texts(sheet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Are you sure you want to cancel this booking?", "Clubhouse", "Cancel booking")));
        // The question stands above the button, not over it.
        int[] question = new int[2];
        int[] button = new int[2];
        sheet.findViewById(R.id.titleText_8).getLocationInWindow(question);
        sheet.findViewById(R.id.actionButton_3).getLocationInWindow(button);
        assertTrue(question[1] < button[1]);
        Screens.tap(sheet.findViewById(R.id.actionButton_3));
        StubBackend.idleUntil(() -> "Booking cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Clubhouse 09:00 CANCELLED"), MoneyBackend.bookings("9200000009"));
        // The screen is left, and "Please wait" with it.
        StubBackend.idleUntil(() -> !Screens.texts(facilities).contains("Booking Details"));
        // Every dialog shown during the test is checked, so any "Please wait" still showing fails
        // the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && OnScreen.texts(dialog.getWindow().getDecorView()).contains("Please wait"));
        }
    }

    /** The bookings screen's Subscriptions page lists the flat's class subscriptions. */
    @Test
    public void subscriptionsPage() {
        String phone = "9233000001";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp(phone, "Farah Khan")).setup().get();
        // The subscription exists before the amenities open, so the first load of the
        // Subscriptions page already includes it.
        MoneyBackend.subscribesElsewhere(phone, "Morning Yoga");
        new CarouselHelper().startActivityByName(Tiles.activityOf("Amenities"), home);
        FacilitiesActivity facilities = Resident.next(home, FacilitiesActivity.class);
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.myBookingsTab) != null);
        Screens.tap(facilities.findViewById(R.id.myBookingsTab));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.tv_subscription_lbl) != null);
        Screens.tap(facilities.findViewById(R.id.tv_subscription_lbl));
        RecyclerView subscriptions = facilities.findViewById(R.id.fragment_my_subscriptions_v8);
        // The row label joins the place and the class name.
        StubBackend.idleUntil(() -> Screens.row(Screens.laidOut(subscriptions), "Clubhouse, Morning Yoga") != null);
        // The flat's other residents' subscriptions (some cancelled) are listed too.
        assertTrue(Screens.texts(subscriptions).contains("CONFIRMED"));
    }

    /** A new resident (phone, name) opens the facility's booking from the Amenities tile. */
    private static FacilitiesActivity openBooking(String phone, String name, String facility) {
        // Each step waits for the view that the previous tap brings up. The method returns once
        // the date field of the booking form exists.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp(phone, name)).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Amenities"), home);
        FacilitiesActivity facilities = Resident.next(home, FacilitiesActivity.class);
        RecyclerView amenities = facilities.findViewById(R.id.rv_amenities);
        StubBackend.idleUntil(() -> Screens.row(amenities, facility) != null);
        Screens.tap(Screens.row(amenities, facility));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.book_facility_button) != null);
        Screens.tap(facilities.findViewById(R.id.book_facility_button));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.fts_pick_date) != null);
        return facilities;
    }

    /** Picks the day; answers the list of its slots once they are in. */
    private static ViewGroup slotsOn(FacilitiesActivity facilities, LocalDate day) {
        Screens.tap(facilities.findViewById(R.id.fts_pick_date));
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, while getMonthValue runs from 1 to 12, so March (3) is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is fetched once and then watched, and it counts as loaded as soon as it has any
        // child.
        ViewGroup slots = facilities.findViewById(R.id.fts_slots_list);
        StubBackend.idleUntil(() -> slots.getChildCount() > 0);
        return slots;
    }

    /**
     * Each child's whole text is compared exactly and each child is cast to TextView. A missing
     * slot fails with its text rather than with a null tap.
     */
    private static View slot(ViewGroup slots, String text) {
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (((TextView) slots.getChildAt(i)).getText().toString().equals(text)) return slots.getChildAt(i);
        }
        throw new AssertionError("No slot " + text);
    }
}
