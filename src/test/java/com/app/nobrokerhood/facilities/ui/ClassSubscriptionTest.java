package com.app.nobrokerhood.facilities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.MoneyBackend;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Classes: the society's classes with their schedules and details (with their Subscribe and Unsubscribe buttons), subscribing (after once changing one's mind), My bookings, unsubscribing, a refused subscription. */
@RunWith(RobolectricTestRunner.class)
public class ClassSubscriptionTest {

    private static final String PHONE = "9200000006";

    @Test
    public void subscribeAndUnsubscribe() {
        FacilitiesActivity facilities = openClasses(PHONE, "Kiran Shah");
        RecyclerView classes = facilities.findViewById(R.id.recyclerView);
        List<String> row = Screens.texts(Screens.row(classes, "Morning Yoga"));
        assertTrue(row.toString(), row.containsAll(List.of("MON,WED,FRI", "Meera", "06:00 - 07:00", " + 2 more", "Subscribe")));

        // Changing one's mind at the confirmation sends nothing.
        Screens.tap(Screens.row(classes, "Morning Yoga").findViewById(R.id.class_book_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to subscribe?", text(confirm, R.id.message));
        Screens.tap(confirm.findViewById(R.id.cancel_button));
        assertEquals(List.of(), MoneyBackend.bookings(PHONE));

        Screens.tap(Screens.row(classes, "Morning Yoga").findViewById(R.id.class_book_button));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Screens.waitFor(() -> "Class Subscribed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor(() -> Screens.texts(facilities).containsAll(List.of("Morning Yoga", "Meera")));
        assertEquals(List.of("Morning Yoga 06:00 CONFIRMED"), MoneyBackend.bookings(PHONE));

        facilities.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ((TabLayout) facilities.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView list = facilities.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> Screens.row(Screens.laidOut(list), "Morning Yoga") != null
                && Screens.texts(Screens.row(list, "Morning Yoga")).contains("Subscribed"));
        // The class's own screen now offers to unsubscribe.
        Screens.tap(Screens.row(list, "Morning Yoga"));
        Screens.waitFor(() -> facilities.findViewById(R.id.class_details_unsubscribe_button) != null
                && facilities.findViewById(R.id.class_details_unsubscribe_button).isShown());
        assertEquals("Unsubscribe", ((TextView) facilities.findViewById(R.id.class_details_unsubscribe_button)).getText().toString());
        facilities.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Screens.tap(Screens.row(list, "Morning Yoga").findViewById(R.id.classes_subscribed));
        assertEquals("Are you sure you want to unsubscribe?", text(ShadowDialog.getLatestDialog(), R.id.message));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Screens.waitFor(() -> Screens.row(Screens.laidOut(list), "Morning Yoga") != null
                && Screens.texts(Screens.row(list, "Morning Yoga")).contains("Subscribe"));
        assertEquals(List.of("Morning Yoga 06:00 CANCELLED"), MoneyBackend.bookings(PHONE));
    }

    /** A class's row opens its details: when and where it runs, its rules and its Subscribe button. */
    @Test
    public void classDetails() {
        FacilitiesActivity facilities = openClasses("9233000002", "Ishaan Verma");
        Screens.tap(Screens.row(facilities.findViewById(R.id.recyclerView), "Morning Yoga"));
        Screens.waitFor(() -> Screens.texts(facilities).containsAll(List.of(
                "MON,WED,FRI, 06:00 to 07:00 at Clubhouse with Meera", "One subscription a resident, for the term")));
        TextView subscribe = facilities.findViewById(R.id.class_details_subscribe_button);
        assertTrue(subscribe.isShown());
        assertEquals("Subscribe", subscribe.getText().toString());
    }

    /** Once subscribed, the done screen leads to My bookings, which lists the class under its header until the end of its term, and unsubscribes from it. */
    @Test
    public void myBookingsListsTheSubscription() throws InterruptedException {
        String phone = "9233000003";
        FacilitiesActivity facilities = openClasses(phone, "Tara Menon");
        Screens.tap(Screens.row(facilities.findViewById(R.id.recyclerView), "Morning Yoga").findViewById(R.id.class_book_button));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Screens.waitFor(() -> Screens.texts(facilities).containsAll(List.of("Morning Yoga", "My bookings", "Unsubscribe")));
        String term = ((TextView) facilities.findViewById(R.id.class_done_bookingDates)).getText().toString();

        Screens.tap(facilities.findViewById(R.id.class_done_my_bookings_button));
        StubBackend.idleUntil(() -> facilities.findViewById(R.id.recycler_view) != null);
        RecyclerView bookings = facilities.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Screens.row(Screens.laidOut(bookings), "Morning Yoga") != null);
        assertEquals("Active Classes", ((TextView) Screens.laidOut(bookings).getChildAt(0)).getText().toString());
        assertEquals(List.of("Morning Yoga 06:00 CONFIRMED"), MoneyBackend.bookings(phone));
        // Its Unsubscribe asks first, showing the subscription kept until the class's term ends.
        Screens.tap(Screens.row(bookings, "Morning Yoga").findViewById(R.id.subtitleText_4));
        String dates = text(ShadowDialog.getLatestDialog(), R.id.dates);
        assertTrue(dates + " / " + term, dates.endsWith(term.substring(term.indexOf(" - "))));

        // Confirming cancels it. The screen is held until the backend has cancelled and the loading signals have met
        // (the screen gets only their last, false); then the list drops the class.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        for (int i = 0; i < 1000 && !MoneyBackend.bookings(phone).equals(List.of("Morning Yoga 06:00 CANCELLED")); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(500);
        Screens.waitFor(() -> Screens.row(Screens.laidOut(bookings), "Morning Yoga") == null);
        assertEquals(List.of("Morning Yoga 06:00 CANCELLED"), MoneyBackend.bookings(phone));
    }

    /** A subscription made from another phone while the list was open: the backend refuses the second one and says why. */
    @Test
    public void subscribingTwiceIsRefused() {
        String phone = "9200000007";
        RecyclerView classes = openClasses(phone, "Neha Joshi").findViewById(R.id.recyclerView);

        MoneyBackend.subscribesElsewhere(phone, "Morning Yoga");
        Screens.tap(Screens.row(classes, "Morning Yoga").findViewById(R.id.class_book_button));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Screens.waitFor(() -> "Already subscribed to Morning Yoga".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Morning Yoga 06:00 CONFIRMED"), MoneyBackend.bookings(phone));
    }

    /** Signs a resident up, opens the amenities from the home tile and their classes tab; waits for Morning Yoga's row. */
    private static FacilitiesActivity openClasses(String phone, String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp(phone, name)).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Amenities"), home);
        FacilitiesActivity facilities = Resident.next(home, FacilitiesActivity.class);
        TabLayout tabs = facilities.findViewById(R.id.tabLayout);
        StubBackend.idleUntil(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView classes = facilities.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> Screens.row(Screens.laidOut(classes), "Morning Yoga") != null);
        return facilities;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
