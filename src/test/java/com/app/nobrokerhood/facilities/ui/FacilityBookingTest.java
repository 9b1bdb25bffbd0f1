package com.app.nobrokerhood.facilities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.appcompat.app.AlertDialog;
import stubserver.MoneyBackend;
import stubserver.Neighbour;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Facilities: the amenities, one's details and its slots on a day, booking slots (one refused), my bookings, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FacilityBookingTest {

    @Test
    public void bookAndCancel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9200000005", "Asha Rao")).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Amenities"), home);
        FacilitiesActivity facilities = Resident.next(home, FacilitiesActivity.class);
        RecyclerView amenities = facilities.findViewById(R.id.rv_amenities);
        StubBackend.idleUntil(() -> Screens.row(amenities, "Tennis Court") != null);
        Screens.tap(Screens.row(amenities, "Tennis Court"));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.book_facility_button) != null);
        Screens.tap(facilities.findViewById(R.id.book_facility_button));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.fts_pick_date) != null);
        Screens.tap(facilities.findViewById(R.id.fts_pick_date));
        ShadowLooper.idleMainLooper();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup slots = facilities.findViewById(R.id.fts_slots_list);
        StubBackend.idleUntil(() -> slots.getChildCount() > 0);
        assertTrue(Screens.texts(slots).containsAll(List.of("07:00 - 08:00", "08:00 - 09:00")));

        // A neighbour takes 08:00 while the slots are on screen: that booking is refused.
        Neighbour.books("Tennis Court", tomorrow, "08:00");
        Screens.tap(slot(slots, "08:00 - 09:00"));
        StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This slot is fully booked", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(slot(slots, "07:00 - 08:00"));
        Screens.waitFor(() -> Screens.texts(facilities).containsAll(List.of("Booking Details", "Tennis Court", "Booked by Asha Rao")));

        facilities.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Screens.tap(facilities.findViewById(R.id.myBookingsTab));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.recycler_view_facility_bookings) != null);
        RecyclerView bookings = facilities.findViewById(R.id.recycler_view_facility_bookings);
        Screens.waitFor(() -> Screens.row(bookings, "Tennis Court") != null);
        Screens.row(bookings, "Tennis Court").findViewById(R.id.infoText1).performClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.actionButton_3));
        Screens.waitFor(() -> Screens.texts(bookings).contains("CANCELLED"));
        assertEquals(List.of("Tennis Court 07:00 CANCELLED"), MoneyBackend.bookings("9200000005"));
    }

    private static View slot(ViewGroup slots, String text) {
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (((TextView) slots.getChildAt(i)).getText().toString().equals(text)) return slots.getChildAt(i);
        }
        throw new AssertionError("No slot " + text);
    }
}
