package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.Gate;
import stubserver.MoneyBackend;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Daily-help services: my services, add a help (not one already on the flat, but one removed from it), its profile with its attendance and rating, pay one by UPI (which ends unpaid), and the payments made to it. */
@RunWith(RobolectricTestRunner.class)
public class DailyHelpServicesTest {

    @Test
    public void addAHelpAndPayThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9200000004", "Asha Rao")).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Daily help"), home);
        MySolreMexActivity services = Resident.next(home, MySolreMexActivity.class);
        RecyclerView helps = services.findViewById(R.id.myServicesList);
        StubBackend.idleUntil(() -> Screens.row(helps, "Lakshmi") != null);
        assertNull(Screens.row(helps, "Ravi"));

        addRavi(services, drivers(services));
        // Offered again, Ravi is already on the flat: nothing is added.
        RecyclerView offered = drivers(services).findViewById(R.id.recyclerView);
        assertTrue(Screens.texts(Screens.row(offered, "Ravi")).contains("Already Added"));
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.row(offered, "Ravi").findViewById(R.id.addToFlatButton).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Removed from the flat, Ravi is offered again and added back.
        Screens.row(helps, "Ravi").findViewById(R.id.DailyHelperMore).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = OnScreen.first(OnScreen.topWindow(), ListView.class);
        menu.performItemClick(OnScreen.find(menu, "Remove from flat"), 0, 0);
        StubBackend.idleUntil(() -> Screens.row(helps, "Ravi") == null);
        AddSolreMexActivity again = drivers(services);
        assertTrue(Screens.texts(Screens.row(again.findViewById(R.id.recyclerView), "Ravi")).contains("Add to My Flat"));
        addRavi(services, again);

        // The gate marked Ravi in today (s1-h3: Ravi of the sign-up society).
        LocalDate today = LocalDate.now();
        Gate.mark("s1-h3", today.getDayOfMonth() + "/" + today.getMonthValue() + "/" + today.getYear(), "PRESENT");
        Screens.row(helps, "Ravi").findViewById(R.id.profile_layout).performClick();
        ProfileActivity profile = Resident.next(services, ProfileActivity.class);
        // The profile shows the help's type and tabs; the Attendance tab marks today present, and today's entry when tapped.
        assertTrue(Screens.texts(profile).containsAll(List.of("DRIVER", "Attendance", "Reviews")));
        String day = String.valueOf(today.getDayOfMonth());
        int presentToday = ((GradientDrawable) profile.getDrawable(R.drawable.attendance_present_today_bg)).getColor().getDefaultColor();
        StubBackend.idleUntil(() -> OnScreen.find(profile, day) != null && OnScreen.find(profile, day).getBackground() instanceof GradientDrawable
                && ((GradientDrawable) OnScreen.find(profile, day).getBackground()).getColor().getDefaultColor() == presentToday);
        Screens.tap(OnScreen.find(profile, day));
        StubBackend.idleUntil(() -> OnScreen.windows().stream().anyMatch(window -> OnScreen.texts(window).contains("PRESENT")));
        // The resident rates them from the Reviews tab, which lists it.
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView reviews = profile.findViewById(R.id.rv_review);
        StubBackend.idleUntil(() -> profile.findViewById(R.id.ll_no_review).isShown());
        Screens.tap(profile.findViewById(R.id.rl_add_ratings));
        ((RatingBar) profile.findViewById(R.id.userRating)).setRating(4);
        ((EditText) profile.findViewById(R.id.rating_edrev)).setText("Always on time");
        Screens.tap(profile.findViewById(R.id.submitbtn));
        StubBackend.idleUntil(() -> Screens.row(Screens.laidOut(reviews), "Always on time") != null);
        assertTrue(Screens.texts(Screens.row(reviews, "Always on time")).contains("Asha Rao"));
        assertEquals(4f, ((RatingBar) profile.findViewById(R.id.rating)).getRating(), 0f);
        // openPayment starts the payment screen, then loads an animation by a number that this build's aapt can give
        // only to an attr (README, "Numbers that the code gives..."): the tap ends in that error after the start.
        assertThrows(Resources.NotFoundException.class, () -> Screens.tap(profile.findViewById(R.id.payLayout)));
        SolreMexPaymentActivity pay = Resident.next(profile, SolreMexPaymentActivity.class);
        Screens.tap(pay.findViewById(R.id.actionButton));
        assertEquals("Amount required", ((TextInputLayout) pay.findViewById(R.id.text_amount_layout)).getError().toString());
        // A lone decimal point or a zero with decimals is no amount: the screen says so.
        for (String zero : new String[] {".", "0.00"}) {
            ((EditText) pay.findViewById(R.id.text_amount_edit_text)).setText(zero);
            Screens.tap(pay.findViewById(R.id.actionButton));
            assertEquals("Amount cannot be zero", ((TextInputLayout) pay.findViewById(R.id.text_amount_layout)).getError().toString());
        }
        ((EditText) pay.findViewById(R.id.text_amount_edit_text)).setText("1500");
        ((HintSpinnerView) pay.findViewById(R.id.spinner_view_select_reason)).getTextInputEditText().performClick();
        RecyclerView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        Screens.row(reasons, "Salary").findViewById(R.id.text).performClick();
        ((EditText) pay.findViewById(R.id.text_comments_edit_text)).setText("December");
        Screens.tap(pay.findViewById(R.id.actionButton));
        StubBackend.idleUntil(() -> pay.findViewById(R.id.edit_upi_id) != null);
        ((EditText) pay.findViewById(R.id.edit_upi_id)).setText("asha@okhdfc");
        Screens.tap(pay.findViewById(R.id.pay_button));

        // The UPI app opens; the resident backs out of it, so nothing is paid.
        ShadowActivity.IntentForResult[] upiApp = new ShadowActivity.IntentForResult[1];
        StubBackend.idleUntil(() -> (upiApp[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && upiApp[0].intent.getData() != null && "upi".equals(upiApp[0].intent.getData().getScheme()));
        shadowOf(pay).receiveResult(upiApp[0].intent, Activity.RESULT_CANCELED, null);
        StubBackend.idleUntil(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("FAILED UPI 1500 Salary - December asha@okhdfc"), MoneyBackend.helpPayments("9200000004"));

        pay.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Screens.tap(pay.findViewById(R.id.ll_view_transaction));
        ServiceTransactionHistoryActivity history = Resident.next(pay, ServiceTransactionHistoryActivity.class);
        RecyclerView payments = history.findViewById(R.id.rvPastPayments);
        StubBackend.idleUntil(() -> Screens.laidOut(payments).getChildCount() == 1);
        assertTrue(Screens.texts(payments).containsAll(List.of("₹ 1,500", "Failed", "Salary - December")));
    }

    /** Adds Ravi to the flat from the add-help list, and waits for the services screen to list him. */
    private static void addRavi(MySolreMexActivity services, AddSolreMexActivity add) {
        Screens.row(add.findViewById(R.id.recyclerView), "Ravi").findViewById(R.id.addToFlatButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.idleUntil(add::isFinishing);
        shadowOf(services).receiveResult(shadowOf(services).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        services.onResume();
        StubBackend.idleUntil(() -> Screens.row(services.findViewById(R.id.myServicesList), "Ravi") != null);
    }

    /** Opens the add-help list of drivers from the services screen's add icon; answers it once Ravi is listed. */
    private static AddSolreMexActivity drivers(MySolreMexActivity services) {
        Screens.tap(services.findViewById(R.id.toolbarAddIcon));
        StubBackend.idleUntil(() -> services.getSupportFragmentManager().findFragmentByTag("AddNewHelpDialogFragment") != null);
        DialogFragment kinds = (DialogFragment) services.getSupportFragmentManager().findFragmentByTag("AddNewHelpDialogFragment");
        Screens.row(kinds.getDialog().findViewById(R.id.rv_add_resident_helper), "Driver").performClick();
        AddSolreMexActivity add = Resident.next(services, AddSolreMexActivity.class);
        RecyclerView drivers = add.findViewById(R.id.recyclerView);
        StubBackend.idleUntil(() -> Screens.row(drivers, "Ravi") != null);
        return add;
    }
}
