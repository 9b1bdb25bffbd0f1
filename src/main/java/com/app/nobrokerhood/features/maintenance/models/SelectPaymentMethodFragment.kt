/*
 * Shows the bills the user is paying and lets them pay the whole amount or change how much goes to
 * each item, then runs the payment and shows its result. The constructor puts the bills, the total
 * and the splitPayment flag into the arguments Bundle, and getters read them back. On view
 * creation, setData fills the view model's two payment lists, and initViews wires the UI. The view
 * model's LiveData streams drive the UI: payment mode, total, loading state, errors, the payment
 * order and the transaction result. Pressing pay submits through the view model. A returned order
 * launches RazorPayPaymentActivity with request code 23445, and onActivityResult uses that same
 * code to fetch the transaction details that open PaymentStatusFragment.
 */
package com.app.nobrokerhood.features.maintenance.models

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ListLayoutBinding
import adapters.InvoiceListAdapter
import adapters.LineItemListAdapter
import app.util.AmountFormatter
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.maintenance.models.api.Payment
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.maintenance.ui.PaymentStatusFragment
import com.app.nobrokerhood.models.Invoice
import com.app.nobrokerhood.utilities.RazorPayPaymentActivity

/**
 * Pay-for-bills screen. With splitPayment the partial list edits line items; otherwise it edits
 * invoices. The constructor keeps its arguments in the fragment's arguments, so they are kept if
 * the system recreates the fragment.
 */
class SelectPaymentMethodFragment() : HiltMaintenanceFragment() {

    /**
     * Only builds the arguments Bundle; the getters below read every value from it, so this
     * constructor must run before those getters are used.
     */
    constructor(billList: List<Invoice>, amount: Double, splitPayment: Boolean) : this() {
        arguments = Bundle().apply {
            putParcelableArrayList("billList", ArrayList(billList))
            putDouble("amount", amount)
            putBoolean("splitPayment", splitPayment)
        }
    }

    /**
     * Each access copies the list out of the arguments again, so the same content is always
     * rebuilt from the Bundle rather than held in a field.
     */
    private val billList: List<Invoice> get() = BundleCompat.getParcelableArrayList(requireArguments(), "billList", Invoice::class.java)!!
    val amount: Double get() = requireArguments().getDouble("amount")
    private val splitPayment: Boolean get() = requireArguments().getBoolean("splitPayment")

    private var _binding: ListLayoutBinding? = null
    /**
     * Valid only between onCreateView and the end of the view's life; reading it at other times
     * throws from the !! check.
     */
    val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the payment lists and LiveData values survive configuration
     * changes along with the arguments.
     */
    val viewModel: SelectPaymentMethodViewModel by viewModels()

    /**
     * FULL pays the passed amount as is; PARTIAL shows an editable list, either line items or
     * invoices depending on splitPayment.
     */
    enum class PaymentMode {
        FULL,
        PARTIAL
    }

    override fun getFragmentName(): String {
        return "SelectPaymentMethodFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = ListLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
        initViews()
    }

    private fun setData() {
        // Starts the selected and total amounts at the full amount; the totalAmount observer turns
        // that into the pay button label.
        viewModel.selectedAmount = amount
        viewModel.totalAmount.postValue(amount)

        //load all payments
        viewModel.payments.clear()
        // Both lists are cleared first because onViewCreated runs again when the view is
        // recreated, and appending again would duplicate every line item.
        viewModel.fullPayments.clear()
        // Adds exactly one entry to each list for every line item, walking invoices in order and
        // items inside each one. For example, two invoices with 2 and 1 items give three entries
        // in each list. payments starts each editedAmount at 0.0, while fullPayments sets it to
        // the item's full amount.
        billList.forEach { invoice ->
            invoice.lineItems.forEach { item ->
                viewModel.payments.add(
                    Payment(
                        amount = item.amount,
                        invoiceId = invoice.id,
                        lineItemId = item.itemId,
                        editedAmount = 0.0
                    )
                )
                viewModel.fullPayments.add(
                    Payment(
                        amount = item.amount,
                        invoiceId = invoice.id,
                        lineItemId = item.itemId,
                        editedAmount = item.amount
                    )
                )
            }
        }
    }

    private fun setupLists() {
        // Only one of the two RecyclerViews gets an adapter. Whichever adapter is used, its edits
        // go through updateEditedAmount with the id and value it reports.
        if (splitPayment) {
            // Every line item of each invoice is shown, in the same order as payments.
            val lineItemAdapter = LineItemListAdapter(
                billList.flatMap { invoice -> invoice.lineItems }.toMutableList(),
                editedValueListener = { id, value ->
                    viewModel.updateEditedAmount(id, value)
                }
            )
            binding.lineItemList.adapter = lineItemAdapter
            binding.lineItemList.layoutManager = LinearLayoutManager(context)
        } else {
            val invoiceListAdapter = InvoiceListAdapter(
                billList,
                requireContext(),
                editedValueListener = { id, value ->
                    viewModel.updateEditedAmount(id, value)
                },
            )
            binding.invoiceList.adapter = invoiceListAdapter
            binding.invoiceList.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initViews() {
        // The mode is set before the observers attach. LiveData hands a newly active observer its
        // latest value, so the FULL styling is applied once observing starts.
        viewModel.setPaymentMode(PaymentMode.FULL)
        binding.fullPaymentText.text = resources.getString(
            R.string.pay_full_amount,
            AmountFormatter.format(amount, true)
        )
        binding.payButton.text = resources.getString(
            R.string.pay_amount_button,
            AmountFormatter.format(amount, true)
        )
        binding.toolbar.titleText.text = resources.getText(R.string.select_payment_title)

        // Observers are registered before the lists and click listeners, so any value already
        // posted, such as the total from setData, reaches the UI as soon as the view is ready.
        initObservers()
        setupLists()

        initClickListener()
    }

    private fun initClickListener() {

        binding.fullPaymentOption.setOnClickListener {
            onFullClick(it)
        }

        binding.partialPaymentOption.setOnClickListener {
            onPartialClick(it)
        }

        binding.toolbar.backButton.setOnClickListener {
            onBackClick(it)
        }

        binding.payButton.setOnClickListener {
            onToggleClick(it)
        }

    }

    private fun initObservers() {
        // Swaps backgrounds, text colours and radio icons between the two options.
        viewModel.paymentMode.observe(viewLifecycleOwner) { paymentMode ->
            when (paymentMode) {
                PaymentMode.FULL -> {
                    binding.fullPaymentOption.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.payment_option_selected_bg,
                        null
                    )
                    binding.partialPaymentOption.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.payment_option_unselected_bg,
                        null
                    )
                    binding.fullPaymentText.setTextColor(resources.getColor(R.color.payment_option_selected_text, null))
                    binding.partialPaymentText.setTextColor(resources.getColor(R.color.payment_option_unselected_text, null))
                    binding.fullPaymentRadio.setImageResource(R.drawable.radio_checked)
                    binding.partialPaymentRadio.setImageResource(R.drawable.radio_unchecked)
                    binding.invoiceList.visibility = (View.GONE)
                    binding.lineItemLayout.visibility = (View.GONE)
                    // Going back to FULL resets the button label to the original amount. Any
                    // partial total stays in the view model until totalAmount posts again.
                    binding.payButton.text = resources.getString(R.string.pay_amount_button, AmountFormatter.format(amount, true))
                }

                PaymentMode.PARTIAL -> {
                    binding.partialPaymentText.setTextColor(resources.getColor(R.color.payment_option_selected_text, null))
                    binding.fullPaymentText.setTextColor(resources.getColor(R.color.payment_option_unselected_text, null))
                    binding.fullPaymentOption.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.payment_option_unselected_bg,
                        null
                    )
                    binding.partialPaymentOption.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.payment_option_selected_bg,
                        null
                    )
                    binding.fullPaymentRadio.setImageResource(R.drawable.radio_unchecked)
                    binding.partialPaymentRadio.setImageResource(R.drawable.radio_checked)
                    // Shows only the list that setupLists filled. Nothing is hidden here, because
                    // FULL mode hides both lists.
                    if (splitPayment) {
                        binding.lineItemLayout.visibility = (View.VISIBLE)
                    } else {
                        binding.invoiceList.visibility = (View.VISIBLE)
                    }
                }
            }
        }


        // Posted partial totals land here, so in PARTIAL mode the button shows the sum chosen so
        // far.
        viewModel.totalAmount.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.payButton.text = resources.getString(R.string.pay_amount_button, AmountFormatter.format(it, true))
            }
        }

        viewModel.paymentResponse.observe(viewLifecycleOwner) {
            // Only a success flag together with a response starts checkout. The transaction id is
            // kept because onActivityResult needs it to look up the result after
            // RazorPayPaymentActivity returns.
            if(it.first && it.second != null) {
                viewModel.selectedPaymentId = it.second!!.transactionId
                viewModel.selectedInvoiceId = it.second!!.orderId

                val intent = Intent(context, RazorPayPaymentActivity::class.java)
                intent.putExtra("line_item_payment", true)
                intent.putExtra("line_item_payment_extra_fields", it.second!!.extraFields)
                // The request code must match the check in onActivityResult, or the result is
                // never fetched.
                startActivityForResult(intent, 23445)
            }
        }

        viewModel.transactionDetailsResult.observe(viewLifecycleOwner) {
            if (it != null) {
                // A response sets the activity's paymentEnabled flag, pops the back stack and then
                // puts PaymentStatusFragment in h_container. A null response only shows an alert
                // and stays on this screen.
                if (it.second != null) {
                    (activity as MaintenanceActivity).paymentEnabled = true
                    val paymentStatusFragment = PaymentStatusFragment.newInstance(it.second)
                    parentFragmentManager.apply {
                        popBackStack(null, 1)
                        beginTransaction()
                            .replace(R.id.h_container, paymentStatusFragment)
                            .addToBackStack(null)
                            .commit()
                    }
                } else {
                    DoorUtilities.getInstance()
                        .showUniqueAlert(
                            getString(R.string.transaction_details_not_found),
                            context?.applicationContext,
                        )
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressBar.visibility = (View.VISIBLE)
                // After the background is swapped, the button's current top padding is applied
                // again to top and bottom, with start and end set to zero. A new background
                // drawable can otherwise change the view's padding.
                val footerPadding = binding.payButton.paddingTop
                binding.payButton.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.pay_button_loading_bg,
                    null
                )
                binding.payButton.setPaddingRelative(
                    0, footerPadding,
                    0, footerPadding
                )
            } else {
                binding.progressBar.visibility = (View.GONE)
                val footerPadding = binding.payButton.paddingTop
                binding.payButton.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.pay_button_bg,
                    null
                )
                binding.payButton.setPaddingRelative(
                    0, footerPadding,
                    0, footerPadding
                )
            }
        }

        // After the alert is shown, null is posted to the error state, so the same message is not
        // shown again when an observer attaches later.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                DoorUtilities.getInstance().showUniqueAlert(it, context?.applicationContext)
                viewModel.getErrorMessageState().postValue(null)
            }
        }

    }

    /**
     * Runs for request code 23445 whatever resultCode or data say. The outcome comes from the
     * server by transaction id and society id, not from the returned Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Back from the payment screen: look up how the transaction ended
        if (requestCode == 23445) {
            val society = DoorUtilities.getInstance().getSocietyId(context?.applicationContext)
            viewModel.fetchTransactionDetails(viewModel.selectedPaymentId, society)
        }
    }

    private fun onFullClick(v: View) {
        viewModel.setPaymentMode(PaymentMode.FULL)
    }

    private fun onPartialClick(v: View) {
        viewModel.setPaymentMode(PaymentMode.PARTIAL)
    }

    private fun onBackClick(v: View) {
        // Goes through the back dispatcher, so any callbacks registered with it handle the press
        // instead of this fragment popping itself.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onToggleClick(v: View) {
        // The progress bar is visible only while the loading observer reports true, so pressing
        // pay during a request does not submit a second time.
        if (binding.progressBar.visibility == View.GONE) {
            viewModel.submitPayments()
        }
    }

}
