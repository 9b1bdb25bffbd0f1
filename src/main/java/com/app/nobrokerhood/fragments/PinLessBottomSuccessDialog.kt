/*
 * Shows a confirmation bottom sheet after a beacon scan succeeds, closing on either of its two
 * buttons or by itself after 5 seconds. The delayed dismissal is posted in onViewCreated and
 * removed in onDestroyView before the view is torn down.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.app.nobrokerhood.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.DoorUtilities

class PinLessBottomSuccessDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Uses the looper of the creating thread and only ever carries autoDismiss.
     */
    private val handler = Handler()
    private val autoDismiss = Runnable { dismissAllowingStateLoss() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_success_beacon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subTitle = view.findViewById<TextView>(R.id.tvToolbarTitle)!!
        val tvShareBeacon = view.findViewById<TextView>(R.id.tvShareBeacon)!!
        val close = view.findViewById<AppCompatImageView>(R.id.imgCloseSuccess)!!
        subTitle.text = DoorUtilities.getInstance2().getToolbarTitle(activity)
        tvShareBeacon.setOnClickListener(this)
        close.setOnClickListener(this)
        // Closes the dialog automatically 5 seconds after it appears, also when the app has gone to the
        // background by then; removed in onDestroyView.
        handler.postDelayed(autoDismiss, 5000)
    }

    override fun onDestroyView() {
        // Removed before super so that a sheet closed by hand, for example after 2 seconds, gets
        // no late dismissal from the pending 5000 ms callback.
        handler.removeCallbacks(autoDismiss)
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons just dismiss the sheet; tvShareBeacon does nothing else here.
            R.id.tvShareBeacon -> {
                dismiss()
            }
            R.id.imgCloseSuccess -> {
                dismiss()
            }
        }
    }

    companion object {

        /**
         * Shows a new sheet and logs a beacon_success event; the scanning sheet calls this with
         * its own TAG.
         */
        fun showSuccessDialog(fragmentManager: FragmentManager, tag: String) {
            val customNotificationDialog = PinLessBottomSuccessDialog()
            customNotificationDialog.show(fragmentManager, tag)
            DoorUtilities.getInstance2().trackEvent("beacon", "beacon_success")
        }


    }


}
