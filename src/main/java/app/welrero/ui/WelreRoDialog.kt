/*
 * Shows one promotion from a parcelled PromotionData in a bottom sheet, either as a single image
 * or as a card built from three texts, up to two CTA buttons, a thumbnail, a card background and a
 * banner that may be an image, GIF, Lottie animation or video. create packs the promotion into
 * arguments and onCreate reads them back. onCreateDialog arranges for the sheet to expand once
 * shown, and onViewCreated picks the image-only path or loads typefaces, then media, buttons and
 * texts. Taps post an insights click event and route a deeplink, while closing the sheet notifies
 * the listener. One lazily built ExoPlayer is shared by the video path and the pause, resume,
 * dismiss and destroy callbacks.
 */
package app.welrero.ui

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.R
import app.databinding.MediaCardBinding
import app.notifications.DeeplinkHandler
import app.util.ApiUrls.MediaType
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Build through create so the arguments hold the promotion. Built directly, promotion stays null,
 * isImage false and imageUrl empty, so the card path runs with nothing to show.
 */
class WelreRoDialog : BottomSheetDialogFragment() {

    private val animDurationMs = 500
    private val shortDelayMs = 200
    private val dismissDelayMs = 1500
    private val transitionMs = 500
    /**
     * Read from the "response" argument in onCreate. While null, every ?. chain below yields null,
     * so views stay hidden or keep their layout defaults.
     */
    private var promotion: PromotionData? = null
    /**
     * True only when create found mtype equal to MediaType.IMAGE's string. It selects the
     * image-only branch in onViewCreated.
     */
    private var isImage = false
    private var imageUrl: String = ""
    /**
     * Assigned in onCreateView. Everything that touches it runs from onViewCreated or later,
     * because earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MediaCardBinding

    /**
     * Filled only by loadTypefaces on the card path. applyFontStyle skips a style whose typeface
     * is still null.
     */
    private var boldTypeface: Typeface? = null
    private var regularTypeface: Typeface? = null
    private var semiboldTypeface: Typeface? = null
    private var lightTypeface: Typeface? = null
    /**
     * A plain field, not saved in the arguments, so a recreated fragment has no listener until
     * setWelreRoEventListener is called again.
     */
    private var listener: WelreRoEventListener? = null
    /**
     * Built on the first getPlayer call, which onResume makes even for image promotions. Kotlin's
     * lazy caches the first result, so if context was null at that moment, null is kept for the
     * fragment's life and no video plays.
     */
    private val playerLazy: Lazy<ExoPlayer?> = lazy {
        context?.let {
            ExoPlayer.Builder(it).build()
        }
    }

    /**
     * A fun interface, so callers can pass a lambda. It fires from the close button and from
     * onCancel, which together cover the close paths the code handles.
     */
    fun interface WelreRoEventListener {
        fun onNudgeCloseEvent()
    }

    fun setWelreRoEventListener(welreRoEventListener: WelreRoEventListener) {
        this.listener = welreRoEventListener
    }

    companion object {
        /**
         * The keys "response", "isImage" and "imageUrl" must match those read in onCreate. The
         * mtype test is exact string equality, so any other value leaves "isImage" absent, which
         * onCreate reads as false. A null murl is stored as null and read back as "".
         */
        fun create(response: PromotionData): WelreRoDialog {
            val fragment = WelreRoDialog()
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            if (response.mtype == MediaType.IMAGE.toString()) {
                bundle.putBoolean("isImage", true)
                bundle.putString("imageUrl", response.murl)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps a style name to a bundled font loaded through the application instance, with unknown
     * names getting the regular font. Matching is case-sensitive, so "BOLD" gets the regular font
     * here. Any exception is logged and the result falls through to the system fallback below.
     */
    private fun getTypeface(fontStyle: String): Typeface? {
        var typeface: Typeface? = null
        try {
            typeface = when (fontStyle) {
                "bold" -> ResourcesCompat.getFont(DoorAppController.getInstance(), R.font.manrope_bold)
                "regular" -> ResourcesCompat.getFont(DoorAppController.getInstance(), R.font.manrope_regular)
                "semibold" -> ResourcesCompat.getFont(DoorAppController.getInstance(), R.font.manrope_semi_bold)
                "light" -> ResourcesCompat.getFont(DoorAppController.getInstance(), R.font.manrope_light)
                else -> ResourcesCompat.getFont(DoorAppController.getInstance(), R.font.manrope_regular)
            }
        } catch (e: Resources.NotFoundException) {
            AppLogger.e(e)
        } catch (e: Exception) {
            AppLogger.e(e)
        }

        // The fallback keeps the result non-null: any name containing "bold", "semibold" included,
        // gets the default bold face, and any other name gets normal. For example, a missing
        // semi-bold font gives Typeface.defaultFromStyle(BOLD).
        if (typeface == null) {
            typeface = if (fontStyle.contains("bold")) Typeface.defaultFromStyle(
                Typeface.BOLD
            ) else Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        return typeface
    }

    /**
     * Sets up the two CTA buttons from genericContent.cta and the close button. A null or empty
     * list hides both buttons. If the first item has no text value, the primary button is hidden,
     * and the secondary button is hidden only for a one-item list. Otherwise the primary button is
     * styled, and the secondary button is hidden and then shown again only when the list has
     * exactly two items. Items past the second are never read.
     */
    private fun init() {
        if (promotion?.genericContent?.cta.isNullOrEmpty()) {
            binding.primaryButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
        } else {
            val ctaList =
                promotion?.genericContent?.cta

            if (ctaList?.isNotEmpty() == true) {
                val ctaItem = ctaList[0]
                if (ctaItem?.text?.value == null) {
                    binding.primaryButton.visibility = View.GONE
                    if (ctaList.size == 1) {
                        binding.secondaryButton.visibility = View.GONE
                    }
                } else {
                    binding.secondaryButton.visibility = View.GONE

                    // Missing fields fall back to 14 sp, a white background, white text and the
                    // regular style. The colour strings go to Color.parseColor inside styleButton.
                    styleButton(
                        button = binding.primaryButton,
                        text = ctaItem.text?.value ?: "",
                        textSize = ctaItem.text?.size?.toFloat() ?: 14f,
                        backgroundColor = ctaItem.backgroundColor ?: "#FFFFFF",
                        deeplink = ctaItem.deeplink ?: "",
                        color = ctaItem.text?.color ?: "#FFFFFF",
                        fontStyle = ctaItem.text?.fontStyle ?: "regular",
                        ctaEvent = ctaItem.trackingContext?.ea ?: ""
                    )

                    if (ctaList.size == 2) {
                        binding.secondaryButton.visibility = View.VISIBLE
                        val ctaItem2 = ctaList[1]
                        styleButton(
                            button = binding.secondaryButton,
                            text = ctaItem2?.text?.value ?: "",
                            textSize = ctaItem2?.text?.size?.toFloat() ?: 14f,
                            backgroundColor = ctaItem2?.backgroundColor ?: "#FFFFFF",
                            deeplink = ctaItem2?.deeplink ?: "",
                            color = ctaItem2?.text?.color ?: "#FFFFFF",
                            fontStyle = ctaItem2?.text?.fontStyle ?: "regular",
                            ctaEvent = ctaItem2?.trackingContext?.ea ?: ""
                        )
                    }
                }
            }
        }

        // Shown only when visDetails.hasClsBtn is exactly true. A null promotion or a null flag
        // hides it.
        binding.closeButton.visibility =
            if (promotion?.visDetails?.hasClsBtn == true) View.VISIBLE else View.GONE
    }

    /**
     * Acts only when cardBackground.landingUrl is non-null, and an empty string still goes
     * through. The action label is cardBackground.ea or "image" with no "_clicked" suffix, unlike
     * the other tap handlers. The link is routed through DeeplinkHandler with a new empty Intent,
     * and the sheet stays open.
     */
    private fun onBackgroundClicked(view: View) {
        val deeplink = promotion?.genericContent?.cardBackground?.landingUrl

        deeplink?.let { link ->
            DoorUtilities.getInstance2().postEventToInsights(
                "Jacket",
                promotion?.jid,
                "clicked",
                promotion?.genericContent?.cardBackground?.ea
                    ?: "image",
                "",
                HashMap<String, String>()
            )

            // The hard cast throws ClassCastException if the host is not a BaseMediaActivity or the
            // fragment is detached (null activity).
            val activity = activity as BaseMediaActivity
            val intent = Intent()
            val deeplinkHandler = DeeplinkHandler(activity, link, intent)
            deeplinkHandler.routeDeeplink()
        }
    }

    /**
     * The listener is told first. Dismissal happens only when the fragment is at least STARTED,
     * and dismissAllowingStateLoss does not throw if state was already saved. Below STARTED the
     * listener fires but the sheet stays.
     */
    private fun onCrossClick(view: View) {
        listener?.onNudgeCloseEvent()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Handles taps on the image-only picture. The event label is promotion.ga (or "image") plus
     * "_clicked". rediDetails.rurl wins over rediDetails.activityName, and each path then closes
     * the sheet. With neither set, only the event is posted and the sheet stays open.
     */
    private fun onIconImageClick(view: View) {
        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            promotion?.jid,
            "clicked",
            "${promotion?.ga ?: "image"}_clicked",
            "",
            HashMap<String, String>()
        )

        val rurl = promotion?.rediDetails?.rurl
        if (!rurl.isNullOrEmpty()) {
            app.util.DoorUtilities.getInstance2()
                .openDeeplink(requireActivity(), promotion?.rediDetails?.rurl)
            dismiss()
        } else if (!promotion?.rediDetails?.activityName.isNullOrEmpty()) {
            // The four trailing arguments are passed empty.
            DoorUtilities.getInstance2()
                .startActivityFromConfig(
                    requireContext(),
                    promotion?.rediDetails?.activityName,
                    "",
                    "",
                    "",
                    ""
                )
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Same flow as onBackgroundClicked but for thumbnailIcon, and its label does get the
     * "_clicked" suffix. The sheet stays open after routing.
     */
    private fun onThumbnailClicked(view: View) {
        val landingUrl = promotion?.genericContent?.thumbnailIcon?.landingUrl

        landingUrl?.let { url ->
            DoorUtilities.getInstance2().postEventToInsights(
                "Jacket",
                promotion?.jid,
                "clicked",
                "${promotion?.genericContent?.thumbnailIcon?.ea ?: "image"}_clicked",
                "",
                HashMap()
            )

            val activity = activity as BaseMediaActivity
            val intent = Intent()
            val deeplinkHandler = DeeplinkHandler(activity, url, intent)
            deeplinkHandler.routeDeeplink()
        }
    }

    /**
     * Maps genericContent.title to captionText, subtitle to titleText and promotionalText to
     * subtitleText. Each size falls back to 14 sp. A font is applied only when a fontStyle is
     * given, which needs loadTypefaces to have run first.
     */
    private fun setupTexts() {
        binding.captionText.text = promotion?.genericContent?.title?.value
        binding.captionText.textSize = promotion?.genericContent?.title?.size?.toFloat() ?: 14f

        promotion?.genericContent?.title?.fontStyle?.let {
            applyFontStyle(binding.captionText, it)
        }

        // As for the buttons, a missing or empty colour leaves the layout's text colour; a colour
        // that is set must be parseable, like "#RRGGBB", or parseColor throws.
        if (!promotion?.genericContent?.title?.color.isNullOrEmpty()) {
            binding.captionText.setTextColor(
                Color.parseColor(
                    promotion?.genericContent?.title?.color
                )
            )
        }

        binding.titleText.text = promotion?.genericContent?.subtitle?.value
        binding.titleText.textSize =
            promotion?.genericContent?.subtitle?.size?.toFloat() ?: 14f

        promotion?.genericContent?.subtitle?.fontStyle?.let {
            applyFontStyle(binding.titleText, it)
        }
        if (!promotion?.genericContent?.subtitle?.color.isNullOrEmpty()) {
            binding.titleText.setTextColor(
                Color.parseColor(
                    promotion?.genericContent?.subtitle?.color
                )
            )
        }

        binding.subtitleText.text = promotion?.genericContent?.promotionalText?.value
        binding.subtitleText.textSize =
            promotion?.genericContent?.promotionalText?.size?.toFloat() ?: 14f

        promotion?.genericContent?.promotionalText?.fontStyle?.let {
            applyFontStyle(binding.subtitleText, it)
        }

        if (!promotion?.genericContent?.promotionalText?.color.isNullOrEmpty()) {
            binding.subtitleText.setTextColor(
                Color.parseColor(
                    promotion?.genericContent?.promotionalText?.color
                )
            )
        }
    }

    /**
     * Must run before init and setupTexts, since applyFontStyle reads these fields. getTypeface
     * never returns null, so all four are set afterwards.
     */
    private fun loadTypefaces() {
        boldTypeface = getTypeface("bold")
        lightTypeface = getTypeface("light")
        regularTypeface = getTypeface("regular")
        semiboldTypeface = getTypeface("semibold")
    }

    /**
     * Image-only path: makes thumbnailOne visible and loads imageUrl centre-cropped with no
     * placeholder. DiskCacheStrategy.ALL caches both the source and the transformed result.
     * LoadImageListener receives Glide's load callbacks.
     */
    private fun loadImage() {
        binding.thumbnailOne.visibility = View.VISIBLE
        Glide.with(binding.thumbnailOne.context)
            .load(imageUrl)
            .apply(RequestOptions.centerCropTransform())
            .placeholder(null as android.graphics.drawable.Drawable?)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(LoadImageListener())
            .into(binding.thumbnailOne)
    }

    /**
     * Runs from the show listener, when the fragment view already sits inside the sheet, so its
     * parent is taken as the sheet view. BottomSheetBehavior.from throws if that parent has no
     * BottomSheetBehavior. visDetails.hfact defaults to 0.5 and heightInDp to 0 before going to
     * setViewHeight.
     */
    private fun setupBottomSheet(it: DialogInterface) {
        val bottomSheet = view?.parent as? View
        val bottomSheetContainer = view?.findViewById<ConstraintLayout>(R.id.constraintLayout)
        bottomSheetContainer?.visibility = View.VISIBLE

        val flMain = view?.findViewById<View>(R.id.flMain)
        DoorUtilities.setViewHeight(
            flMain,
            context as Activity?,
            promotion?.visDetails?.hfact ?: 0.5f,
            promotion?.visDetails?.heightInDp ?: 0
        )

        // skipCollapsed with STATE_EXPANDED opens the sheet fully, and dragging down hides it
        // instead of stopping at a collapsed height.
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.skipCollapsed = true
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * A given button takes priority over textView. Matching here ignores case, unlike getTypeface.
     * Bold and semibold also ask for the BOLD style, while light and regular ask for NORMAL. For
     * example, "SemiBold" gets semiboldTypeface with BOLD, and an unknown name like "medium" gets
     * the regular face. When the needed typefaces are null, nothing changes.
     */
    private fun applyFontStyle(
        textView: TextView?,
        fontStyle: String,
        button: AppCompatButton? = null
    ) {
        val targetView: TextView? = button ?: textView

        when {
            fontStyle.equals("BOLD", ignoreCase = true) && boldTypeface != null -> {
                targetView?.setTypeface(boldTypeface, Typeface.BOLD)
            }

            fontStyle.equals("SEMIBOLD", ignoreCase = true) && semiboldTypeface != null -> {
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

    /**
     * Dispatches on the exact mediaType string, and an unknown or empty type does nothing. Each
     * branch uses only its own URL and view: IMAGE uses container, GIF uses imageView, VIDEO uses
     * videoView and Lottie uses binding.animationView. A heightInDp of 0 keeps the layout height.
     */
    private fun loadMedia(
        imageUrl: String,
        lottieUrl: String,
        videoUrl: String,
        gifUrl: String,
        appLink: String,
        container: View,
        mediaType: String,
        imageView: ImageView,
        videoView: PlayerView?,
        heightInDp: Int,
        evntAction: String
    ) {
        when (mediaType) {
            MediaType.LOTTIE.toString() -> {
                // LottieTask.addListener registers a success listener only, so a failed download
                // leaves the animation view untouched.
                LottieCompositionFactory.fromUrl(context, lottieUrl).addListener {
                    setLottieComposition(heightInDp, evntAction, appLink, it)
                }
            }

            MediaType.GIF.toString() -> {
                if (context != null) {
                    // The null check keeps requireContext from throwing. GifLoadListener receives
                    // the decoded GIF along with the height, the action and the link.
                    Glide.with(requireContext()).asGif().centerCrop()
                        .load(gifUrl)
                        .into(
                            GifLoadListener(
                                imageView,
                                heightInDp,
                                this,
                                evntAction,
                                appLink
                            )
                        )
                }
            }

            MediaType.VIDEO.toString() -> {
                // Every VIDEO call uses the same player instance, and setMediaItem replaces
                // whatever was loaded before. Controls are hidden so the overlay can take taps.
                videoView?.player = getPlayer()
                videoView?.useController = false

                val params = videoView?.layoutParams
                // The tap handler is registered only inside this branch, so with heightInDp 0 the
                // video cannot be tapped. setLottieComposition follows the same rule.
                if (params != null && heightInDp != 0) {
                    params.height = DoorUtilities.dpToPx(heightInDp).toInt()
                    videoView?.layoutParams = params

                    binding.overlayLayout.setOnClickListener {
                        onVideoClick(evntAction, appLink, it)
                    }
                }

                if (context != null) {
                    getPlayer()?.let {
                        val mediaItem = MediaItem.fromUri(videoUrl)
                        it.setMediaItem(mediaItem)
                        it.prepare()
                        it.setPlayWhenReady(true)
                        // REPEAT_MODE_ONE loops the clip, and seekTo(0, 0) starts it at the first
                        // item's beginning.
                        it.setRepeatMode(Player.REPEAT_MODE_ONE)
                        it.setVolume(1.0f)
                        it.seekTo(0, 0)
                        it.prepare()
                        it.addListener(VideoPlayerListener(videoView))
                    }
                }
            }

            MediaType.IMAGE.toString() -> {
                // Transformations and disk cache strategy for the image request
                val optionsPOI: RequestOptions =
                    RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(16))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                container.visibility = View.VISIBLE
                // Glide.with(this) ties the request to the fragment's lifecycle. The container is
                // made visible before the result arrives in ImageLoadListener.
                Glide.with(this).load(imageUrl).apply(optionsPOI)
                    .into(
                        ImageLoadListener(
                            container,
                            heightInDp,
                            this,
                            evntAction,
                            appLink
                        )
                    )
            }
        }
    }

    /**
     * Called from the Lottie success callback. It sizes and wires the view the same way as the
     * video branch, then sets the composition, which starts rendering it in the view.
     */
    private fun setLottieComposition(
        heightInDp: Int,
        evntAction: String,
        appLink: String,
        composition: com.airbnb.lottie.LottieComposition
    ) {
        binding.animationView.visibility = View.VISIBLE
        val params = binding.animationView.layoutParams
        if (params != null && heightInDp != 0) {
            params.height = DoorUtilities.dpToPx(heightInDp).toInt()
            binding.animationView.layoutParams = params

            binding.animationView.setOnClickListener {
                onLottieClick(evntAction, appLink, it)
            }
        }
        binding.animationView.setComposition(composition)
    }

    /**
     * Posts "<ea>_clicked" and opens appLink, which is the landingUrl or "". The sheet stays open.
     * onVideoClick is identical.
     */
    private fun onLottieClick(
        evntAction: String,
        appLink: String,
        it: View
    ) {
        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            promotion?.jid,
            "clicked",
            "${evntAction}_clicked",
            "",
            HashMap()
        )
        DoorUtilities.getInstance2().openDeeplink(
            requireActivity(),
            appLink
        )
    }

    private fun onVideoClick(
        evntAction: String,
        appLink: String,
        it: View
    ) {
        DoorUtilities.getInstance2().postEventToInsights(
            "Jacket",
            promotion?.jid,
            "clicked",
            "${evntAction}_clicked",
            "",
            HashMap()
        )
        DoorUtilities.getInstance2().openDeeplink(
            requireActivity(),
            appLink
        )
    }

    /**
     * Empty or null colour strings keep the layout's colours. A set colour must parse with
     * Color.parseColor or it throws. The tint recolours the existing button background instead of
     * replacing it. The click lambda captures this item's deeplink and event name.
     */
    private fun styleButton(
        button: AppCompatButton,
        text: String,
        textSize: Float,
        backgroundColor: String?,
        deeplink: String,
        color: String?,
        fontStyle: String,
        ctaEvent: String
    ) {
        button.setTextSize(textSize)
        button.setText(text)
        if (backgroundColor != null && backgroundColor.length > 0) {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(backgroundColor)))
        }
        button.setOnClickListener { onCtaClick(ctaEvent, deeplink, it) }

        if (color != null && color.length > 0) {
            button.setTextColor(Color.parseColor(color))
        }
        applyFontStyle(null, fontStyle, button)
    }

    /**
     * The event is logged and posted only for a non-empty ctaEvent, but the deeplink is routed
     * either way, even when empty. The sheet is not dismissed here.
     */
    private fun onCtaClick(
        ctaEvent: String,
        deeplink: String,
        it: View
    ) {
        if (!TextUtils.isEmpty(ctaEvent)) {
            DoorUtilities.getInstance2().logEventName(ctaEvent)
            DoorUtilities.getInstance2().postEventToInsights(
                "Jacket",
                promotion?.jid,
                "clicked",
                "${ctaEvent}_clicked",
                "",
                HashMap()
            )
        }

        val activity = activity as BaseMediaActivity
        val intent = Intent()
        val deeplinkHandler = DeeplinkHandler(activity, deeplink, intent)
        deeplinkHandler.routeDeeplink()
    }

    /**
     * Wired on both paths. Each handler checks its own data, so a tap with nothing configured does
     * nothing or only logs.
     */
    private fun initListeners() {
        binding.thumbnailTwo.setOnClickListener {
            onThumbnailClicked(it)
        }

        binding.footerLayout.setOnClickListener {
            onBackgroundClicked(it)
        }

        binding.closeButton.setOnClickListener {
            onCrossClick(it)
        }

        binding.thumbnailOne.setOnClickListener {
            onIconImageClick(it)
        }
    }

    private fun getPlayer(): ExoPlayer? {
        return playerLazy.value
    }

    /**
     * Fires on back press or an outside touch, not on a programmatic dismiss. That is why
     * onCrossClick calls the listener itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onNudgeCloseEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the type-safe getParcelable, and older versions use the untyped
        // form. Missing keys give null, false and "".
        promotion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("response", PromotionData::class.java)
        } else {
            arguments?.getParcelable<PromotionData>("response")
        }

        isImage = arguments?.getBoolean("isImage") ?: false
        imageUrl = arguments?.getString("imageUrl") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is needed because the fragment view is only inside the sheet once the
        // dialog is shown.
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.setOnShowListener {
            setupBottomSheet(it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        binding = MediaCardBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal only stops playback; the player is released in onDestroy.
        getPlayer()?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a player that was built is released.
        if (playerLazy.isInitialized()) getPlayer()?.release()
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this pauses and resumes video with the fragment. The first
        // onResume call also builds the player.
        getPlayer()?.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()
        getPlayer()?.setPlayWhenReady(true)
    }

    /**
     * The order matters. Listeners are wired first. On the card path, typefaces load before init
     * and setupTexts use them, and media requests start before the visibility checks below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = view.parent as? View
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)

        // With no genericContent at all, the secondary card is hidden up front.
        if (promotion?.genericContent == null ||
            promotion?.genericContent?.thumbnailIcon.toString().isNullOrEmpty()
        ) {
            binding.secondaryCard.visibility = View.GONE
        }

        initListeners()

        if (isImage) {
            binding.footerLayout.visibility = View.GONE
            loadImage()
        } else {

            loadTypefaces()

            promotion?.genericContent?.thumbnailIcon?.let {
                val imageUrl = it.imageUrl ?: ""
                val lottieUrl = it.lottieUrl ?: ""
                val videoUrl = it.videoUrl ?: ""
                val gifUrl = it.gifUrl ?: ""
                val landingUrl = it.landingUrl ?: ""
                val evntAction = it.ea ?: "image"
                // The thumbnail is always loaded as IMAGE at layout height into thumbnailTwo,
                // whatever media fields it has.
                val mediaType = MediaType.IMAGE.toString()
                loadMedia(
                    imageUrl,
                    lottieUrl,
                    videoUrl,
                    gifUrl,
                    landingUrl,
                    binding.thumbnailTwo,
                    mediaType,
                    binding.overlayImage,
                    binding.playerView,
                    0,
                    evntAction
                )
            }

            promotion?.genericContent?.cardBackground?.let {
                val imageUrl = it.imageUrl ?: ""
                val lottieUrl = it.lottieUrl ?: ""
                val videoUrl = it.videoUrl ?: ""
                val gifUrl = it.gifUrl ?: ""
                val landingUrl = it.landingUrl ?: ""
                val evntAction = it.ea ?: "image"
                // The card background is likewise forced to IMAGE and loads into footerLayout.
                val mediaType = MediaType.IMAGE.toString()

                loadMedia(
                    imageUrl,
                    lottieUrl,
                    videoUrl,
                    gifUrl,
                    landingUrl,
                    binding.footerLayout,
                    mediaType,
                    binding.overlayImage,
                    binding.playerView,
                    0,
                    evntAction
                )
            }


            promotion?.genericContent?.bannerImageDetails?.let {
                val imageUrl = it.imageUrl ?: ""
                val lottieUrl = it.lottieUrl ?: ""
                val videoUrl = it.videoUrl ?: ""
                val gifUrl = it.gifUrl ?: ""
                val landingUrl = it.landingUrl ?: ""
                val evntAction = it.ea ?: "image"
                val imageView: ImageView = binding.overlayImage
                // Only the banner uses its own mediaType, and its height defaults to 100 dp. Its
                // image goes into overlayImage through the container argument.
                val mediaType = promotion?.genericContent?.bannerImageDetails?.mediaType ?: ""
                val heightInDp = it.heightInDp ?: 100
                loadMedia(
                    imageUrl,
                    lottieUrl,
                    videoUrl,
                    gifUrl,
                    landingUrl,
                    imageView,
                    mediaType,
                    binding.overlayImage,
                    binding.playerView,
                    heightInDp,
                    evntAction
                )
            }

            // These checks look only at imageUrl, after the loads have already been started.
            if (promotion?.genericContent?.thumbnailIcon?.imageUrl.isNullOrEmpty()) {
                binding.secondaryCard.visibility = View.GONE
            }

            if (promotion?.genericContent?.bannerImageDetails?.imageUrl.isNullOrEmpty()) {
                binding.overlayImage.visibility = View.GONE
            }

            init()
            setupTexts()
        }
    }
}
