/*
 * Shows the result of a payment in a dialog built from a generic list-row layout. onCreateView
 * sets the binding and later steps rely on it, so that call must come first. Arguments read in
 * onViewCreated choose a success look or a failure look. Success shows a tick icon, a green tint
 * and a ledger notice naming the society. Failure shows an error icon, a red tint and an orange
 * "Failed" label, and hides the notice. In both cases the first text shows the formatted amount.
 * Tapping the second text closes the dialog.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.SuperDialogFragment
import app.databinding.ListRowBinding
import app.util.AmountFormatter
import app.util.DoorUtilities

class PaymentStatusDialogFragment : SuperDialogFragment(), View.OnClickListener {

    lateinit var rootView: View
    private var binding: ListRowBinding? = null
    private var success: Boolean = false
    private var amount: Float = 0.0f

    override fun onClick(v: View?) {
        // Only the second text's id leads to an action, and every other click does nothing.
        if (v != null) when(v.id){
            binding!!.secondText.id -> dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = ListRowBinding.inflate(inflater, container, false)
        this.rootView = binding!!.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if(bundle != null){
            // A missing key keeps its default, so with no arguments the dialog shows a failure for
            // an amount of 0.
            if(bundle.containsKey("success")) success = bundle.getBoolean("success")
            if(bundle.containsKey("amount")) amount = bundle.getFloat("amount")
        }
        binding!!.secondText.setOnClickListener (this)
        if(success) {
            binding!!.fifthText.text = "Payment Successful"
            binding!!.iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_tick_rounded))
            binding!!.iconView.setColorFilter(resources.getColor(R.color.green))
            binding!!.fourthText.visibility = View.VISIBLE
            binding!!.fourthText.text = "Your Payment will be updated in your account ledger within 24 Hrs. Kindly Contact ${DoorUtilities.getInstance2().getSocietyName(activity)} accounts team in case of any discrepancy."
        }
        else {
            binding!!.fifthText.text = "Payment Failed"
            binding!!.iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_error_rounded))
            binding!!.iconView.setColorFilter(resources.getColor(R.color.red))
            binding!!.thirdText.text = "Failed"
            binding!!.thirdText.setTextColor(resources.getColor(R.color.orange))
            binding!!.fourthText.visibility = View.GONE
        }
        binding!!.firstText.text = AmountFormatter.format(amount, true)
    }
}
