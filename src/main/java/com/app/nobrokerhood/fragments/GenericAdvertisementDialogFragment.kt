/*
 * Shows one promotion as a dialog built from dialog_promotion, with its data passed in the
 * arguments bundle by getInstance. onViewCreated reads that data and sets whether the dialog can
 * be cancelled and whether the close button shows. It loads the image with Glide, and each tap
 * logs a skip or click event under the promotion's ga prefix before dismissing.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.bumptech.glide.Glide
import util.AppHelper

/**
 * A promotion of type DIALOG: its image, tapped to follow the promotion's link (or start the
 * screen it names); closing it counts as a skip.
 */
class GenericAdvertisementDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_promotion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without promotion data in the arguments the dialog closes at once.
        val data: PromotionData = arguments?.getParcelable(KEY_DATA) ?: return dismiss()
        // Back and outside taps close it only when visDetails allows it; missing details leave
        // only the close button and the image to close it.
        isCancelable = data.visDetails?.isOuterClkEnabled ?: false
        val close = view.findViewById<View>(R.id.promotionCloseView)!!
        // Hidden only when hasClsBtn is false; missing details still show the close button.
        close.visibility = if (data.visDetails?.hasClsBtn == false) View.GONE else View.VISIBLE
        close.setOnClickListener {
            AppHelper.getInstance2().logEventName("${data.ga}_skip")
            dismiss()
        }
        val imageView = view.findViewById<ImageView>(R.id.promotionImageView)!!
        Glide.with(imageView).load(data.murl).into(imageView)
        imageView.setOnClickListener {
            AppHelper.getInstance2().logEventName("${data.ga}_click")
            val redirect = data.rediDetails
            // A link in rurl wins over activityName; with neither, the tap only logs the click and
            // closes.
            if (!redirect?.rurl.isNullOrEmpty()) {
                AppHelper.getInstance2().openDeeplink(requireContext(), redirect?.rurl)
            } else if (!redirect?.activityName.isNullOrEmpty()) {
                AppHelper.getInstance2().startActivityFromConfig(requireContext(), redirect?.activityName, "", "", "", "")
            }
            dismiss()
        }
    }

    companion object {
        private const val KEY_DATA = "promotionData"

        @JvmStatic
        fun getInstance(data: PromotionData): GenericAdvertisementDialogFragment =
            GenericAdvertisementDialogFragment().apply {
                // The data goes into the arguments bundle, which the fragment keeps when it is
                // rebuilt.
                arguments = Bundle().apply { putParcelable(KEY_DATA, data) }
            }
    }
}
