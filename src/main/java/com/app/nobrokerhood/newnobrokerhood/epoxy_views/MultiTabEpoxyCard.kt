/*
 * Renders a carousel card with a horizontal row of tab labels; picking a label swaps the content
 * below it (icon, title, description, button, divider, footer) to the matching item and recolors
 * the card. Callers pass the item list through setModel, which builds the label row and styles the
 * card frame from the first item. They then call setViewModel, which stores the view model and
 * renders item 0; no content is shown until that call or a tab pick. TitleAdapter reports picks
 * through onItemSelected, which maps the label position back to an item index and runs selectTab.
 * Hex colors from the item data are applied only when AppUtils accepts them, and several fall back
 * to white or resource colors.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.TitleAdapter
import app.adapters2.TitleSelectListener
import app.databinding.AbstractCarouselItemBinding
import views.TextViewUtils
import imaging.ImageRequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.util.AppUtils
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentDivider
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.bumptech.glide.Glide

/**
 * A CardView that also acts as the TitleSelectListener for its own label row, so tab picks come
 * straight back into this class.
 */
class MultiTabEpoxyCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), TitleSelectListener {

    /**
     * Receives card-click callbacks. While it is null, a card click still sends the GA event but
     * notifies nobody.
     */
    internal var viewModel: HomeViewModel? = null
    /**
     * Inflated with attachToParent set to true, so the carousel layout becomes a child of this
     * card as soon as the card is built.
     */
    private val binding = AbstractCarouselItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Index into items, not into the filtered label list. It is reset to 0 by setViewModel.
     */
    private var selectedIndex = 0

    /**
     * Stays null until setModel is called. Every lookup goes through getOrNull, so a null list or
     * an out-of-range index renders nothing.
     */
    private var items: List<CarouselItemDomainModel>? = null

    /**
     * Items are still null here, so setUpCard applies only the default CardUiData radius,
     * elevation and foreground. selectTab(0) finds no item and leaves the content and colors
     * untouched.
     */
    init {
        setUpCard()
        setClickListeners(0)

    }

    /**
     * Runs for every tab pick. It posts the insights event only when the selected item's button
     * action has a non-empty ga value, then re-renders the content and card colors for that item.
     */
    private fun selectTab(index: Int) {
        selectedIndex = index
        val item = items?.getOrNull(index)
        item?.contentData?.contentButton?.action?.ga?.let {
            if(it.isNotEmpty()) {
                DoorUtilities.getInstance().postEventToInsights(
                    "GENERIC_CAROUSEL",
                    "",
                    "CLICK",
                    it,
                    "", HashMap()
                )
            }
        }
        setUpSelectedLabelView(item)
        updateColorsAt(index)
    }


    /**
     * Only strings starting with "http" are loaded, which covers https too; null or other values
     * return early and leave the image view showing whatever it had. The shape is matched
     * case-insensitively, so "Circle" and "CIRCLE" both get the circle crop.
     */
    private fun loadIcon(imageView: AppCompatImageView, iconUrl: String?, shape: String?) {
        if (iconUrl == null || (!iconUrl.startsWith("http") && !iconUrl.startsWith("https"))) {
            return
        }

        val normalizedShape = shape?.lowercase()

        val requestOptions = when (normalizedShape) {
            "circle" -> {
                ImageRequestOptions()
                    .transform(CircleCrop())
                    .error(R.drawable.ic_default_image)
                    .placeholder(R.drawable.ic_default_image)
            }

            "square" -> {
                // Center-crops first and then rounds the corners with Glide's RoundedCorners,
                // which takes its radius of 8 in pixels.
                ImageRequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(8)
                    )
                    .error(R.drawable.ic_default_image)
                    .placeholder(R.drawable.ic_default_image)
            }

            else -> ImageRequestOptions().error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
        }

        Glide.with(DoorAppController.getInstance())
            .load(iconUrl)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Styles a text view as a button from ContentButton. A null ContentButton hides the button.
     * This runs after setUpSelectedLabelView's value-based visibility, so the hide flag here
     * decides the final state.
     */
    private fun setUpButton(
        button: AppCompatTextView,
        data: ContentButton?,
        action: (() -> Unit)?
    ) {
        data?.let {
            // Visibility & text
            button.visibility = if (it.hide) View.GONE else View.VISIBLE
            // A fontType of -1 means keep the current typeface. A missing or empty fontSize falls
            // back to 12dp; for example, fontSize "16" gives 16dp.
            button.text = it.value

            // Text color
            if (AppUtils.isHexColor(it.buttonTextColor)) {
                button.setTextColor(Color.parseColor(it.buttonTextColor))
            }

            // Font type
            it.fontType?.takeIf { f -> f != -1 }?.let { f ->
                TextViewUtils.setFontType(button, f.toInt())
            }

            // Font size
            button.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                it.fontSize
                    ?.takeIf { size -> size.isNotEmpty() && AppUtils.isNonEmptyText(size) }
                    ?.toFloat() ?: 12f
            )

            // Background tint of the button drawable
            if (AppUtils.isHexColor(it.backgroundColor)) {
                // The tint goes onto binding.contentButton's existing background drawable, so a
                // previous item's tint stays in place when the next item has no valid hex color.
                binding.contentButton.background?.let { background ->
                    TextViewUtils.tintDrawable(background, Color.parseColor(it.backgroundColor))
                }
            }

            button.setOnClickListener {
                action?.invoke()
            }
        } ?: run {
            // No data: hide the button
            button.visibility = View.GONE
        }
    }

    /**
     * The listener is cleared when the item is not clickable, so switching tabs does not leave the
     * previous item's click handler on the root.
     */
    private fun setUpCardClick(isClickable: Boolean?, onCardClick: () -> Unit) {
        if (isClickable == true) {
            binding.root.setOnClickListener {
                onCardClick()
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Styles the card frame from the first item only, whichever tab is selected. It uses a default
     * CardUiData when there are no items.
     */
    private fun setUpCard() {
        val cardUiData = items?.firstOrNull()?.cardUiData ?: CardUiData()
        val contentData = items?.firstOrNull()?.contentData?.contentFooter
        radius = DoorUtilities.dpToPx(cardUiData.cardRadius)

        cardElevation = DoorUtilities.dpToPx(cardUiData.cardElevation)

        // mutate() gives this card its own copy of the drawable, so changing the corner radius
        // does not alter other views that share the same resource.
        val foregroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.rectangle_orange)?.mutate() as GradientDrawable
        foregroundDrawable.cornerRadius = DoorUtilities.dpToPx(cardUiData.cardRadius)
        foreground = foregroundDrawable

        setUpCardColors(cardUiData)

        items?.let { eventList ->
            val epoxyWidth: Int? = cardUiData.width?.toInt()?.takeIf { it > 0 }
            // A custom width is honoured only for more than two items with a positive width. For
            // example, three items with width 150 give 150dp, while two items always get the home
            // epoxy card width.
            if (eventList.size > 2 && epoxyWidth != null) {
                layoutParams?.width = DoorUtilities.dpToPx(epoxyWidth).toInt()
            } else {
                layoutParams?.width =
                    DoorUtilities.dpToPx(AppUtils.getHomeEpoxyCardWidth()).toInt()
            }

        }
        // Sets an initial overlay color from the first item's footer. setUpSelectedLabelView later
        // overwrites it for the item that is shown.
        contentData?.let { footer ->
            footer.backgroundColor?.takeIf { color -> AppUtils.isHexColor(color) }?.let { color ->
                binding.overlayView.setBackgroundColor(Color.parseColor(color))
            }
        }


    }

    private fun setUpDivider(
        divider: View,
        contentDivider: ContentDivider?
    ) {
        val normalDrawable = ContextCompat.getDrawable(context, R.drawable.line_chat_divider)
        val dashedDrawable = ContextCompat.getDrawable(context, R.drawable.dashed_gradient_line)

        // A dashType of "LINE" selects the dashed_gradient_line drawable; any other value,
        // including null, selects line_chat_divider.
        if (contentDivider?.dashType == "LINE") {
            divider.background = dashedDrawable
        } else {
            divider.background = normalDrawable
        }

        // Without a valid hex dividerColor, the divider is tinted with colorButtonDisable. A null
        // contentDivider therefore still gets the default line and tint.
        if (AppUtils.isHexColor(contentDivider?.dividerColor)) {
            ViewCompat.setBackgroundTintList(
                divider,
                ColorStateList.valueOf(Color.parseColor(contentDivider?.dividerColor))
            )
        } else {
            ViewCompat.setBackgroundTintList(
                divider,
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorButtonDisable)
                )
            )
        }

        contentDivider?.let {
            // Only a positive dividerHeight is applied, passed to TextViewUtils.setHeight
            // unchanged. A value of 0 or null keeps the divider's previous height.
            val heightDp: Number? = it.dividerHeight?.takeIf { h -> h > 0 }
            val heightPx = heightDp?.let { h -> h }
            if (heightPx != null) {
                TextViewUtils.setHeight(
                    divider,
                    heightPx.toInt()
                )
            }
        }
    }

    /**
     * Styles a text view and its optional badge icon from TitleData. A null TitleData hides the
     * title but leaves the badge as it was.
     */
    private fun setUpTitle(title: AppCompatTextView, badgeView: AppCompatImageView?, data: TitleData?) {
        data?.let {

            // Visibility
            if (it.hide) {
                // INVISIBLE keeps the title's space in the layout. When badgeView is given, the
                // icon block below sets the badge's final visibility.
                title.visibility = View.INVISIBLE
                badgeView?.visibility = View.INVISIBLE
            } else {
                title.visibility = View.VISIBLE
            }

            // Text / HTML
            title.text = if (it.isHtml) {
                // When isHtml is set, the value is rendered as a spannable through AppUtils;
                // otherwise it is shown as plain text.
                AppUtils.htmlToSpannable(it.value)
            } else {
                it.value
            }

            // Colors
            if (AppUtils.isHexColor(it.textColor)) {
                title.setTextColor(Color.parseColor(it.textColor))
            }

            // Font type
            it.fontType?.takeIf { f -> f != -1 }?.let { f ->
                TextViewUtils.setFontType(title, f.toInt())
            }

            // Font size
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                it.fontSize
                    ?.takeIf { size -> size.isNotEmpty() && AppUtils.isNonEmptyText(size) }
                    ?.toFloat() ?: 12f
            )

            // Background
            if (it.backgroundColor != null && AppUtils.isHexColor(it.backgroundColor)) {
                // An invalid or missing background color resets the title to white, so a previous
                // tab's color does not carry over.
                title.setBackgroundColor(Color.parseColor(it.backgroundColor))
            } else {
                // Default bg for titles
                 title.setBackgroundColor(
                    ContextCompat.getColor(title.context, R.color.white)
                )
            }

            // Left icon
            badgeView?.let { icon ->
                if (it.leftIcon.isNullOrEmpty()) {
                    // The badge is shown only when leftIcon is non-empty and the title is not
                    // hidden; in every other case it ends up GONE. The icon loads with no shape,
                    // which means the default, uncropped options.
                    icon.visibility = View.GONE
                } else {
                    if (it.hide.not()) {
                        icon.visibility = View.VISIBLE
                        loadIcon(
                            icon,
                            it.leftIcon,null
                        )
                    } else {
                        icon.visibility = View.GONE
                    }
                }
            }

        } ?: run {
            title.visibility = View.GONE
        }
    }

    /**
     * Applies the selected item's own card shadow and background colors; the radius and width
     * still come from the first item.
     */
    private fun updateColorsAt(index: Int) {
        val item = items?.getOrNull(index)
        setUpCardColors(item?.cardUiData)
    }

    /**
     * The adapter's position counts only items whose leftHeaderLabel value is non-empty, the same
     * filter used in setUpLabels. For items [A "x", B no label, C "y"], position 1 maps to C at
     * index 2. A position past the filtered list is used as the item index directly.
     */
    override fun onItemSelected(position: Int) {
        val index = items?.withIndex()
            ?.filter { !it.value.leftHeaderLabel?.value.isNullOrEmpty() }
            ?.getOrNull(position)?.index ?: position
        setClickListeners(index)
    }

    private fun setClickListeners(position: Int) {
        selectTab(position)
    }

    /**
     * The spot shadow color is only set on API 28 and higher, where outlineSpotShadowColor exists.
     * An invalid background color resets the card to white.
     */
    private fun setUpCardColors(cardUiData: CardUiData?) {
        cardUiData ?: return

        val shadowColor = cardUiData.cardShadowColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && AppUtils.isHexColor(
                shadowColor
            )
        ) {
            outlineSpotShadowColor = Color.parseColor(shadowColor)
        }

        val backgroundColor = cardUiData.backgroundColor
        if (AppUtils.isHexColor(backgroundColor)) {
            setCardBackgroundColor(Color.parseColor(backgroundColor))
        } else {
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

    }

    /**
     * Builds the tab row from labels with a non-empty value and hides the whole inflated layout
     * when there are no items. The adapter and layout manager are replaced on each call.
     */
    private fun setUpLabels(
        items: List<CarouselItemDomainModel>?
    ) {
        if (!items.isNullOrEmpty()) {
            binding.root.visibility = VISIBLE
            val manager = MultiTabEpoxyCardSetUpLabelsLmClosure(context)
            val labels =
                items.mapNotNull { it.leftHeaderLabel?.takeIf { title -> !title.value.isNullOrEmpty() } }
            val recyclerView = binding.recyclerView
            val adapter = TitleAdapter(context, false, labels, this)
            manager.setOrientation(RecyclerView.HORIZONTAL)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
        } else {
            binding.root.visibility = GONE
        }
    }

    /**
     * Sets visibilities from the item's data, then styles each part. The later setUpTitle and
     * setUpButton calls apply the hide flags, so their result wins over the visibility lines here.
     */
    private fun setUpSelectedLabelView(data: CarouselItemDomainModel?) {
        data ?: return

        binding.title.visibility = if (data.contentData.contentTitle?.value != null) View.VISIBLE else View.GONE
        binding.subTitle.visibility = if (!data.contentData.contentDescription?.value.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.contentButton.visibility = if (data.contentData.contentButton?.value != null) View.VISIBLE else View.GONE
        binding.footerText.visibility = if (data.contentData.contentFooter?.hide == false) View.VISIBLE else View.GONE

        binding.imageHolder.visibility = if (
            data.contentData.contentIcon?.hide == true
        ) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.divider.visibility = if (data.contentData.contentDivider?.hide == false) View.VISIBLE else View.GONE

        loadIcon(binding.imageHolder, data.contentData.contentIcon?.value, data.contentData.contentIcon?.shape)
        setUpTitle(binding.title, null, data.contentData.contentTitle)
        setUpTitle(binding.subTitle,binding.closeButton ,data.contentData.contentDescription)

        // CARD CLICK
        setUpCardClick(data.isCardClickable) {
            data.contentData.contentButton?.let {
                if(it.action?.ga?.isNotEmpty() == true){
                    DoorUtilities.getInstance().sendGaEvent(it.action?.ga)
                }
            }
            viewModel?.onCarouselItemSelected(
                Pair(
                    data,
                    "CONTENT_BUTTON_CLICK"
                )
            )

        }

        setUpButton(
            button = binding.contentButton,
            data = data.contentData.contentButton,
            action = ContentButtonClick(data, this, data)
        )

        setUpTitle(binding.footerText, binding.badgeView, data.contentData.contentFooter)

        // Background behind the footer
        if (data.contentData.contentFooter?.backgroundColor?.isNotEmpty() == true &&
            AppUtils.isHexColor(data.contentData.contentFooter?.backgroundColor)
            &&
            !(data.contentData.contentFooter?.hide?:false)
        ) {
            binding.overlayView.setBackgroundColor(Color.parseColor(data.contentData.contentFooter?.backgroundColor))
        } else if (AppUtils.isHexColor(data.cardUiData.backgroundColor)) {
            binding.overlayView.setBackgroundColor(Color.parseColor(data.cardUiData.backgroundColor))
        } else {
            binding.overlayView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }

        setUpDivider(binding.divider, data.contentData.contentDivider)
    }

    /**
     * Replaces the items and rebuilds the labels and card frame but does not render content.
     * setViewModel or a tab pick must follow.
     */
    fun setModel(wrapper: CarouselItemDomainModelWrapper?) {
        items = wrapper?.totalItems
        setUpLabels(items)
        setUpCard()
    }

    /**
     * Renders item 0 directly instead of going through selectTab, so the first display posts no
     * insights event. A true isHomeTabVisible flag is cleared here.
     */
    fun setViewModel(viewModel: HomeViewModel) {
        this.viewModel = viewModel
        selectedIndex = 0
        setUpSelectedLabelView(items?.getOrNull(selectedIndex))
        viewModel.isHomeTabVisible.takeIf { it }?.let {
            selectedIndex = 0
            viewModel.isHomeTabVisible = false
        }
        updateColorsAt(selectedIndex)
    }
}
