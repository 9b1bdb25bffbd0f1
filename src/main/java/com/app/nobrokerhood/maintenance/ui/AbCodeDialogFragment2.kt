/*
 * Shows a dialog that collects one code or, when dual-source, two codes of a set length, and
 * passes them to a callback the caller supplies. newInstance packs the options into arguments.
 * onCreate reads them back, and onViewCreated binds the views, caps input length and hides parts
 * according to the flags. The click handlers check the input before they call the verify or skip
 * callback. The callbacks live only in fields set through the setters, so a fragment rebuilt from
 * its arguments starts with none.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import util.AppHelper
import com.app.nobrokerhood.R

class AbCodeDialogFragment2 : DialogFragment() {

    companion object {
        fun newInstance(
            msg: String?,
            dualSource: Boolean,
            abCodeLength: Int,
            paymentAbCode: Boolean = false,
        ): AbCodeDialogFragment2 {
            // These keys must match the ones read in onCreate. If they differ, onCreate falls back
            // to its defaults: 20 for the length and false for each flag.
            val bundle = Bundle().apply {
                putString("android.extras.msg", msg)
                putBoolean("android.extra.dual.source", dualSource)
                putInt("ab_code_length", abCodeLength)
                putBoolean("payment_ab_code", paymentAbCode)
            }
            return AbCodeDialogFragment2().apply { arguments = bundle }
        }
    }

    private var skipCallback: (() -> Unit)? = null
    /**
     * Receives the main code first and the DG code second.
     */
    private var verifyCallback: ((String, String) -> Unit)? = null

    private lateinit var dgAbCodeContainer: View
    private lateinit var dgAbCodeEditText: EditText
    private lateinit var abCodeEditText: EditText
    private lateinit var verifyAbCode: Button
    private lateinit var oldAbCodeMessageTextView: TextView
    private lateinit var skipVerificationButton: Button

    private var message: String? = null
    private var dualSource: Boolean = false
    private var paymentAbCode: Boolean = false
    /**
     * Default length used when no argument is given. It drives both the input cap and the
     * exact-length check.
     */
    private var abCodeLength: Int = 20
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are missing only when the fragment was built without newInstance, and then the
        // field defaults stay.
        arguments?.let {
            message = it.getString("android.extras.msg")
            dualSource = it.getBoolean("android.extra.dual.source", false)
            abCodeLength = it.getInt("ab_code_length", 20)
            paymentAbCode = it.getBoolean("payment_ab_code", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ab_code_dialog2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dgAbCodeContainer = view.findViewById(R.id.ll_dg_ab_code_container)!!
        dgAbCodeEditText = view.findViewById(R.id.dg_ab_code_edit_text)!!
        abCodeEditText = view.findViewById(R.id.ab_code_edit_text)!!
        verifyAbCode = view.findViewById(R.id.verify_ab_code_button)!!
        oldAbCodeMessageTextView = view.findViewById(R.id.old_ab_code_message_text_view)!!
        skipVerificationButton = view.findViewById(R.id.btnSkipVerification)!!
        // The filter blocks typing past abCodeLength, so with 20 a 21st character is dropped.
        // Shorter input still gets through and is caught in onVerifyClicked.
        dgAbCodeEditText.filters = arrayOf(InputFilter.LengthFilter(abCodeLength))
        abCodeEditText.filters = arrayOf(InputFilter.LengthFilter(abCodeLength))

        // In single-source mode the DG field is hidden and onVerifyClicked skips its checks.
        if (!dualSource) {
            dgAbCodeContainer.visibility = View.GONE
        }

        if (!message.isNullOrEmpty()) {
            oldAbCodeMessageTextView.text = message
        } else {
            oldAbCodeMessageTextView.visibility = View.GONE
        }

        skipVerificationButton.setOnClickListener { onSkipClicked(it) }
        verifyAbCode.setOnClickListener { onVerifyClicked(it) }
        view.findViewById<View>(R.id.close_dialog_image_view)!!.setOnClickListener { onCloseClicked(it) }

        // In payment mode there is no skip path, so the user can only verify or close.
        if (paymentAbCode) {
            skipVerificationButton.visibility = View.GONE
        }
    }

    private fun showToast(s: String) {
        AppHelper.getInstance2().showUniqueAlert(s, activity)
    }

    /**
     * The dialog is dismissed before the skip callback runs.
     */
    private fun onSkipClicked(view: View) {
        dismiss()
        skipCallback?.invoke()
    }

    /**
     * Checks the main code first, then the DG code only when dualSource. Each failure shows one
     * alert and returns without calling back. For example, with abCodeLength 12, a 10-character
     * entry shows "Please enter 12-digit old AB Code". This method does not dismiss the dialog on
     * success.
     */
    private fun onVerifyClicked(view: View) {
        val abCodeStr = abCodeEditText.text.toString()
        val dgAbCodeStr = dgAbCodeEditText.text.toString()
        when {
            abCodeStr.isEmpty() -> {
                showToast("Please enter old AB Code")
                return
            }

            abCodeStr.length != abCodeLength -> {
                showToast("Please enter ${abCodeLength}-digit old AB Code")
                return
            }
        }
        if (dualSource) {
            when {
                dgAbCodeStr.isEmpty() -> {
                    showToast("Please enter old DG AB Code")
                    return
                }

                dgAbCodeStr.length != abCodeLength -> {
                    showToast("Please enter ${abCodeLength}-digit old DG AB Code")
                    return
                }
            }
        }

        // The texts are read again here. In single-source mode the hidden DG field's text is still
        // passed as the second argument.
        verifyCallback?.invoke(abCodeEditText.text.toString(), dgAbCodeEditText.text.toString())
    }

    /**
     * Closing calls neither callback.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun setOnSkipListener(function: (() -> Unit)?) {
        skipCallback = function
    }

    fun setOnVerifyListener(function: ((String, String) -> Unit)?) {
        verifyCallback = function
    }

}
