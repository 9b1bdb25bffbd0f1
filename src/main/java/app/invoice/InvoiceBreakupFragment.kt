/*
 * Shows one invoice's charge breakup and lets the user go back, open a payment screen, or download
 * the invoice PDF. The invoice and a line-item flag live in the fragment arguments. When the flag
 * is set, only the first line item is shown and charged; otherwise the whole invoice is.
 * onCreateView inflates the binding and copies the invoice into the view model. onViewCreated then
 * fills the views, wires the clicks and starts observing. A download goes through the view model,
 * whose pdfResponse LiveData brings back the body; it is written to a file and opened in a PDF
 * viewer.
 */
package app.invoice

import retrofit2.Response
import app.databinding.AmenitySubscriptionsBinding
import app.documents.DocumentStorage
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodFragment
import com.app.nobrokerhood.features.maintenance.models.ViewInvoiceBreakupViewModel
import com.app.nobrokerhood.models.Invoice
import com.app.nobrokerhood.models.InvoiceLineItem
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import okhttp3.ResponseBody
import app.util.AmountFormatter
import util.AppLogger
import util.DateFormatter
import app.util.DoorUtilities
import java.io.FileOutputStream
import java.io.IOException

/**
 * The no-argument constructor lets the system recreate the fragment. All state except the binding
 * is read back from the arguments or the view model.
 */
class InvoiceBreakupFragment() :
    ObserveAsEventsKt() {

    /** Keeps the invoice and mode in the fragment's arguments, so they are kept if the system recreates it. */
    constructor(invoice: Invoice, lineItemMode: Boolean) : this() {
        arguments = Bundle().apply {
            putParcelable("invoice", invoice)
            putBoolean("lineItemMode", lineItemMode)
        }
    }

    /**
     * Re-read from the arguments on every access. It throws if the arguments or the "invoice"
     * entry are missing, so the fragment must be built through the two-argument constructor.
     */
    val invoice: Invoice get() = BundleCompat.getParcelable(requireArguments(), "invoice", Invoice::class.java)!!
    /**
     * Bundle.getBoolean gives false when the key is absent, which falls back to whole-invoice
     * mode.
     */
    private val lineItemMode: Boolean get() = requireArguments().getBoolean("lineItemMode")
    /**
     * Assigned in onCreateView. Every other method dereferences it with !!, so they may run only
     * while the view exists.
     */
    private var binding: AmenitySubscriptionsBinding? = null
    /**
     * Scoped to this fragment, so it outlives configuration changes while the binding does not.
     */
    private val viewModel by viewModels<ViewInvoiceBreakupViewModel>()

    override fun getFragmentName(): String {
        return "ViewInvoiceBreakupFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent view, so the fragment manager attaches the returned root itself.
        binding = AmenitySubscriptionsBinding.inflate(inflater)
        // The invoice must reach the view model before onViewCreated, because bindInvoiceDetails
        // reads the invoice number back through viewModel.invoice.
        viewModel.invoice = invoice
        return binding!!.root

    }

    /**
     * The details are bound before the observers start, so observer callbacks find the lists and
     * texts already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindInvoiceDetails()
        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Once shown, the message is reset to null so a re-delivered value does not raise the same
        // alert again. The null check keeps the reset itself from showing anything.
        viewModel.errorMessage.observe(viewLifecycleOwner, { message ->
            if (message != null) {
                DoorUtilities.getInstance2().showUniqueAlert(message, context)
                viewModel.getErrorMessageState().value = null
            }
        })

        // Visibility of contentLayout follows the loading flag: VISIBLE while it is true, GONE
        // otherwise.
        viewModel.loading.observe(viewLifecycleOwner, { loading ->
            if (loading) {
                binding!!.contentLayout.setVisibility(View.VISIBLE)
            } else {
                binding!!.contentLayout.setVisibility(View.GONE)
            }
        })

        // The pair's first value is a success flag and the second is the raw response. Nothing
        // happens unless the flag is true.
        viewModel.pdfResponse
            .observe(viewLifecycleOwner, { booleanResponseBodyPair: Pair<Boolean, Response<ResponseBody>?> ->
                if (booleanResponseBodyPair.first) {
                    // The target file is keyed by invoice id and society id, the same pair sent
                    // with the download request.
                    val file = DocumentStorage(context).getInvoiceFile(
                        invoice.id,
                        DoorUtilities.getInstance2().getSocietyId(context)
                    )
                    val finalBooleanResponseBodyPair: Pair<Boolean, Response<ResponseBody>?> =
                        booleanResponseBodyPair
                    try {
                        val fos = FileOutputStream(file)
                        fos.use {
                            if (finalBooleanResponseBodyPair.second?.body() != null) {
                                // bytes() reads the whole PDF body into memory before writing it
                                // out.
                                fos.write(finalBooleanResponseBodyPair.second?.body()!!.bytes())
                            }
                        }
                        fos.close()
                        if (file != null) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The authority string must match a FileProvider declared by the app.
                            // This gives the viewer a content URI instead of a raw file path.
                            val pdfUri: Uri = FileProvider.getUriForFile(
                                requireActivity(),
                                "com.app.nobrokerhood.provider",
                                file
                            )
                            intent.setDataAndType(pdfUri, "application/pdf")
                            // Without this flag the receiving viewer could not read the content
                            // URI.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Checks that some installed app handles application/pdf before
                            // starting it, and shows an alert otherwise.
                            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                                startActivity(intent)
                            } else {
                                DoorUtilities.getInstance2()
                                    .showUniqueAlert("PDF reader app not available", activity)
                            }
                        }
                    } catch (e: IOException) {
                        AppLogger.logError(e)
                    }
                }
            })
    }

    private fun bindInvoiceDetails() {
        // The title view sits inside the included divider layout, so it is looked up by id rather
        // than through a binding field.
        binding!!.divider.findViewById<TextView>(R.id.headerTitle)!!.text = invoice.title
        binding!!.headerTitle.setText(
            resources.getString(
                R.string.invoice_id,
                if (lineItemMode) {
                    // Line-item mode shows the first line item's invoice number; whole-invoice
                    // mode shows the invoice's own number.
                    if ((viewModel.invoice != null) && (viewModel.invoice!!.lineItems != null)) viewModel.invoice!!
                        .lineItems!!.get(0)?.invoiceNumber else null
                } else {
                    (if (viewModel.invoice != null) viewModel.invoice!!.invoiceNumber else null)
                }
            )
        )
        // dueDate is compared with the current time in epoch milliseconds. A due date one
        // millisecond in the past already gives the overdue text in the error colour.
        if (System.currentTimeMillis() > invoice.dueDate) {
            binding!!.footerText.setText(
                resources.getString(
                    R.string.overdue_by,
                    DateFormatter.format(
                        invoice.dueDate,
                        "dd MMM"
                    )
                )
            )
            binding!!.footerText.setTextColor(getResources().getColor(R.color.errorColor))
        } else {
            binding!!.footerText.setText(
                resources.getString(
                    R.string.due_date,
                    DateFormatter.format(
                        invoice.dueDate,
                        "dd MMM"
                    )
                )
            )
            binding!!.footerText.setTextColor(getResources().getColor(R.color.subTitle))
        }
        // The shown amount and the Pay label use the same choice as onPayClicked: the first line
        // item's amount in line-item mode, else totalAmount. With an empty lineItems list,
        // line-item mode throws here.
        binding!!.noticeText.text = AmountFormatter.format(
            (if (lineItemMode) invoice.lineItems.get(0).amount else invoice.totalAmount).toDouble(),
            true
        )
        binding!!.actionText.text = "Pay " + AmountFormatter.format(
            (if (lineItemMode) invoice.lineItems.get(0)!!
                .amount else invoice.totalAmount).toDouble(), true
        )
        if (lineItemMode) {
            showLineItemBreakup()
        } else {
            showInvoiceBreakup()
        }
    }

    /**
     * Goes through the dispatcher so registered back callbacks run before the default back
     * handling.
     */
    private fun onBackClicked(view: View?) {
        val activity: ComponentActivity? = activity
        if (activity != null) {
            val onBackPressedDispatcher: OnBackPressedDispatcher? = activity.onBackPressedDispatcher
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The payment screen gets a one-invoice list, the same amount shown on the Pay button, and the
     * mode flag.
     */
    private fun onPayClicked(view: View?) {
        val fragment = SelectPaymentMethodFragment(
            listOf(invoice),
            if (lineItemMode) invoice.lineItems.get(0).amount else invoice.totalAmount,
            lineItemMode
        )
        val fragmentManager: FragmentManager = getParentFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_container, fragment)
        // With the transaction on the back stack, back returns to this fragment, which then
        // rebuilds its view.
        fragmentTransaction.addToBackStack(null) // Add the transaction to the back stack
        fragmentTransaction.commit()
    }

    private fun onDownloadClicked(view: View?) {
        downloadPdf(invoice.id, DoorUtilities.getInstance2().getSocietyId(context))
    }

    /**
     * Rows are Bill Date, one row per line item, then GST and penalty only when above zero. For
     * example, two line items with tax 18 and penalty 0 give four rows.
     */
    private fun showInvoiceBreakup() {
        val list = ArrayList<Pair<String, String?>?>()
        list.add(Pair("Bill Date", DateFormatter.format(invoice.billDate, "dd MMM yyyy")))
        for (lineItem in invoice.lineItems) {
            list.add(
                Pair(
                    lineItem.description,
                    AmountFormatter.format(lineItem.itemAmount, true)
                )
            )
        }
        if (invoice.totalTax > 0) {
            list.add(Pair("GST Amount", AmountFormatter.format(invoice.totalTax, true)))
        }
        if (invoice.realtimePenaltyAmount > 0) {
            list.add(
                Pair(
                    "Penalty Charges",
                    AmountFormatter.format(invoice.realtimePenaltyAmount, true)
                )
            )
        }

        // Whole-invoice mode uses slotList and hides bookingList; showLineItemBreakup does the
        // reverse.
        binding!!.slotList.setAdapter(BreakupAdapter(list, lineItemMode, getResources().getColor(R.color.amountText, null)))
        binding!!.slotList.setLayoutManager(LinearLayoutManager(context))
        binding!!.slotList.setVisibility(View.VISIBLE)
        binding!!.bookingList.setVisibility(View.GONE)
    }

    private fun showLineItemBreakup() {
        // Only the first line item is used, and item!! throws if it is null.
        val item: InvoiceLineItem? = invoice.lineItems.get(0)
        val list = ArrayList<Pair<String, String?>?>()
        list.add(Pair("Item Name", item!!.itemName))
        list.add(Pair("Bill Description", item.billDescription))
        list.add(
            Pair(
                "Bill Date",
                DateFormatter.format(item.billDate, "dd MMM yyyy")
            )
        )
        list.add(Pair("Item Amount", AmountFormatter.format(item.itemAmount, true)))
        // Tax, penalty, payment and refund rows each appear only when their value is greater than
        // zero. For example, taxRate 18 with taxAmount 90 adds a "GST @18%" row.
        if (item.taxAmount > 0) {
            list.add(
                Pair(
                    "GST @" + item.taxRate + "%",
                    AmountFormatter.format(item.taxAmount, true)
                )
            )
        }
        if (item.penaltyReceivable > 0) {
            list.add(
                Pair(
                    "Penalty Charges",
                    AmountFormatter.format(item.penaltyReceivable, true)
                )
            )
        }
        if (item.paymentReceived > 0) {
            list.add(
                Pair(
                    "Payment Received",
                    AmountFormatter.format(item.paymentReceived, true)
                )
            )
        }
        if (item.paymentRefund > 0) {
            list.add(
                Pair(
                    "Payment Refunded",
                    AmountFormatter.format(item.paymentRefund, true)
                )
            )
        }
        binding!!.bookingList.setAdapter(
            BreakupAdapter(
                list,
                lineItemMode,
                getResources().getColor(R.color.amountText, null)
            )
        )
        binding!!.bookingList.setLayoutManager(LinearLayoutManager(context))
        binding!!.slotList.setVisibility(View.GONE)
        binding!!.bookingList.setVisibility(View.VISIBLE)
    }

    private fun setupClickListeners() {
        // The back button lives in the included divider layout, like the header title.
        binding!!.divider.findViewById<View>(R.id.backButton)!!.setOnClickListener(View.OnClickListener { view: View? ->
            this.onBackClicked(
                view
            )
        })
        binding!!.actionText.setOnClickListener(View.OnClickListener { view: View? ->
            this.onPayClicked(
                view
            )
        })
        // Tapping subtitleText starts the PDF download.
        binding!!.subtitleText.setOnClickListener(View.OnClickListener { view: View? ->
            this.onDownloadClicked(
                view
            )
        })
    }

    /**
     * Does nothing when either id is null. The download call itself reads invoice.id and the
     * society id again instead of using the checked arguments.
     */
    private fun downloadPdf(invoiceId: String?, socId: String?) {
        if (invoiceId != null && socId != null) {
            // Below Android 10 the download needs WRITE_EXTERNAL_STORAGE. Without it, the
            // permission is requested and no download starts from this tap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (DoorUtilities.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    viewModel.downloadInvoicePdf(
                        invoice.id,
                        DoorUtilities.getInstance2().getSocietyId(context)
                    )
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 34
                    )
                }
            } else {
                // From Android 10 on, no storage permission is asked before downloading.
                viewModel.downloadInvoicePdf(
                    invoice.id,
                    DoorUtilities.getInstance2().getSocietyId(context)
                )
            }
        }
    }
}
