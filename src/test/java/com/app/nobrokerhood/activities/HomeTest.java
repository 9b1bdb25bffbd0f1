package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity;
import com.app.nobrokerhood.features.mysociety.ActivityMySociety;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 7: the home screen's grid tiles, floating menu, drawer, bottom tabs, carousel and discover cards open their features. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void gridTileOpensItsFeature() {
        HomeActivity home = home("9000000070", "Lata Nair");
        Screens.tap(home.getWindow().getDecorView(), "Visitors");
        assertEquals(VisitorsActivity.class.getName(), Resident.started(home).getComponent().getClassName());
    }

    @Test
    public void floatingMenuOpensItsItems() {
        HomeActivity home = home("9000000071", "Vikram Bose");
        home.findViewById(R.id.home_fab).performClick();
        StubBackend.idleUntil(() -> menu(home) != null && menu(home).getDialog() != null);
        Screens.tap(menu(home).getDialog().getWindow().getDecorView(), "Invite guest");
        assertEquals(InviteGuestActivity.class.getName(), Resident.started(home).getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = home("9000000072", "Rhea Kapoor");
        OnScreen.drawer(home, "Help and support");
        assertEquals(SupportActivity.class.getName(), Resident.started(home).getComponent().getClassName());
    }

    /**
     * The bottom bar's tabs: My society shows the society's page, whose "See all" and amenity cards open the facilities;
     * Profile opens the profile page (the flat's card: owner, residing), whose change-password and daily-help entries
     * open their screens and whose log-out entry starts the app afresh.
     */
    @Test
    public void tabsOpenMySocietyAndTheProfilePage() {
        HomeActivity home = home("9000000086", "Kiran Desai");
        OnScreen.tab(home, "My society");
        StubBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ENABLE_MY_SOCIETY") instanceof ActivityMySociety
                && OnScreen.texts(home.getSupportFragmentManager().findFragmentByTag("ENABLE_MY_SOCIETY").getView())
                        .containsAll(List.of(Resident.SOCIETY, "Clubhouse", "Tennis Court")));
        View society = home.getSupportFragmentManager().findFragmentByTag("ENABLE_MY_SOCIETY").getView();
        OnScreen.tap(society, "See all");
        assertEquals(FacilitiesActivity.class.getName(), Resident.started(home).getComponent().getClassName());
        OnScreen.tap(society, "Book");
        assertEquals(FacilitiesActivity.class.getName(), Resident.started(home).getComponent().getClassName());
        OnScreen.tab(home, "Profile");
        ProfileComposeActivity page = Resident.next(home, ProfileComposeActivity.class);
        StubBackend.idleUntil(() -> OnScreen.texts(page).containsAll(List.of("Kiran Desai", "Owner", "Residing", "Change password", "Daily help", "Logout")));
        OnScreen.tap(page, "Change password");
        assertEquals(OTPVerificationActivity.class.getName(), Resident.started(page).getComponent().getClassName());
        OnScreen.tap(page, "Daily help");
        assertEquals(MySolreMexActivity.class.getName(), Resident.started(page).getComponent().getClassName());
        OnScreen.tap(page, "Logout");
        assertEquals(DoorSplashScreen.class.getName(), Resident.started(page).getComponent().getClassName());
    }

    /** The society's discover cards come from the backend, each with its picture; a card opens its feature. */
    @Test
    public void discoverCardOpensItsFeature() {
        HomeActivity home = home("9000000073", "Arun Pillai");
        RecyclerView cards = home.getSupportFragmentManager().findFragmentByTag("HOME").getView().findViewById(R.id.recyclerView);
        StubBackend.idleUntil(() -> Screens.lay(cards) != null && cards.getChildCount() > 0
                && ((ImageView) ((ViewGroup) cards.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        cards.getChildAt(0).performClick();
        Intent opened = Resident.started(home);
        assertEquals(FacilitiesActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The home carousel's card comes from the backend: a new resident's bookings card is empty; its button opens the amenities. */
    @Test
    public void carouselCardOpensItsFeature() {
        HomeActivity home = home("9000000085", "Meera Iyer");
        StubBackend.idleUntil(() -> !Screens.texts(home.getWindow().getDecorView(), "No upcoming bookings").isEmpty());
        Screens.tap(home.getWindow().getDecorView(), "Book a facility");
        assertEquals(FacilitiesActivity.class.getName(), Resident.started(home).getComponent().getClassName());
    }

    /** A new resident's home screen, opened as sign-up opens it. */
    static HomeActivity home(String phone, String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp(phone, name)).setup().get();
        Screens.lay(home.getWindow().getDecorView());
        return home;
    }

    private static DialogFragment menu(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("HomeMenuDialogFragment");
    }
}
