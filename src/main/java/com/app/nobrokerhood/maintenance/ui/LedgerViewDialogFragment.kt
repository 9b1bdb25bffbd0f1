/*
 * Shows one ledger entry in a full-width dialog and lets the user download that entry's document
 * as a PDF. The entry arrives as a parcelable argument. onCreate reads the LedgerDetails and
 * builds the downloader. onViewCreated binds the views, fills them from the entry and attaches
 * this fragment to the downloader, and onDestroyView detaches it again. A tap on the download text
 * logs an analytics event and starts the download; below API 29 it first asks for write-storage
 * permission and retries once that is granted. The downloader answers through the
 * LedgerDownloadCallback methods, which toggle the progress bar, show a failure alert or open the
 * file in a PDF viewer.
 */
package com.app.nobrokerhood.maintenance.ui

import app.maintenance.adapters.MaintenanceLedgerAdapter
import analytics.AnalyticsTracker2
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.LedgerDetails
import app.documents.DocumentStorage
import app.payment.ReceiptDownloadPresenter
import app.payment.view.LedgerDownloadCallback
import app.payment.view.LedgerDownloader
import app.util.AmountFormatter
import app.util.DoorUtilities
import java.io.File

class LedgerViewDialogFragment : DialogFragment(), View.OnClickListener, LedgerDownloadCallback {
    private lateinit var invoiceNumberLabel: TextView
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var downloadFrameLayout: FrameLayout
    private lateinit var voucherNumberTextView: TextView
    private lateinit var voucherDateTextView: TextView
    private lateinit var referenceNumberTextView: TextView
    private lateinit var invoiceNumberTextView: TextView
    private lateinit var narrationTextView: TextView
    private lateinit var downloadTextView: TextView
    private lateinit var totalAmountTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var voucherNumberLinearLayout: View
    private lateinit var voucherDateLinearLayout: View
    private lateinit var invoiceNumberLinearLayout: View

    /**
     * Null when the fragment was built without the "ledger_details" argument. In that case the
     * entry's rows stay unbound and a download tap does nothing.
     */
    private var ledgerDetails: LedgerDetails? = null
    /**
     * Created in onCreate, attached to this fragment at the end of onViewCreated and detached in
     * onDestroyView.
     */
    private var ledgerDownloader: LedgerDownloader? = null


    /**
     * Downloads right away when writing is allowed, otherwise asks for permission.
     * onRequestPermissionsResult calls this again after a grant for the same request code.
     */
    private fun downloadLedger() {
        // Storage permission is only needed below Android 10
        if (Build.VERSION.SDK_INT >= 29 || DoorUtilities.hasPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // Without an entry nothing is requested, though the tap is still tracked.
            ledgerDetails?.let { ledgerDetails ->
                ledgerDownloader?.downloadReceipt(
                    ledgerDetails.voucher_name,
                    ledgerDetails.receipt_no,
                    ledgerDetails.url
                )
            }
        } else if (Build.VERSION.SDK_INT < 29) {
            // The answer arrives in onRequestPermissionsResult, matched by this request code.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                39305
            )
        }
    }

    /**
     * Writes into the lateinit views, so it must run after bindViews or it throws.
     */
    private fun bindLedgerDetails() {
        ledgerDetails?.let { ledgerDetails ->
            val date = MaintenanceLedgerAdapter.isoDateFormat.parse(ledgerDetails.tran_date)
            val formattedDate: String = MaintenanceLedgerAdapter.displayDateFormat.format(date)


            titleTextView.text = ledgerDetails.voucher_name

            // A dc of "C" in any case marks a credit, and any other value is treated as a debit.
            // For a credit, the voucher number and date rows are hidden, and the invoice row is
            // reused for the cheque number or hidden when there is none.
            if (ledgerDetails.dc.equals("C", ignoreCase = true)) {
                voucherNumberTextView.visibility = View.GONE
                voucherDateTextView.visibility = View.GONE
                voucherNumberLinearLayout.visibility = View.GONE
                voucherDateLinearLayout.visibility = View.GONE
                if (ledgerDetails.cheque_number != null) {
                    invoiceNumberTextView.text = ledgerDetails.cheque_number
                } else {
                    invoiceNumberLinearLayout.visibility = View.GONE
                }
                invoiceNumberLabel.text = "Cheque No"
            } else {
                // For a debit the rows show the voucher number, the tran_date reformatted from the
                // adapter's ISO pattern into its display pattern, and the bill id.
                voucherNumberTextView.text = ledgerDetails.voucher_no
                voucherDateTextView.text = formattedDate
                invoiceNumberTextView.text = ledgerDetails.bill_id
            }

            referenceNumberTextView.text = ledgerDetails.reference_no
            // A missing narration shows as empty text rather than "null".
            narrationTextView.setText(ledgerDetails.small_narration ?: "")

            // Same credit test as above: for example, a credit of 1500 shows the formatted amount
            // followed by "(Cr)", and a debit shows "(Dr)".
            if (ledgerDetails.dc.equals("C", ignoreCase = true)) {
                totalAmountTextView.text = AmountFormatter.format(ledgerDetails.amount.toFloat(), true) + "(Cr)"
            } else {
                totalAmountTextView.text = AmountFormatter.format(ledgerDetails.amount.toFloat(), true) + "(Dr)"
            }

            // Only an is_url of exactly "1" keeps the download area, so any other value, including
            // null, hides it.
            if (ledgerDetails.is_url != "1") {
                downloadFrameLayout.visibility = View.GONE
            }

        }
        // Sits outside the let, so it applies even without an entry. With the flag on, which
        // defaults to off, it hides the voucher number and invoice rows for credits and debits
        // alike, overriding what was set above.
        if (DoorUtilities.isFeatureEnabled("ENABLE_ERP_LINE_ITEM", false)) {
            voucherNumberLinearLayout.visibility = View.GONE
            invoiceNumberLinearLayout.visibility = View.GONE
        }

    }

    private fun bindViews(view: View) {
        // Each lookup ends in !!, so a layout lacking any of these ids fails here rather than
        // later.
        invoiceNumberLabel = view.findViewById(R.id.invoiceNumberLabel)!!

        downloadProgressBar = view.findViewById<ProgressBar>(R.id.downloadProgressBar)!!
        downloadFrameLayout = view.findViewById<FrameLayout>(R.id.downloadFrameLayout)!!
        voucherNumberTextView = view.findViewById<TextView>(R.id.voucherNumberTextView)!!
        voucherDateTextView = view.findViewById<TextView>(R.id.voucherDateTextView)!!
        referenceNumberTextView = view.findViewById<TextView>(R.id.referenceNumberTextView)!!
        invoiceNumberTextView = view.findViewById<TextView>(R.id.invoiceNumberTextView)!!
        narrationTextView = view.findViewById<TextView>(R.id.narrationTextView)!!
        downloadTextView = view.findViewById<TextView>(R.id.downloadTextView)!!
        totalAmountTextView = view.findViewById<TextView>(R.id.totalAmountTextView)!!
        titleTextView = view.findViewById<TextView>(R.id.titleTextView)!!

        voucherNumberLinearLayout = view.findViewById<View>(R.id.voucherNumberLinearLayout)!!
        voucherDateLinearLayout = view.findViewById<View>(R.id.voucherDateLinearLayout)!!
        invoiceNumberLinearLayout = view.findViewById<View>(R.id.invoiceNumberLinearLayout)!!

        // Download taps go through handleDownloadClick so that each one is tracked before
        // downloadLedger runs.
        downloadTextView.setOnClickListener {
            this.handleDownloadClick()
        }
    }

    private fun handleDownloadClick() {
        AnalyticsTracker2("Payment - Ledger View").trackEvent("LedgerDownloadButton")
        downloadLedger()
    }

    override fun showDownloadFailure() {
        DoorUtilities.getInstance().showUniqueAlert(
            getString(R.string.download_failure),
            getActivity()
        )
    }

    /**
     * Shares the file through the app's FileProvider authority with read permission granted to the
     * viewer. A null file or a detached fragment throws at the !!.
     */
    override fun openPdf(file: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val fileUri: Uri = FileProvider.getUriForFile(
            activity!!,
            "com.app.nobrokerhood.provider", file!!
        )
        intent.setDataAndType(fileUri, "application/pdf")
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Checking for a handler first avoids the exception startActivity raises when no app can
        // open PDFs; the user gets an alert instead.
        if (intent.resolveActivity(activity!!.getPackageManager()) != null) {
            startActivity(intent)
        } else {
            DoorUtilities.getInstance().showUniqueAlert(
                "PDF reader app not available",
                getActivity()
            )
        }
    }

    override fun hideProgress() {
        // Progress bar and download text swap visibility, so exactly one of them shows at a time.
        this.downloadProgressBar.visibility = View.GONE
        this.downloadTextView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        this.downloadProgressBar.visibility = View.VISIBLE
        this.downloadTextView.visibility = View.GONE
    }

    override fun onClick(view: View?) {
        // Only the close icon is given this listener, in onViewCreated; any other id is ignored.
        if (view?.getId() == R.id.closeImageView) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the entry stored by newInstance under the same key; it stays null if the key is
        // absent.
        ledgerDetails = arguments?.getParcelable<LedgerDetails>("ledger_details")

        ledgerDownloader = ReceiptDownloadPresenter(DocumentStorage(activity))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_maintenance_ledger_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here matches the attachView in onViewCreated, since the views bound there go
        // away with the view.
        ledgerDownloader?.detachView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 39305) {
            // An empty result array counts as a denial, just as a refusal does.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadLedger()
            } else {
                DoorUtilities.getInstance().showUniqueAlert("Permission denied", getActivity())
            }
        }
    }

    /**
     * The size is set here because the dialog's window exists by onStart: full width, with the
     * height following the content.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Order matters: views are bound before the close listener and the data are set, and the
     * downloader is attached last, once the views it toggles exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        view.findViewById<ImageView>(R.id.closeImageView)!!.setOnClickListener(this)
        bindLedgerDetails()
        ledgerDownloader?.attachView(this)
    }

    companion object {
        /**
         * Creates the fragment with the entry stored in its arguments, which onCreate reads back.
         */
        fun newInstance(ledgerDetails: LedgerDetails): LedgerViewDialogFragment {
            val args = Bundle()
            args.putParcelable("ledger_details", ledgerDetails)
            val fragment = LedgerViewDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
