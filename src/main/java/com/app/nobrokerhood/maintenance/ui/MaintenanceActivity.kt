package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.SocietyFeatureEnum

/**
 * Maintenance dues and payments: hosts MaintenancePaymentFragment for the screen the extras ask for
 * ("extra-screen", with "title", "feature_name", "invoice_id", "receipt_id", "societyId",
 * "apartmentId", "fromBooking"), and the transaction history on request. The society and flat
 * default to the ones in use.
 */
class MaintenanceActivity : MaintenanceActivityBase() {

    /** Set by the payment-method screen; the summary reloads its invoices with it once. */
    @JvmField
    var paymentEnabled: Boolean = false

    override fun getActivityName(): String = "MaintenanceActivity"

    override fun getLayoutResourceId(): Int = R.layout.activity_maintenance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = DoorUtilities.getInstance2()
        // The summary, mark-as-paid and history screens read the flat from this intent, which a
        // home tile opens without it.
        if (!intent.hasExtra("societyId")) intent.putExtra("societyId", helper.getSocietyId(this))
        if (!intent.hasExtra("apartmentId")) intent.putExtra("apartmentId", helper.selectedApartment?.id.orEmpty())
        if (savedInstanceState != null) return
        val featureName = intent.getStringExtra("feature_name") ?: "Payments"
        val fragment = MaintenancePaymentFragment.create(
            title = intent.getStringExtra("title") ?: "Payments",
            // feature_name picks the tab to open; the Ledger tab is always there, the Recharge tab where the
            // society has prepaid meters.
            ledgerEnabled = true,
            meterEnabled = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.prepaid_meter.name, false),
            tabTitle = featureName,
            invoiceId = intent.getStringExtra("invoice_id"),
            societyId = intent.getStringExtra("societyId") ?: helper.getSocietyId(this),
            apartmentId = intent.getStringExtra("apartmentId") ?: helper.selectedApartment?.id.orEmpty(),
            selectedInvoice = null,
            receiptId = intent.getStringExtra("receipt_id"),
            extraScreen = intent.getStringExtra("extra-screen"),
            fromBooking = intent.getBooleanExtra("fromBooking", false)
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /** Shows the list of past transactions over the current screen; back returns to it. */
    fun showTransactionList() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, TransactionsHistoryFragment())
            .addToBackStack(TransactionsHistoryFragment::class.java.simpleName)
            .commit()
    }
}
