package com.app.nobrokerhood.maintenance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.approval.composables.CarouselHelper;
import app.notifications.DeeplinkHandler;
import com.android.volley.Request;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.app.RequestManager;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;
import stubserver.Tiles;

/** Maintenance: the Payments tile shows the flat's dues, their total first, and an invoice's details. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDuesTest {

    @Test
    public void duesInvoiceAndLedger() {
        MaintenanceActivity maintenance = openPayments("9200000001");
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        List<String> texts = Screens.texts(maintenance);
        assertTrue(texts.toString(), texts.containsAll(List.of("Total dues", "₹ 1,800.50", "Maintenance charges", "Water charges", "Pay 1800.5")));

        Screens.tap(Screens.row(invoices, "Maintenance charges").findViewById(R.id.details_link));
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Invoice no. MNT-1001"));
        assertTrue(Screens.texts(maintenance).contains("Amount payable ₹ 1,500.50"));

        // The ledger opens from its link (a push or a page), routed as the home screen routes every deep link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        new DeeplinkHandler(home, "maintenance/ledger", new Intent()).routeDeeplink();
        MaintenanceActivity ledger = Resident.next(home, MaintenanceActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.ledgerRecyclerView);
        StubBackend.idleUntil(() -> Screens.row(entries, "Maintenance charges of A-101") != null);
        assertTrue(Screens.texts(entries).containsAll(List.of("Opening balance", "Water charges of A-101", "₹ 300")));
        assertEquals("₹ 1,800.50", ((TextView) ledger.findViewById(R.id.closingBalanceTextView)).getText().toString());
    }

    /** A new resident (phone) opens the Payments tile of the home screen; answers the screen once its dues are in. */
    static MaintenanceActivity openPayments(String phone) {
        // Robolectric drops the answers still on the main looper when a test ends: their requests stay open for good.
        Set<Request<?>> earlier = duesRequests();
        Intent homeIntent = Resident.signUp(phone, "Asha Rao");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        new CarouselHelper().startActivityByName(Tiles.activityOf("Payments"), home);
        MaintenanceActivity maintenance = Resident.next(home, MaintenanceActivity.class);
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        StubBackend.idleUntil(() -> Screens.laidOut(invoices).getChildCount() == 4);
        // The summary asks for the dues on creation and again on resume; the later answer undoes a pick made before it.
        StubBackend.idleUntil(() -> earlier.containsAll(duesRequests()));
        return maintenance;
    }

    /** The requests for the dues that are open (none is cancelled: the filter only collects them). */
    private static Set<Request<?>> duesRequests() {
        Set<Request<?>> open = new HashSet<>();
        if (RequestManager.requestQueue != null) {
            RequestManager.requestQueue.cancelAll(request -> request.getUrl().contains("maintenance/dues") && !open.add(request));
        }
        return open;
    }
}
