/*
 * Reads its title and optional promotion from the fragment arguments when the view is created, and
 * wires the close button. It then loads the promotion's image with Glide. A tap on the image logs
 * an event, opens the promotion's link and dismisses the dialog.
 */
package app.approval.composables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.bumptech.glide.Glide
import home.GridClickHandler
import util.AppHelper

/**
 * The home screen's dialog: a titled one ("title") or a promotion ("promotionalData") whose image
 * opens the promotion's link. Tiles ask [handleGridClick] whether the resident may use them.
 */
class HomeGridDialog : DialogFragment() {
    /**
     * Set only through the setter, not the arguments, so after the system recreates the dialog it
     * stays null until set again.
     */
    private var handleGridClick: GridClickHandler? = null

    fun setHandleGridClick(handler: GridClickHandler?) {
        handleGridClick = handler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_promotion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val promotion: PromotionData? = arguments?.getParcelable("promotionalData")
        // A missing title shows as empty text.
        view.findViewById<TextView>(R.id.promotionTitleView)!!.text = arguments?.getString("title") ?: ""
        // This is wired before the early return below, so the dialog can be closed even without an
        // image.
        view.findViewById<View>(R.id.promotionCloseView)!!.setOnClickListener { dismiss() }
        val imageView = view.findViewById<ImageView>(R.id.promotionImageView)!!
        // A missing promotion or an empty murl hides the image and leaves it with no tap action.
        if (promotion?.murl.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        Glide.with(imageView).load(promotion!!.murl).into(imageView)
        // With no handler set, isAllowed() == false is never true, so the tap goes through.
        imageView.setOnClickListener {
            // A blocked or not yet approved resident is not taken anywhere.
            if (handleGridClick?.isAllowed() == false) {
                handleGridClick?.showApprovalPending()
                return@setOnClickListener
            }
            // With ga "offer" the logged event is "offer_click".
            AppHelper.getInstance2().logEventName("${promotion.ga}_click")
            // Without a redirect url nothing opens, but the dialog still dismisses.
            promotion.rediDetails?.rurl?.let { AppHelper.getInstance2().openDeeplink(requireContext(), it) }
            dismiss()
        }
    }
}
