package com.app.nobrokerhood.maintenance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.approval.composables.CarouselHelper;
import com.android.volley.Request;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.MoneyBackend;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Maintenance: the Payments tile shows the flat's dues, their total first, an invoice's details and the ledger. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDuesTest {

    @Test
    public void duesInvoiceAndLedger() {
        MaintenanceActivity maintenance = openPayments("9200000001");
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        // The list is read laid out on a phone-sized screen: the tab strip above it leaves the test's small screen room for one row.
        List<String> texts = Screens.texts(Screens.laidOut(invoices));
        assertTrue(texts.toString(), texts.containsAll(List.of("Total dues", "₹ 1,800.50", "Maintenance charges", "Water charges")));
        assertTrue(Screens.texts(maintenance).contains("Pay 1800.5"));

        Screens.tap(Screens.row(invoices, "Maintenance charges").findViewById(R.id.details_link));
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Invoice no. MNT-1001"));
        assertTrue(Screens.texts(maintenance).contains("Amount payable ₹ 1,500.50"));

        // The ledger is a tab of the same screen.
        maintenance.getOnBackPressedDispatcher().onBackPressed();
        TabLayout tabs = maintenance.findViewById(R.id.tabsLayout);
        assertEquals(List.of("Summary", "Recharge", "Ledger"), Screens.texts(tabs));
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        RecyclerView entries = maintenance.findViewById(R.id.ledgerRecyclerView);
        StubBackend.idleUntil(() -> Screens.row(entries, "Maintenance charges of A-101") != null);
        assertTrue(Screens.texts(entries).containsAll(List.of("Opening balance", "Water charges of A-101", "₹ 300")));
        assertEquals("₹ 1,800.50", ((TextView) maintenance.findViewById(R.id.closingBalanceTextView)).getText().toString());
    }

    /** A new resident (phone) opens the Payments tile of the home screen; answers the screen once its dues are in. */
    static MaintenanceActivity openPayments(String phone) {
        // Robolectric drops the answers still on the main looper when a test ends: their requests stay open for good.
        Set<Request<?>> earlier = MoneyBackend.duesRequests();
        Intent homeIntent = Resident.signUp(phone, "Asha Rao");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Payments"), home);
        MaintenanceActivity maintenance = Resident.next(home, MaintenanceActivity.class);
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        StubBackend.idleUntil(() -> Screens.laidOut(invoices).getChildCount() == 4);
        // The summary asks for the dues on creation and again on resume; the later answer undoes a pick made before it.
        StubBackend.idleUntil(() -> earlier.containsAll(MoneyBackend.duesRequests()));
        return maintenance;
    }
}
