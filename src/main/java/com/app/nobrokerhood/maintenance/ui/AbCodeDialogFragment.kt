/*
 * A dialog that shows the previous and latest AB codes (plus DG variants when dual source is on)
 * and either starts bill generation or collects the latest codes for submission. newInstance packs
 * nine values into the arguments bundle, and onCreate reads them back into fields. onViewCreated
 * binds the views and calls populateViews, which sets visibility and button text from those
 * fields. The single action button goes through onGenerateClick: in generate-bill mode it only
 * fires the generate callback; otherwise it checks the typed codes against abCodeLength and hands
 * both to the submit callback. Both callbacks live only in fields and are not put in the bundle,
 * so a recreated instance has none unless the host sets them again.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.nobrokerhood.R
import util.AppHelper

class AbCodeDialogFragment : DialogFragment() {

    companion object {
        /**
         * Each key written here must match the key read in onCreate; null code strings are stored
         * as null and read back as null.
         */
        fun newInstance(
            oldAbCodeSkip: Boolean,
            dualSource: Boolean,
            abCodeLength: Int,
            oldAbCode: String?,
            oldDgAbCode: String?,
            newAbCode: String?,
            newDgAbCode: String?,
            generateBill: Boolean,
            latestAbCodeMsg: String
        ): AbCodeDialogFragment {
            val args = Bundle()
            val fragment = AbCodeDialogFragment()
            args.putBoolean("old_ab_code_skip",oldAbCodeSkip)
            args.putBoolean("dual_source",dualSource)
            args.putInt("ab_code_length", abCodeLength)
            args.putString("old_ab_code", oldAbCode)
            args.putString("old_dg_ab_code", oldDgAbCode)
            args.putString("new_ab_code", newAbCode)
            args.putString("new_dg_ab_code", newDgAbCode)
            args.putBoolean("generate_bill", generateBill)
            args.putString("latest_ab_code_msg", latestAbCodeMsg)
            fragment.arguments = args
            return fragment
        }
    }

    private var oldAbCodeSkip = false
    private lateinit var dialogTitleTextView: TextView
    private lateinit var oldAbCodeContainer: View
    private lateinit var oldABCodeTextView: TextView
    private lateinit var oldDgAbCodeContainer: View
    private lateinit var oldDgABCodeTextView: TextView
    private lateinit var newAbCodeLabelTextView: TextView
    private lateinit var newAbCodeEditText: EditText
    private lateinit var newAbCodeTextView: TextView
    private lateinit var newDgAbCodeContainer: View
    private lateinit var newDgAbCodeLabelTextView: TextView
    private lateinit var newDgAbCodeEditTextView: EditText
    private lateinit var newDgAbCodeTextView: TextView
    private lateinit var abCodeMessageTextView: TextView
    private lateinit var generateBillButton: Button
    private var oldAbCode: String? = null
    private var oldDgAbCode: String? = null
    private var newAbCode: String? = null
    private var newDgAbCode: String? = null
    private var generateBill = false
    private var dualSource = false
    /**
     * Used when the argument is missing; the same value caps input length in populateViews and is
     * the exact length demanded in onGenerateClick.
     */
    private var abCodeLength: Int = 20
    private var latestAbCodeMsg: String = ""
    private var generateBillCallback: (() -> Unit)? = null
    /**
     * Receives the AB code first and the DG AB code second; when dual source is off the second
     * value is whatever the DG field holds, possibly empty.
     */
    private var submitCallback: ((String, String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its declared default.
        arguments?.let { args ->
            dualSource = args.getBoolean("dual_source",false)
            oldAbCodeSkip = args.getBoolean("old_ab_code_skip",false)
            abCodeLength = args.getInt("ab_code_length", 20)
            oldAbCode = args.getString("old_ab_code")
            oldDgAbCode = args.getString("old_dg_ab_code")
            newAbCode = args.getString("new_ab_code")
            newDgAbCode = args.getString("new_dg_ab_code")
            generateBill = args.getBoolean("generate_bill", false)
            // A missing message becomes empty, which populateViews treats as a signal to hide the
            // message view.
            latestAbCodeMsg = args.getString("latest_ab_code_msg") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ab_code_dialog, container, false)
    }
    private fun showToast(message: String)
    {
        // Shows the text through the shared AppHelper alert rather than an Android Toast.
        AppHelper.getInstance().showUniqueAlert(message, activity)
    }
    fun setGenerateBillCallback(callback: () -> Unit) {
        generateBillCallback = callback
    }

    fun setSubmitCallback(callback: (String, String) -> Unit) {
        submitCallback = callback
    }

    /**
     * Checks run in order and stop at the first failure: AB empty, AB length, then DG empty and DG
     * length only in dual-source mode.
     */
    private fun onGenerateClick(view: View) {
        if (generateBill)
        {
            generateBillCallback?.invoke()
        }
        else
        {
            val newAbCode = newAbCodeEditText.text.toString()
            val newDgAbCode = newDgAbCodeEditTextView.text.toString()

            if (newAbCode.isEmpty())
            {
                showToast("Please enter latest AB Code")
                return
            }

            // With abCodeLength 20, a 19-character entry fails here and the alert reads "Please
            // enter 20-digit latest AB Code".
            if (newAbCode.length != abCodeLength)
            {
                showToast("Please enter $abCodeLength-digit latest AB Code")
                return
            }
            // In single-source mode the DG field is never checked, so an empty DG value can reach
            // the submit callback.
            if (dualSource)
            {
                if (newDgAbCode.isEmpty())
                {
                    showToast("Please enter latest DG AB Code")
                    return
                }

                if (newDgAbCode.length != abCodeLength)
                {
                    showToast("Please enter $abCodeLength-digit latest DG AB Code")
                    return
                }
            }

            // Reads the fields again, so hidden fields that populateViews prefilled are submitted
            // with their prefilled text.
            submitCallback?.invoke(newAbCodeEditText.text.toString(), newDgAbCodeEditTextView.text.toString())
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lookup uses !!, so the layout must contain each of these ids or inflation-time
        // binding throws.
        dialogTitleTextView = view.findViewById(R.id.dialog_title)!!
        oldAbCodeContainer = view.findViewById(R.id.old_ab_code_container)!!
        oldABCodeTextView = view.findViewById(R.id.old_ab_code_text_view)!!
        oldDgAbCodeContainer = view.findViewById(R.id.old_dg_ab_code_container)!!
        oldDgABCodeTextView = view.findViewById(R.id.old_dg_ab_code_text_view)!!
        newAbCodeLabelTextView = view.findViewById(R.id.new_ab_code_label)!!
        newAbCodeEditText = view.findViewById(R.id.new_ab_code_edit_text)!!
        newAbCodeTextView = view.findViewById(R.id.new_ab_code_text_view)!!
        newDgAbCodeContainer = view.findViewById(R.id.new_dg_ab_code_container)!!
        newDgAbCodeLabelTextView = view.findViewById(R.id.new_dg_ab_code_label)!!
        newDgAbCodeEditTextView = view.findViewById(R.id.new_dg_ab_code_edit_text)!!
        newDgAbCodeTextView = view.findViewById(R.id.new_dg_ab_code_text_view)!!
        abCodeMessageTextView = view.findViewById(R.id.abCodeMessageTextView)!!
        generateBillButton = view.findViewById(R.id.generate_bill_button)!!

        generateBillButton.setOnClickListener(this::onGenerateClick)

        view.findViewById<View>(R.id.ab_code_modal_close_button)!!.setOnClickListener(this::onCloseClick)
        // Must run after every lateinit view above is assigned, since populateViews touches all of
        // them.
        populateViews()
    }

    private fun populateViews() {
        // Replaces any filters set in the layout, so typing stops at abCodeLength characters.
        newAbCodeEditText.filters = arrayOf(InputFilter.LengthFilter(abCodeLength))
        newDgAbCodeEditTextView.filters = arrayOf(InputFilter.LengthFilter(abCodeLength))

        // This only sticks for the AB container in generate-bill mode; later branches change DG
        // and submit-mode visibility. Example: skip=true, dualSource=true, generateBill=true with
        // a non-empty old DG code leaves old AB hidden and old DG shown.
        if (oldAbCodeSkip)
        {
            oldAbCodeContainer.visibility = View.GONE
            oldDgAbCodeContainer.visibility = View.GONE
        }
        if (dualSource){
            oldDgAbCodeContainer.visibility = View.VISIBLE
            newDgAbCodeContainer.visibility = View.VISIBLE
        }
        else{
            oldDgAbCodeContainer.visibility = View.GONE
            newDgAbCodeContainer.visibility = View.GONE
        }

        oldABCodeTextView.text = oldAbCode
        oldDgABCodeTextView.text = oldDgAbCode

        // A known latest code is shown read-only in the text view instead of the edit field.
        if (!newAbCode.isNullOrEmpty())
        {
            newAbCodeEditText.visibility = View.GONE
            newAbCodeTextView.text = newAbCode
        }
        else
        {
            newAbCodeTextView.visibility = View.GONE
        }

        if (!newDgAbCode.isNullOrEmpty())
        {
            newDgAbCodeEditTextView.visibility = View.GONE
            newDgAbCodeTextView.text = newDgAbCode
        }
        else
        {
            newDgAbCodeTextView.visibility = View.GONE
        }
        // The edit fields still receive the known codes, even when hidden, so onGenerateClick
        // submits them; a null code leaves the field empty.
        newAbCodeEditText.setText(newAbCode)
        newDgAbCodeEditTextView.setText(newDgAbCode)

        // Generate-bill mode hides both edit fields whatever their content; old code rows stay
        // only if they have text.
        if (generateBill)
        {
            generateBillButton.text = getString(R.string.generate_bill)
            generateBillButton.isEnabled = true
            generateBillButton.isClickable = true

            abCodeMessageTextView.visibility = View.GONE
            newAbCodeEditText.visibility = View.GONE
            newDgAbCodeEditTextView.visibility = View.GONE
            dialogTitleTextView.visibility = View.GONE

            if (TextUtils.isEmpty(oldAbCode))
            {
                oldAbCodeContainer.visibility = View.GONE
            }
            if (TextUtils.isEmpty(oldDgAbCode))
            {
                oldDgAbCodeContainer.visibility = View.GONE
            }
        }
        else{
            if (TextUtils.isEmpty(latestAbCodeMsg))
            {
                abCodeMessageTextView.visibility = View.GONE
            }
            else
            {
                abCodeMessageTextView.text = latestAbCodeMsg
            }
            // Submit mode always hides old codes and the new-code labels, overriding oldAbCodeSkip
            // and dualSource above.
            oldAbCodeContainer.visibility = View.GONE
            oldDgAbCodeContainer.visibility = View.GONE
            newAbCodeLabelTextView.visibility = View.GONE
            newDgAbCodeLabelTextView.visibility = View.GONE
            dialogTitleTextView.visibility = View.VISIBLE

            generateBillButton.isEnabled = true
            generateBillButton.isClickable = true
            generateBillButton.text = getString(R.string.submit_reading)
        }

    }
}
