/*
 * Presents a bottom sheet for choosing a club payment amount. Preset buttons only fill the input
 * field. The custom-amount button checks the input, closes the sheet, looks up
 * ClubMaintenanceFragment in the fragment manager, and stores the amount there with setAmount. It
 * then shows PaymentMethodSheet wired to that fragment's payment listener.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.nobrokerhood.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.AppLogger

class ClubPayNowDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private var closeButton: ImageView? = null
    private var amount2000Button: TextView? = null
    private var amount5000Button: TextView? = null
    private var amount10000Button: TextView? = null
    private var customAmountButton: TextView? = null

    private var amountInput: EditText? = null
    private val TAG = "ClubPayNowDialog"


    /**
     * Finds the clicked control by comparing its view id with each stored view's id.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == closeButton?.id) {
            dismiss()
        } else if (id == amount2000Button?.id) {
            setAmountText("2000")
        } else if (id == amount5000Button?.id) {
            setAmountText("5000")
        } else if (id == amount10000Button?.id) {
            setAmountText("10000")
        } else if (id == customAmountButton?.id) {
            val amount = amountInput?.text.toString()

            // Input must parse as a Float above zero: "abc" becomes 0 through toFloatOrNull and
            // fails, "0" fails, and "150" passes.
            if (amount.isNotEmpty() && (amount.toFloatOrNull() ?: 0f) > 0) {
                AppLogger.log(TAG, "process with flow")
                dismiss()
                // !! throws if the fragment manager is null.
                val fragments = fragmentManager?.fragments!!
                var clubMaintenanceFragment: ClubMaintenanceFragment? = null
                // Scans every fragment, so if several ClubMaintenanceFragment instances exist, the
                // last one in the list is used.
                fragments.forEach {
                    if (it is ClubMaintenanceFragment) {
                        clubMaintenanceFragment = it
                    }
                }
                // The sheet is null when context is null; the input was already validated, so
                // toFloat will parse it.
                val paymentMethodSheet = context?.let { ctx ->
                    PaymentMethodSheet(
                        ctx,
                        amountInput?.text.toString().toFloat()
                    )
                }
                // When no ClubMaintenanceFragment is found, the sheet is still shown but has no
                // listener.
                if (clubMaintenanceFragment != null) {
                    clubMaintenanceFragment?.setAmount(amountInput?.text.toString().toFloat())
                    paymentMethodSheet?.let { sheet ->
                        clubMaintenanceFragment?.let { fragment ->
                            sheet.setListener(fragment.createPaymentListener())
                        }
                    }
                }
                paymentMethodSheet?.show()
            } else {
                amountInput?.error = "Amount is required"
            }
        }
    }

    /**
     * Only fills the input; payment starts when the custom-amount button is pressed.
     */
    private fun setAmountText(amount: String) {
        amountInput?.setText(amount)
    }

    private lateinit var rootView: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_pay_dialog, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton = view.findViewById(R.id.closeButton)
        amount2000Button = view.findViewById(R.id.amount2000Button)
        amount5000Button = view.findViewById(R.id.amount5000Button)
        amount10000Button = view.findViewById(R.id.amount10000Button)

        customAmountButton = view.findViewById(R.id.customAmountButton)
        amountInput = view.findViewById(R.id.amountInput)
        closeButton?.setOnClickListener(this)
        amount2000Button?.setOnClickListener(this)
        amount5000Button?.setOnClickListener(this)
        amount10000Button?.setOnClickListener(this)
        customAmountButton?.setOnClickListener(this)

    }

}
