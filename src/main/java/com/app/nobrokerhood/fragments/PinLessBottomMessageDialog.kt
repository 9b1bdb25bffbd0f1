/*
 * Bottom sheet that explains pinless entry and leads into the scanning dialog. showMessageDialog
 * builds it with arguments, shows it and logs an event. On view creation it swaps in the business
 * texts for commercial societies. If the user accepted earlier, it clicks OK at once, so the sheet
 * closes straight away and the scanning dialog opens. OK saves that acceptance before moving on;
 * the cross only closes the sheet.
 */
package com.app.nobrokerhood.fragments

import prefs.PrefsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import util.AppHelper
import com.app.nobrokerhood.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PinLessBottomMessageDialog: BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Stored in the arguments as both key and value.
         */
        val BUNDLE_VIEW_TYPE_MESSAGE = "bundleViewTypeMessage"
        private val BUNDLE_VIEW_TYPE_SCANNING = "bundleViewTypeScanning"

        fun showMessageDialog(fragmentManager: FragmentManager, tag: String){
            val pinLessBottomMessageDialog = PinLessBottomMessageDialog()
            val bundle = Bundle()
            bundle.putString(BUNDLE_VIEW_TYPE_MESSAGE, BUNDLE_VIEW_TYPE_MESSAGE)
            pinLessBottomMessageDialog.arguments = bundle
            pinLessBottomMessageDialog.show(fragmentManager, tag)
            // Logged on every call, including when the sheet closes itself right away.
            AppHelper.getInstance2().logEvent("beacon", "beacon_message")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_pinless2_bottom_dialog_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnOk = view.findViewById<AppCompatTextView>(R.id.viewBtnTextPinless2MessageEntry)!!
        val textTitle = view.findViewById<AppCompatTextView>(R.id.viewTextPinless2MessageTitle)!!
        val textMessage = view.findViewById<AppCompatTextView>(R.id.viewTextPinless2MessageMessage)!!
        val textHeader = view.findViewById<AppCompatTextView>(R.id.viewTextPinless2MessageHeader)!!
        val imageCross = view.findViewById<AppCompatImageView>(R.id.viewImagePinless2MessageCross)!!

        btnOk?.setOnClickListener(this)

        // Non-commercial societies keep the texts from the layout.
        if (AppHelper.isCurrentSocietyCommercial()) {
            textTitle.text = getString(R.string.pinless2_title_message_for_bussiness_society)
            textMessage.text = getString(R.string.pinless2_message_subtitle_for_bussiness_society)
            textHeader.text = getString(R.string.pinless2_presence_of_ble_beacons)
        }

        imageCross.setOnClickListener(this)

        // btnOk was asserted non-null above, so this block always runs.
        btnOk?.let {
            val hasEnteredPinlessBefore = PrefsManager.getInstance().readPreferenceData(
                context,
                "IS_PINLESS_ENTRY_CLICKED",
                false
            )
            // performClick calls onClick synchronously, so the sheet dismisses itself while still
            // in onViewCreated.
            if (hasEnteredPinlessBefore){
                btnOk.performClick()
            }
        }

    }

    override fun onClick(view: View?) {

        when(view?.id) {
            R.id.viewBtnTextPinless2MessageEntry -> {
                PrefsManager.getInstance().savePreferenceData(context, "IS_PINLESS_ENTRY_CLICKED", true)
                dismiss()
                // If no FragmentManager is available, the scanning dialog is not shown, although
                // the preference is already saved.
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    PinLessBottomScanningDialog.showScanningDialog(fragmentManager, "")
                }
            }

            // Closing here saves nothing, so the message shows again on the next open.
            R.id.viewImagePinless2MessageCross -> {
                dismiss()
            }
        }

    }
}
