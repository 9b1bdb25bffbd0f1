package com.app.nobrokerhood.maintenance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.notifications.DeeplinkHandler;
import com.app.nobrokerhood.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.Robolectric;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utilities.RazorPaySdkActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.MoneyBackend;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/** Paying dues (a part of one invoice) and recharging the meter through the checkout, which answers unpaid; the app shows the failure. */
@RunWith(RobolectricTestRunner.class)
public class MaintenancePaymentTest {

    /**
     * Pays 120 of the Water charges invoice online; the checkout's unpaid answer must leave one
     * failed payment of that amount and both invoices still due.
     */
    @Test
    public void partPaymentEndsUnpaid() {
        // Each test here signs up a phone number that no other test in this class uses, and reads
        // the backend's lists by that number.
        MaintenanceActivity maintenance = MaintenanceDuesTest.openPayments("9200000002");
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        // Tapping the row selects that invoice as the one the payment is for.
        Screens.tap(Screens.row(invoices, "Water charges"));
        Screens.tap(maintenance.findViewById(R.id.make_payment));
        // The payment-mode sheet is a DialogFragment added under the tag "payment mode"; waiting
        // until it is found keeps the next line from casting a null fragment.
        StubBackend.idleUntil(() -> maintenance.getSupportFragmentManager().findFragmentByTag("payment mode") != null);
        // The sheet's views live in the dialog's own window, so they are looked up through
        // getDialog() and not through the activity.
        Dialog sheet = ((DialogFragment) maintenance.getSupportFragmentManager().findFragmentByTag("payment mode")).getDialog();
        // Partial payment is chosen before the amount is typed into the field that choice is for.
        Screens.tap(sheet.findViewById(R.id.rb_partial_payment));
        ((EditText) sheet.findViewById(R.id.et_partial_amount)).setText("120");
        Screens.tap(sheet.findViewById(R.id.btn_payment_mode_pay));

        // Resident.next hands back the activity started from the maintenance screen; the checkout
        // then answers on its own.
        RazorPaySdkActivity checkout = Resident.next(maintenance, RazorPaySdkActivity.class);
        // Only after the checkout has finished does the result reach the maintenance screen, so
        // the failure text is awaited after this.
        StubBackend.idleUntil(checkout::isFinishing);
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Failed"));
        // The typed 120 is recorded as a single payment of 120.0, made online and failed.
        assertEquals(List.of("FAILED 120.0 ONLINE"), MoneyBackend.payments("9200000002"));
        // Nothing was paid, so both invoices stay DUE.
        assertEquals(List.of("Maintenance charges DUE", "Water charges DUE"), MoneyBackend.invoices("9200000002"));
    }

    /** The recharge link opens the Recharge tab on the flat's prepaid meter; a recharge goes to the checkout and ends unpaid. */
    @Test
    public void meterRechargeEndsUnpaid() {
        // This test signs up and builds the home screen itself, since it enters by deeplink and
        // not through the Payments tile.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9200000008", "Kavita Nair")).setup().get();
        // Routing "maintenance/recharge" from the home screen starts the maintenance screen with
        // its Recharge tab selected, which the next lines check.
        new DeeplinkHandler(home, "maintenance/recharge", new Intent()).routeDeeplink();
        MaintenanceActivity maintenance = Resident.next(home, MaintenanceActivity.class);
        TabLayout tabs = maintenance.findViewById(R.id.tabsLayout);
        assertEquals("Recharge", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView meters = maintenance.findViewById(R.id.multi_meter_recycler);
        // The adapter is null until the meters have arrived, so it is checked first; the flat has
        // one meter, hence one row.
        StubBackend.idleUntil(() -> meters.getAdapter() != null && Screens.laidOut(meters).getChildCount() == 1);
        assertTrue(Screens.texts(meters).containsAll(List.of("Electricity meter", "EM-A-101")));

        // In the meter row, searchInput is the amount field and footnote is the recharge button;
        // both are read from the only row.
        EditText amount = meters.getChildAt(0).findViewById(R.id.searchInput);
        amount.setText("50");
        Screens.tap(meters.getChildAt(0).findViewById(R.id.footnote));
        // An amount of 50 is refused with a toast, and no checkout starts.
        assertEquals("Amount should be greater than 100 rupees", ShadowToast.getTextOfLatestToast());
        // The button takes no second tap within a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 500 is above the 100 minimum, so this tap goes on to the checkout.
        amount.setText("500");
        Screens.tap(meters.getChildAt(0).findViewById(R.id.footnote));
        RazorPaySdkActivity checkout = Resident.next(maintenance, RazorPaySdkActivity.class);
        StubBackend.idleUntil(checkout::isFinishing);
        // The failure text and the meter's kind both have to show before the backend's record is
        // read.
        StubBackend.idleUntil(() -> Screens.texts(maintenance).containsAll(List.of("Payment failed", "Failed", "Electricity")));
        // The recharge of 500 is recorded as one failed online payment of 500.0.
        assertEquals(List.of("FAILED 500.0 ONLINE"), MoneyBackend.payments("9200000008"));
    }

    /** After an invoice's details and back, the Recharge tab still takes a recharge to the checkout. */
    @Test
    public void meterRechargeAfterInvoiceDetails() {
        // Checks that visiting an invoice's details and coming back does not stop the Recharge tab
        // from reaching the checkout.
        MaintenanceActivity maintenance = MaintenanceDuesTest.openPayments("9200000011");
        RecyclerView invoices = maintenance.findViewById(R.id.rv_invoices);
        Screens.tap(Screens.row(invoices, "Maintenance charges").findViewById(R.id.details_link));
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Invoice no. MNT-1001"));
        // Back closes the invoice details and returns to the tabbed screen.
        maintenance.getOnBackPressedDispatcher().onBackPressed();
        // Idling lets the back navigation finish before the Recharge tab is selected.
        ShadowLooper.idleMainLooper();
        ((TabLayout) maintenance.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        RecyclerView meters = maintenance.findViewById(R.id.multi_meter_recycler);
        // As in the deeplink test, the meter list is ready once it has an adapter and one laid-out
        // row.
        StubBackend.idleUntil(() -> meters.getAdapter() != null && Screens.laidOut(meters).getChildCount() == 1);
        ((EditText) meters.getChildAt(0).findViewById(R.id.searchInput)).setText("500");
        Screens.tap(meters.getChildAt(0).findViewById(R.id.footnote));
        RazorPaySdkActivity checkout = Resident.next(maintenance, RazorPaySdkActivity.class);
        StubBackend.idleUntil(checkout::isFinishing);
        // The failure text shows that the checkout ran and answered unpaid.
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Payment failed"));
        // Exactly one failed payment of 500.0 is recorded for this resident.
        assertEquals(List.of("FAILED 500.0 ONLINE"), MoneyBackend.payments("9200000011"));
    }

    /** "I have paid" for one invoice with only a point typed as its amount: the screen asks for a valid amount. */
    @Test
    public void markPaidWithAPointForAmount() {
        // Marks one invoice as paid with "." as its amount, which must be rejected before anything
        // reaches the backend.
        MaintenanceActivity maintenance = MaintenanceDuesTest.openPayments("9200000012");
        Screens.tap(Screens.row(maintenance.findViewById(R.id.rv_invoices), "Water charges"));
        Screens.tap(maintenance.findViewById(R.id.ihavepaid));
        StubBackend.idleUntil(() -> maintenance.findViewById(R.id.mark_as_paid_button) != null);
        ((EditText) maintenance.findViewById(R.id.amount)).setText(".");
        ((EditText) maintenance.findViewById(R.id.reference)).setText("CHQ-4412");
        // A lone point does not count as an amount, so submitting shows a toast.
        Screens.tap(maintenance.findViewById(R.id.mark_as_paid_button));
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        // An empty list proves no payment was recorded.
        assertEquals(List.of(), MoneyBackend.payments("9200000012"));
    }

    /** "I have paid", Take Photo: once the camera is allowed, the camera opens. */
    @Test
    public void markPaidTakePhotoOpensCameraOnceAllowed() {
        // Take Photo asks for the camera permission first, and the camera starts only after it is
        // granted.
        MaintenanceActivity maintenance = MaintenanceDuesTest.openPayments("9200000013");
        Screens.tap(maintenance.findViewById(R.id.ihavepaid));
        StubBackend.idleUntil(() -> maintenance.findViewById(R.id.mark_as_paid_button) != null);
        // The attach button opens a list of choices; item 0 is Take Photo.
        Screens.tap(maintenance.findViewById(R.id.attach_button));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The app asks for the camera permission and nothing else.
        ShadowActivity.PermissionsRequest ask = shadowOf(maintenance).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(ask.requestedPermissions));
        // Granting it in the shadow application makes any later permission check by the app
        // succeed.
        shadowOf(maintenance.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer a permission request itself, so the test hands the granted
        // result back to the activity.
        maintenance.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // The camera is started for a result, so it shows up among the activities started for
        // result.
        Intent camera = shadowOf(maintenance).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    /** "I have paid": both invoices, by cheque on a date, with its number, bank and a photo of it; the history shows it. */
    @Test
    public void markPaidWithProofThenHistoryAndReceipt() throws Exception {
        // Marks both invoices as paid by cheque, with a date, number, bank detail and a photo,
        // then opens the entry in the transaction history.
        MaintenanceActivity maintenance = MaintenanceDuesTest.openPayments("9200000003");
        Screens.tap(maintenance.findViewById(R.id.ihavepaid));
        StubBackend.idleUntil(() -> maintenance.findViewById(R.id.mark_as_paid_button) != null);
        ((EditText) maintenance.findViewById(R.id.reference)).setText("CHQ-4411");
        ((EditText) maintenance.findViewById(R.id.detail)).setText("HDFC Bank, Baner");
        // Submitting before a payment mode is chosen shows the mode error instead of sending
        // anything.
        Screens.tap(maintenance.findViewById(R.id.mark_as_paid_button));
        assertTrue(maintenance.findViewById(R.id.mode_error).isShown());

        Screens.tap(maintenance.findViewById(R.id.mode));
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Cheque is found by its text, so the test does not depend on where it sits in the list;
        // if it were missing, getItem would fail past the end of the list.
        int cheque = 0;
        while (!"Cheque".equals(modes.getAdapter().getItem(cheque).toString())) {
            cheque++;
        }
        modes.performItemClick(null, cheque, cheque);
        assertEquals("Cheque", ((TextView) maintenance.findViewById(R.id.mode)).getText().toString());
        Screens.tap(maintenance.findViewById(R.id.date));
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is the twelfth month, which the recorded
        // payment shows as /12/.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Screens.tap(maintenance.findViewById(R.id.attach_button));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(maintenance).getNextStartedActivityForResult().intent;
        // A 40 by 30 JPEG is written to the app's files directory so there is a real file to send
        // back.
        File photo = new File(maintenance.getFilesDir(), "cheque.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo returns as a content URI from the app's FileProvider authority, as a picker
        // would return it.
        shadowOf(maintenance).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(maintenance, "com.app.nobrokerhood.provider", photo)));
        RecyclerView bills = maintenance.findViewById(R.id.bills);
        // The proof must finish uploading before the form is sent, so the test waits until its
        // row's progress bar is hidden.
        StubBackend.idleUntil(() -> Screens.laidOut(bills).getChildCount() == 1
                && !bills.getChildAt(0).findViewById(R.id.upload_progress_bar).isShown());
        Screens.tap(maintenance.findViewById(R.id.mark_as_paid_button));

        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Transactions History"));
        RecyclerView history = maintenance.findViewById(R.id.transactions_recycler_view);
        // The flat's history also holds the failed payment of the other test's resident of the flat.
        StubBackend.idleUntil(() -> Screens.row(history, "₹ 1,800.50") != null);
        // A payment marked as paid waits for approval, so its history row reads Processing.
        assertTrue(Screens.texts(Screens.row(history, "₹ 1,800.50")).contains("Processing"));
        Screens.tap(Screens.row(history, "₹ 1,800.50"));
        StubBackend.idleUntil(() -> Screens.texts(maintenance).contains("Payment Processing"));
        List<String> payments = MoneyBackend.payments("9200000003");
        // One payment is recorded, covering both invoices: 1,500.50 plus 300 makes 1800.5.
        assertEquals(1, payments.size());
        // The record holds the status, amount, mode, date, cheque number and bank detail, followed
        // by a list of the uploaded photo's URL.
        assertTrue(payments.get(0), payments.get(0).startsWith("PENDING_APPROVAL 1800.5 CHEQUE 05/12/2026 CHQ-4411 HDFC Bank, Baner [\"http"));
        // Both invoices move to pending approval as one.
        assertEquals(List.of("Maintenance charges PAYMENT_PENDING_APPROVAL", "Water charges PAYMENT_PENDING_APPROVAL"), MoneyBackend.invoices("9200000003"));
    }
}
