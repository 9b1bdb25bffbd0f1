/*
 * Shows a promotion as an expanded bottom sheet dialog. The promotion is read from the fragment
 * arguments, and its texts, images and single button settings are bound onto an inflated view
 * binding. Taps on the thumbnail, banner, card background or button post a "clicked" insights
 * event and route a deeplink through the host activity. onCreateDialog runs before the view
 * exists, so it only installs a show listener that later sizes and expands the sheet.
 * onViewCreated must load the typefaces before binding, because applyFontStyle reads those fields.
 */
package app.welrero.ui

import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import app.databinding.ButtonCardBinding

import imaging.ImageRequestOptions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat

import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.notifications.DeeplinkHandler
import util.AppLogger
import app.util.DoorUtilities

/**
 * The constructor keeps the promotion in the fragment's arguments, so it is kept if the system
 * recreates the fragment; the event listener is not, so a recreated sheet's close tells no one.
 */
class WelreRoBottomSheet() : BottomSheetDialogFragment() {

    constructor(response: PromotionData) : this() {
        arguments = Bundle().apply { putParcelable("response", response) }
    }

    /**
     * Looked up from the arguments on every access rather than cached. requireArguments and the
     * non-null assertion make any access throw when the arguments or the "response" entry are
     * missing.
     */
    private val response: PromotionData get() = BundleCompat.getParcelable(requireArguments(), "response", PromotionData::class.java)!!
    /**
     * Assigned in onCreateView; every binding method runs after that, from onViewCreated or the
     * show listener.
     */
    private lateinit var binding: ButtonCardBinding
    /**
     * Null until loadTypefaces runs. loadTypeface never returns null, so after that call all four
     * fields hold a face.
     */
    private var semiboldTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    private var regularTypeface: Typeface? = null
    private var lightTypeface: Typeface? = null
    /**
     * Set only through setEventListener. When it is null, both close paths skip the notification
     * and still close.
     */
    private var eventListener: WelreRoEventListener? = null

    /**
     * Returns without posting an event when there are no banner details or no landing URL. The
     * event name falls back to "image": a null ea gives "image_clicked", and an ea of "promo"
     * gives "promo_clicked".
     */
    private fun openBannerLink(view: View) {
        val bannerImageDetails = response.genericContent?.bannerImageDetails ?: return
        val landingUrl = bannerImageDetails.landingUrl ?: return

        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            response.jid,
            "clicked",
            (bannerImageDetails.ea ?: "image") + "_clicked",
            "",
            HashMap()
        )

        // The host activity must be a BaseMediaActivity; any other host makes this cast throw.
        DeeplinkHandler((activity as BaseMediaActivity), landingUrl, Intent()).routeDeeplink()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonCardBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTypefaces()
        // The thumbnail and card background pass 0 as the height; only the banner passes a
        // configured height.
        response.genericContent?.thumbnailIcon?.imageUrl?.let {
            loadImage(it, binding.leftIcon, 0)
        }

        // The banner is only loaded when a height is given
        response.genericContent?.bannerImageDetails?.let {
            // A banner with a height but no imageUrl is still requested, with an empty string as
            // the URL.
            it.heightInDp?.let { height ->
                loadImage(
                    it.imageUrl ?: "",
                    binding.rightIcon,
                    height.toInt()
                )
            }
        }

        // The card background is drawn into a layout rather than an image view, through
        // ImageTarget.
        response.genericContent?.cardBackground?.imageUrl?.let {
            loadImage(it, binding.innerLayout, 0)
        }
        // These run after loadTypefaces, because both binders call applyFontStyle. The click
        // listeners are attached last.
        bindCta()
        bindTexts()
        initClickListeners()
    }

    /**
     * Each slot follows the same pattern, and the mapping crosses names: title fills bodyText,
     * subtitle fills titleText and promotionalText fills subtitleText.
     */
    private fun bindTexts() {
        val title = response.genericContent?.title
        // Html.fromHtml is given an empty string when no title is configured; the
        // text size defaults to 14 sp in that case.
        binding.bodyText.text = Html.fromHtml(title?.value ?: "")
        val titleSize = title?.size?.toFloat() ?: 14f
        // The textSize setter takes scaled pixels (sp), so a configured size of 16 shows as 16 sp.
        binding.bodyText.textSize = titleSize
        // A null button means the style goes to this text view.
        title?.fontStyle?.let { applyFontStyle(binding.bodyText, it, null) }
        title?.color?.let {
            if (it.isNotEmpty()) {
                // Color.parseColor throws IllegalArgumentException on an unparseable value such as
                // "red1". Only empty strings are filtered out before the call.
                binding.bodyText.setTextColor(Color.parseColor(it))
            }
        }

        val subtitle = response.genericContent?.subtitle
        binding.titleText.text = Html.fromHtml(subtitle?.value ?: "")
        val subTitleSize = subtitle?.size?.toFloat() ?: 14f
        binding.titleText.textSize = subTitleSize
        subtitle?.fontStyle?.let { applyFontStyle(binding.titleText, it, null) }
        subtitle?.color?.let {
            if (it.isNotEmpty()) {
                binding.titleText.setTextColor(Color.parseColor(it))
            }
        }

        val promotionText = response.genericContent?.promotionalText
        binding.subtitleText.text = Html.fromHtml(promotionText?.value ?: "")
        val promotionTextSize = promotionText?.size?.toFloat() ?: 14f
        binding.subtitleText.textSize = promotionTextSize
        promotionText?.fontStyle?.let { applyFontStyle(binding.subtitleText, it, null) }
        promotionText?.color?.let {
            if (it.isNotEmpty()) {
                binding.subtitleText.setTextColor(Color.parseColor(it))
            }
        }
    }

    private fun loadTypefaces() {
        boldTypeface = loadTypeface("bold")
        lightTypeface = loadTypeface("light")
        regularTypeface = loadTypeface("regular")
        semiboldTypeface = loadTypeface("semibold")
    }

    /**
     * The listener reads view, which exists only by the time the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        // Once shown: size the content, expand the sheet and clear its background
        dialog.setOnShowListener { di: DialogInterface? ->
            val viewById = view?.parent as? View
            view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
            // Falls back to a factor of 0.5 and a height of 0 when no visibility details are set.
            // The cast throws if the context is neither null nor an Activity.
            DoorUtilities.setViewHeight(
                view?.findViewById<View>(R.id.contentLayout),
                context as Activity?,
                response.visDetails?.hfact ?: 0.5f,
                response.visDetails?.heightInDp ?: 0
            )
            // The sheet's parent is the container that carries the bottom sheet behavior;
            // BottomSheetBehavior.from throws if that parent has none.
            val bottomSheetBehavior = viewById?.let { BottomSheetBehavior.from(it) }
            // With skipCollapsed set, a downward drag hides the sheet instead of stopping at the
            // collapsed height.
            bottomSheetBehavior?.skipCollapsed = true
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            viewById?.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    // A given button takes the style instead of the text view
    private fun applyFontStyle(view: TextView?, fontStyle: String, button: AppCompatButton?) {
        var targetView = view
        if (button != null) {
            targetView = button
        }

        when {
            // Matching ignores case, so "Bold" and "bold" both pick the bold face. Any other
            // value, including bindCta's default "regular", falls to the regular branch. A missing
            // requested face also falls to the regular branch. If even the regular face is null,
            // the view keeps its typeface.
            fontStyle.equals("BOLD", ignoreCase = true) && boldTypeface != null -> {
                targetView?.setTypeface(boldTypeface, Typeface.BOLD)
            }

            fontStyle.equals("SEMIBOLD", ignoreCase = true) && semiboldTypeface != null -> {
                // The semibold face is applied with the BOLD style flag.
                targetView?.setTypeface(semiboldTypeface, Typeface.BOLD)
            }

            fontStyle.equals("LIGHT", ignoreCase = true) && lightTypeface != null -> {
                targetView?.setTypeface(lightTypeface, Typeface.NORMAL)
            }

            regularTypeface != null -> {
                targetView?.setTypeface(regularTypeface, Typeface.NORMAL)
            }
        }
    }

    private fun loadImage(url: String, view: View, height: Int) {
        // Center crop is applied before corner rounding, so corners are cut from the cropped
        // image. RoundedCorners takes a radius in pixels. DiskCacheStrategy.ALL caches both the
        // source and the transformed result.
        val requestOptions = ImageRequestOptions()
            .transform(CenterCrop(), RoundedCorners(16))
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // Glide.with(this) ties the request to the fragment's lifecycle, so it is cancelled when
        // the fragment is destroyed.
        Glide.with(this)
            .load(url)
            .apply(requestOptions)
            .into(ImageTarget(view, height))
    }

    private fun setupButton(
        button: AppCompatButton,
        text: String,
        fontSize: Float,
        bgColor: String?,
        deeplink: String,
        textColor: String?,
        fontStyle: String,
        eventAction: String
    ) {
        button.textSize = fontSize
        button.text = text
        // An empty color string leaves the button's existing tint in place.
        if (bgColor != null && (bgColor.length) > 0) {
            button.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(bgColor))
        }

        // The listener captures eventAction and deeplink as they were when the button was bound.
        button.setOnClickListener {
            onCtaClick(eventAction, deeplink, it)
        }

        textColor?.let {
            if (it.isNotEmpty()) {
                button.setTextColor(Color.parseColor(it))
            }
        }

        applyFontStyle(null, fontStyle, button)
    }

    private fun onCtaClick(eventAction: String, deeplink: String, it: View) {
        // Logging and the insights event are skipped when eventAction is empty. The deeplink is
        // routed in either case.
        if (!TextUtils.isEmpty(eventAction)) {
            DoorUtilities.getInstance2().logEventName(eventAction)
            DoorUtilities.getInstance2().postEventToInsights(
                "Jacket", response.jid, "clicked", "${eventAction}_clicked", "", HashMap()
            )
        }
        DeeplinkHandler((activity as BaseMediaActivity), deeplink, Intent()).routeDeeplink()
    }

    private fun initClickListeners() {
        binding.rightIcon.setOnClickListener { this.openBannerLink(it) }
        binding.leftIcon.setOnClickListener { this.openThumbnailLink(it) }
        binding.innerLayout.setOnClickListener { this.openCardLink(it) }
        binding.closeButton.setOnClickListener { this.onCloseClick(it) }
    }

    private fun loadTypeface(typeName: String): Typeface? {
        var typeface: Typeface? = null
        try {
            // Any name other than the three listed loads the regular font.
            typeface = when (typeName) {
                "bold" -> ResourcesCompat.getFont(DoorAppController.getAppContext(), R.font.manrope_bold)
                "light" -> ResourcesCompat.getFont(DoorAppController.getAppContext(), R.font.manrope_light)
                "semibold" -> ResourcesCompat.getFont(DoorAppController.getAppContext(), R.font.manrope_semi_bold)
                else -> ResourcesCompat.getFont(DoorAppController.getAppContext(), R.font.manrope_regular)
            }
        } catch (e: Resources.NotFoundException) {
            AppLogger.e(e)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        // Fall back to the system font when the bundled one can't be loaded
        if (typeface == null) {
            // Used when the lookup throws or returns null. "semibold" contains "bold", so it falls
            // back to the system bold style; "light" and "regular" get NORMAL.
            typeface =
                Typeface.defaultFromStyle(if (typeName.contains("bold")) Typeface.BOLD else Typeface.NORMAL)
        }
        return typeface
    }

    private fun bindCta() {
        val ctaList = response.genericContent?.cta
        // Only the first CTA is used; any further entries are ignored.
        val cta = ctaList?.getOrNull(0)

        // The button shows whenever the text value is non-null, even if it is empty. A missing
        // background and a missing text color both default to "#FFFFFF".
        if (cta?.text?.value != null) {
            binding.actionButton.visibility = View.VISIBLE
            setupButton(
                button = binding.actionButton,
                text = cta.text?.value.orEmpty(),
                fontSize = cta.text?.size?.toFloat() ?: 14f,
                bgColor = cta.backgroundColor ?: "#FFFFFF",
                deeplink = cta.deeplink.orEmpty(),
                textColor = cta.text?.color ?: "#FFFFFF",
                fontStyle = cta.text?.fontStyle ?: "regular",
                eventAction = cta.trackingContext?.ea.orEmpty()
            )
        } else {
            binding.actionButton.visibility = View.GONE
        }

        // A null hasClsBtn hides the close button, the same as false.
        if (response.visDetails?.hasClsBtn == true) {
            binding.closeButton.visibility = View.VISIBLE
        } else {
            binding.closeButton.visibility = View.GONE
        }
    }

    /**
     * Follows the same pattern as openBannerLink, using the thumbnail's landing URL and ea.
     */
    private fun openThumbnailLink(view: View) {
        val thumbnailIcon = response.genericContent?.thumbnailIcon ?: return
        val url = thumbnailIcon.landingUrl ?: return
        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            response.jid,
            "clicked",
            (thumbnailIcon.ea ?: "image") + "_clicked",
            "",
            HashMap()
        )
        DeeplinkHandler(activity as BaseMediaActivity, url, Intent()).routeDeeplink()
    }

    /**
     * Follows the same pattern as openBannerLink, using the card background's landing URL and ea.
     */
    private fun openCardLink(view: View) {
        val cardBackground = response.genericContent?.cardBackground ?: return
        val url = cardBackground.landingUrl ?: return
        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            response.jid,
            "clicked",
            (cardBackground.ea ?: "image") + "_clicked",
            "",
            HashMap()
        )
        DeeplinkHandler(activity as BaseMediaActivity, url, Intent()).routeDeeplink()
    }

    private fun onCloseClick(it: View) {
        eventListener?.onNudgeCloseEvent()
        // dismiss() does not trigger onCancel, so this path notifies the listener only once.
        dismiss()
    }

    fun setEventListener(welreRoEventListener: WelreRoEventListener) {
        this.eventListener = welreRoEventListener
    }

    /**
     * Runs when the dialog is cancelled, such as by the back button or a touch outside, rather
     * than dismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        eventListener?.onNudgeCloseEvent()
    }

    /**
     * Being a fun interface, it lets setEventListener take a lambda.
     */
    fun interface WelreRoEventListener {
        fun onNudgeCloseEvent()
    }

}
