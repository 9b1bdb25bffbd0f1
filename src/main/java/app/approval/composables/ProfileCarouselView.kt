/*
 * Draws one profile card in a carousel: a main icon or photo, a title, a description line, a type
 * tag, an online indicator and, at one chosen position, up to two extra avatars with a count
 * label. The host stores state through the setters and setModel, then calls refreshUi, which reads
 * that shared state to style text, load images through Glide or drawable resources, and apply
 * server-driven TitleData through bindTitleData. setModel must run before refreshUi or any click,
 * because model is lateinit. Taps on the card and on the count label forward to the listener and
 * post analytics events through DoorUtilities.
 */
package app.approval.composables

import imaging.ImageRequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.databinding.FrameTileBinding
import util.AppLogger
import app.util.AppUtils
import app.util.DoorUtilities
import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.IntentModel
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import androidx.appcompat.content.res.AppCompatResources
import extensions.dp
import views.TextViewUtils
import java.util.HashMap

// The layout's views under the names this view reads them by (FrameTileBinding names them by layout order).
private val FrameTileBinding.imgProfile get() = iconOne
private val FrameTileBinding.imgProfile2 get() = iconTwo
private val FrameTileBinding.imgProfile3 get() = iconThree
private val FrameTileBinding.txtTitle get() = titleText
private val FrameTileBinding.txtDescription get() = subtitleText
private val FrameTileBinding.txtType get() = valueText
private val FrameTileBinding.txtMorePeople get() = footerText
private val FrameTileBinding.viewOnline get() = dividerView
private val FrameTileBinding.viewOffline get() = badgeView

class ProfileCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card as parent, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: FrameTileBinding =
        FrameTileBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Selects which model fields drive the indicator: hide and indicatorColor when true, isInside
     * otherwise. When true, refreshUi also leaves the description text size unchanged.
     */
    private var isNewTabCard = false
    private var listener: CarouselCardView.CarouselListener? = null
    /**
     * Compared with NBH_COURIER. A match switches the placeholder and fallback icon to the package
     * drawable and forces the joined description format.
     */
    private var feature: String? = null
    /**
     * Set only by setModel. refreshUi, both click handlers and setMoreProfileImage throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var model: CarouselProfile
    /**
     * Each pair is (type, url) for one extra avatar. The type is used as an icon name when the url
     * is null or empty.
     */
    private var typeAndUrls: List<Pair<String?, String?>>? = null
    /**
     * Static mode shows only the first description part with no background and smaller text, and
     * draws the main icon unscaled.
     */
    private var staticDescription = false
    private var intentArray: Array<IntentModel>? = null
    private var moreCountData: TitleData? = null
    /**
     * Holds model.description split on commas with no trimming, so "a,b" becomes ["a", "b"].
     */
    private val descriptionParts = mutableListOf<String>()
    /**
     * The extra avatars and the count label appear only when currentIndex equals
     * positionForMoreImages and that position is not -1. The value -1 means no position was set.
     */
    private var currentIndex = -1
    private var positionForMoreImages: Int = -1

    init {
        binding.root.setOnClickListener { onRootClick(it) }
        binding.txtMorePeople.setOnClickListener { onCountClick(it) }
    }


    /**
     * Picks the description text from descriptionParts. An empty list yields "-". When the
     * indicator is visible or the feature is courier, blank parts are dropped and the rest are
     * capitalised and joined: ["at gate", " ", "today"] gives "     At gate  |  Today |", and the
     * trailing " |" appears only when two or more parts remain. It reads viewOnline, so the
     * indicator must already be set, which setModel does.
     */
    private fun updateDescription() {
        val result = when {
            staticDescription -> descriptionParts.getOrElse(0) { "-" }

            binding.viewOnline.isVisible || feature == NBH_COURIER -> {
                val nonBlank =
                    descriptionParts.filter { it.trim().isNotEmpty() }
                val separator = if (nonBlank.size > 1) " |" else ""
                val joined = nonBlank.joinToString("  |  ") {
                    it.replaceFirstChar { char -> char.uppercase() }
                }
                "     $joined$separator"
            }

            else -> descriptionParts.getOrElse(0) { "-" }
        }
        binding.txtDescription.text = result
        // Selecting the view is what lets a marquee ellipsize scroll.
        binding.txtDescription.isSelected = true
    }

    /**
     * Passes the intents parsed in setModel and the model's redirection fields to the listener,
     * then posts a GENERIC_CAROUSEL click using the content-icon label, or an empty string when
     * that label is null or empty.
     */
    private fun onRootClick(view: View) {
        listener?.onCardAction(
            intentArray,
            model.defaultRedirection,
            model.redirectionAction,
        )
        val gaAction = model.gaForProfileContentIcon.takeUnless { it.isNullOrEmpty() } ?: ""

        DoorUtilities.getInstance2()
            .postEventToInsights("GENERIC_CAROUSEL", "", "CLICK", gaAction, "", HashMap())
    }

    /**
     * Posts an event only when the count-button label is non-empty; it never calls the listener.
     */
    private fun onCountClick(view: View) {
        val buttonGA = model.gaForCountButton
        if (buttonGA.isNullOrEmpty()) return
        DoorUtilities.getInstance2()
            .postEventToInsights("GENERIC_CAROUSEL", "", "CLICK", model.gaForCountButton, "", HashMap())
    }

    /**
     * Removes the bottom constraint so the icon is no longer pinned to the bottom, and fixes it at
     * 34dp square. loadIconResource runs this after both of its branches.
     */
    private fun adjustImageLayout() {
        val imgParams = binding.imgProfile.layoutParams as LayoutParams
        imgParams.bottomToBottom = LayoutParams.UNSET
        imgParams.height = dp(34).toInt()
        imgParams.width = dp(34).toInt()
        binding.imgProfile.layoutParams = imgParams
        binding.imgProfile.invalidate()
    }

    /**
     * Case-insensitive: "Maid" gives "ic_maid". A null or unknown type gives "ic_delivery_package"
     * for the courier feature and "ic_person" otherwise. The result is a drawable name for
     * getIdentifier.
     */
    private fun resolveIconName(type: String?): String = when (type?.lowercase()) {
        "maid" -> "ic_maid"
        "cook" -> "ic_cook"
        "driver" -> "ic_driver"
        "gardener" -> "ic_gardener"
        "pet_walker" -> "ic_pet_walker"
        "delivery" -> "ic_delivery_guy"
        else -> if (feature == NBH_COURIER) "ic_delivery_package" else "ic_person"
    }

    private fun getPlaceHolder(): Int {
        return if (feature == NBH_COURIER) R.drawable.ic_delivery_package
        else R.drawable.ic_person
    }

    /**
     * refreshUi calls this before setMoreProfileImage, so avatars and count text from a previous
     * model are cleared and hidden.
     */
    private fun resetProfileViews() {
        binding.imgProfile2.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_person,
            ),
        )
        binding.imgProfile3.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_person,
            ),
        )
        binding.txtMorePeople.text = ""
        binding.imgProfile2.isVisible = false
        binding.imgProfile3.isVisible = false
        binding.txtMorePeople.isVisible = false
    }

    /**
     * The margin value 4 is in pixels, not dp.
     */
    private fun setDescriptionTopMargin() {
        val params = binding.txtDescription.layoutParams as LayoutParams
        params.topMargin = 4
        binding.txtDescription.layoutParams = params
        binding.txtDescription.invalidate()
    }

    private fun resetDescriptionMargin() {
        val params = binding.txtDescription.layoutParams as LayoutParams
        params.topMargin = 0
        binding.txtDescription.layoutParams = params
        binding.txtDescription.invalidate()
    }

    private fun applyTextAppearance(view: TextView, styleResId: Int) {
        view.setTextAppearance(styleResId)
    }

    private fun loadTypeIcon(fallbackIcon: String?, isStatic: Boolean) {
        val iconName = resolveIconName(fallbackIcon)
        loadIconResource(iconName, isStatic)
    }

    /**
     * Treats its argument as a type name, not a URL. It resolves the name to a bundled drawable
     * and loads it circle-cropped at 32dp.
     */
    private fun loadProfileImage(imageUrl: String, targetView: ImageView) {
        val iconName = resolveIconName(imageUrl)
        Glide.with(context)
            .load(context.resources.getIdentifier(iconName, "drawable", context.packageName))
            .override(dp(32).toInt(), dp(32).toInt())
            .circleCrop()
            .into(targetView)
    }



    /**
     * Does nothing in static mode, so the null background set by refreshUi stays. true gives the
     * primary gradient; false and null give the other gradient.
     */
    private fun setDescriptionBackground(isOnline: Boolean?) {
        if (staticDescription) return
        if (isOnline == true) {
            binding.txtDescription.background =
                ContextCompat.getDrawable(context, R.drawable.primary_gradient_background)
        } else {
            binding.txtDescription.background =
                ContextCompat.getDrawable(context, R.drawable.gradient_background_url)
        }
    }

    /**
     * Gson parses the JSON array into IntentModel objects. A null element leaves intentArray null.
     */
    private fun setIntentArray(intentList: JsonElement?) {
        val gson = GsonBuilder().create()
        this.intentArray = gson.fromJson<Array<IntentModel>>(intentList, Array<IntentModel>::class.java)
    }

    /**
     * A list of two shows both avatars and a list of one shows only the first; any other size
     * leaves both hidden, as resetProfileViews left them. For each pair, a non-empty url is loaded
     * with the icon shape, otherwise the type is drawn as an icon.
     */
    private fun setMoreProfileImage(iconShape: String) {
        typeAndUrls?.let { list ->
            when {
                list.size == 2 -> {
                    binding.imgProfile2.isVisible = true
                    binding.imgProfile3.isVisible = true
                    list[0].second?.takeIf { it.isNotEmpty() }?.let {
                        loadImageUrl(it, binding.imgProfile2, iconShape)
                    } ?:run{
                        list[0].first?.let { loadProfileImage(it, binding.imgProfile2) }
                    }
                    list[1].second?.takeIf { it.isNotEmpty() }?.let {
                        loadImageUrl(it, binding.imgProfile3, iconShape)
                    } ?:run{
                        list[1].first?.let { loadProfileImage(it, binding.imgProfile3) }
                    }
                }

                list.size == 1 -> {
                    binding.imgProfile2.isVisible = true
                    binding.imgProfile3.isVisible = false
                    list[0].second?.takeIf { it.isNotEmpty() }?.let {
                        loadImageUrl(it, binding.imgProfile2, iconShape)
                    } ?:run{
                        list[0].first?.let { loadProfileImage(it, binding.imgProfile2) }
                    }
                }
            }
        }
        // The setter's count data wins when present and not hidden; otherwise the model's count
        // data is bound.
        if (positionForMoreImages != -1 && currentIndex == positionForMoreImages) {
            moreCountData?.takeIf { !it.hide }?.let {
                bindTitleData(binding.txtMorePeople, it)
            } ?: let {
                bindTitleData(binding.txtMorePeople, model.moreCountData)
            }
        }
    }

    /**
     * The indicator appears only when status is false and a colour is given: false with "#FF0000"
     * shows it in red. A parse failure, or a background that is not a GradientDrawable, is logged
     * and hides it. This method never shows viewOffline.
     */
    private fun updateOnlineIndicator(status: Boolean?, colorCode: String?) {
        if (status == null || status == true || colorCode == null) {
            binding.viewOnline.isVisible = false
            binding.viewOffline.isVisible = false
            return
        }
        try {
            binding.viewOnline.isVisible = true
            val targetColor = Color.parseColor(colorCode)
            val drawable = binding.viewOnline.background as GradientDrawable
            drawable.setColor(targetColor)
        } catch (ex: Exception) {
            AppLogger.e(ex)
            binding.viewOnline.isVisible = false
        }
    }


    /**
     * null hides both views. Otherwise viewOnline follows status and viewOffline is left
     * unchanged.
     */
    private fun setOnlineStatus(status: Boolean?) {
        if (status == null) {
            binding.viewOnline.isVisible = false
            binding.viewOffline.isVisible = false
            return
        }
        binding.viewOnline.isVisible = status
    }

    /**
     * A url starting with "http" (which includes https) is loaded remotely, with default options
     * chosen by the lower-cased shape: circle crop, or centre crop with 8px rounded corners. Any
     * other value is treated as a company name and drawn as a bundled logo.
     */
    private fun loadImageUrl(url: String, imageView: ImageView, iconShape: String) {
        if (url.startsWith("http")) {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.background = null
            Glide.with(context)
                .applyDefaultRequestOptions(
                    when (iconShape.lowercase()) {
                        ICON_SHAPE_CIRCLE -> ImageRequestOptions().transform(CircleCrop())
                            .placeholder(R.drawable.ic_pet_sitting)
                            .error(R.drawable.ic_pet_sitting)

                        ICON_SHAPE_SQUARE -> ImageRequestOptions()
                            .transform(CenterCrop(), RoundedCorners(8))
                            .placeholder(R.drawable.ic_pet_sitting)
                            .error(R.drawable.ic_pet_sitting)

                        else -> ImageRequestOptions()
                            .placeholder(R.drawable.ic_pet_sitting)
                            .error(R.drawable.ic_pet_sitting)

                    }
                )
                .load(url)
                .placeholder(getPlaceHolder())
                .override(dp(32).toInt(), dp(32).toInt())
                .into(imageView)
        } else {
            Glide.with(context)
                .load(getCompanyIconRes(url))
                .override(dp(32).toInt(), dp(32).toInt())
                .circleCrop()
                .into(imageView)
        }
    }

    /**
     * For type "delivery" outside static mode, the name maps through getCompanyIconRes. Every
     * other case uses getIdentifier on the lower-cased name, which returns 0 when no drawable has
     * that name.
     */
    @SuppressLint("CheckResult")
    private fun loadIconResource(imageName: String, isStatic: Boolean) {
        val imageView = binding.imgProfile
        val resId = when (model.type?.lowercase()) {
            "delivery" -> if (staticDescription) {
                context.resources.getIdentifier(
                    imageName.lowercase(),
                    "drawable",
                    context.packageName
                )
            } else {
                getCompanyIconRes(imageName)
            }

            else -> context.resources.getIdentifier(
                imageName.lowercase(),
                "drawable",
                context.packageName
            )
        }

        // The match is exact and case-sensitive on the raw name, while the resource lookup above
        // lower-cases it.
        if (imageName == "daily_help_new" || imageName == "ic_card_pre_approve") {
            // Daily help and pre-approve card icons
            binding.txtTitle.maxLines = 2

            // The 2dp top margins apply only when the icon is not static.
            if (!isStatic) {
                val params = binding.txtTitle.layoutParams as LayoutParams
                params.topMargin = DoorUtilities.dpToPx(2).toInt()
                binding.txtTitle.layoutParams = params
            }

            binding.txtTitle.setTextAppearance(R.style.body_text_12)
            // Set after the text appearance so that 12dp replaces any size the style defines.
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.txtTitle.invalidate()
            binding.txtType.visibility = GONE
            if (!isStatic) {
                val imageParams = binding.imgProfile.layoutParams as LayoutParams
                imageParams.topMargin = DoorUtilities.dpToPx(2).toInt()
                binding.imgProfile.layoutParams = imageParams
                TextViewUtils.setViewSize(binding.imgProfile, 30, 30)
                binding.imgProfile.invalidate()
            }else{
                TextViewUtils.setViewSize(binding.imgProfile, 34, 34)
                binding.imgProfile.invalidate()
            }
            binding.imgProfile.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setImageResource(resId)
            imageView.background = null
        } else {
            // This branch tests the staticDescription field, not the isStatic argument. The
            // argument comes from model.nonEmptyStateStaticIcon through refreshUi.
            if (!staticDescription) {
                binding.imgProfile.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context)
                    .load(resId)
                    .placeholder(getPlaceHolder())
                    .override(dp(32).toInt(), dp(32).toInt())
                    .circleCrop()
                    .into(binding.imgProfile)
                setDescriptionTopMargin()
                binding.imgProfile.background = ContextCompat.getDrawable(context, R.drawable.bg_gray_transparent)
            } else {
                resetDescriptionMargin()
                binding.imgProfile.scaleType = ImageView.ScaleType.CENTER
                imageView.setImageResource(resId)
                binding.imgProfile.background = ContextCompat.getDrawable(context, R.drawable.bg_gray_transparent)
            }
        }
        adjustImageLayout()
    }

    /**
     * An "http" prefix loads into the main image as a remote URL. Anything else is treated as a
     * drawable or company name.
     */
    @SuppressLint("CheckResult")
    private fun loadProfileImageOrDefault(
        imageUrl: String,
        isStaticDescription: Boolean,
        iconShape: String,
    ) {
        if (imageUrl.startsWith("http")) {
            loadImageUrl(imageUrl, binding.imgProfile, iconShape)
        } else {
            loadIconResource(imageUrl, isStaticDescription)
        }
    }

    /**
     * Exact, case-insensitive match, including names with spaces. Any unknown name falls back to
     * the delivery-package drawable.
     */
    fun getCompanyIconRes(companyName: String): Int {
        return when (companyName.lowercase()) {
            "amazon" -> R.drawable.amazon
            "shopclues" -> R.drawable.shopclues
            "fassos" -> R.drawable.fassos
            "jabong" -> R.drawable.jabong
            "jugnoo" -> R.drawable.jugnoo
            "foodpanda" -> R.drawable.foodpanda
            "myntra" -> R.drawable.myntra
            "swiggy" -> R.drawable.swiggy
            "india post" -> R.drawable.icon_post
            "zomato" -> R.drawable.zomato
            "freshmenu" -> R.drawable.freshmenu
            "ola" -> R.drawable.ola
            "box8" -> R.drawable.box8
            "dtdc" -> R.drawable.dtdc
            "uber" -> R.drawable.uber
            "utoo" -> R.drawable.utoo
            "airport taxi" -> R.drawable.airport_tax
            "snapdeal" -> R.drawable.snapdeal
            "grofers" -> R.drawable.grofers
            "bigbasket" -> R.drawable.bigbasket
            "dominos" -> R.drawable.dominos
            "flipkart" -> R.drawable.flipkart
            "blue dart" -> R.drawable.bluedart
            "meru cabs" -> R.drawable.meru_cabs
            else -> R.drawable.ic_delivery_package
        }
    }

    /**
     * Order matters: default text styles come first, then the description text, the main icon, the
     * extra avatars, the type tag and the indicator. The TitleData bindings come last, so
     * server-sent sizes, colours and visibility override the defaults.
     */
    fun refreshUi() {
        val descColor = ContextCompat.getColorStateList(context, R.color.black500)
        val valueColor = ContextCompat.getColorStateList(context, R.color.ld_neutralLabelHigh)
        val colorFh = if (staticDescription) descColor else valueColor
        // In static mode the description is 10dp and the title 11dp; otherwise they are 11dp and
        // 12dp.
        val descTextSize = if (staticDescription) 10f else 11f
        val valueTextSize = if (staticDescription) 11f else 12f
        binding.txtDescription.background = if (staticDescription) null else {
            ContextCompat.getDrawable(
                context,
                R.drawable.gradient_background_url,
            )
        }
        binding.txtDescription.setTextColor(colorFh)
        binding.txtTitle.setTextColor(valueColor)
        applyTextAppearance(binding.txtTitle, R.style.body_text_12)
        applyTextAppearance(binding.txtDescription, R.style.label_bold_10)
        binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize)
        // New-tab cards keep the description size from the style and TitleData.
        if(!isNewTabCard)
            binding.txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descTextSize)
        updateDescription()

        // A non-empty imageUrl goes through loadProfileImageOrDefault. A null or empty one falls
        // back to an icon for model.type.
        model.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
            loadProfileImageOrDefault(imageUrl, model.nonEmptyStateStaticIcon, model.iconShape ?: "")
        } ?: loadTypeIcon(model.type, model.nonEmptyStateStaticIcon)

        resetProfileViews()
        if (positionForMoreImages != -1 && currentIndex == positionForMoreImages) {
            setMoreProfileImage(model.iconShape ?: "")
        }

        // The type tag is capitalised and tinted by multiply: any type containing "otp" in any
        // case gets blue100, and every other type gets the role colour for its upper-cased value.
        if (!staticDescription) {
            binding.txtType.text =
                model.type?.replaceFirstChar { it.uppercase() }
            binding.txtType.background?.colorFilter = PorterDuffColorFilter(
                when {
                    !model.type.isNullOrEmpty() && model.type!!.contains(
                        "otp",
                        ignoreCase = true
                    ) -> ContextCompat.getColor(context, R.color.blue100)

                    else -> DoorUtilities.getRoleColor(model.type?.uppercase(), context)
                }, PorterDuff.Mode.MULTIPLY
            )
        }
        // INVISIBLE keeps the tag's space. bindTitleData at the end of this method resets the
        // tag's visibility from iconLabel.
        binding.txtType.visibility = if (!staticDescription && !model.type.isNullOrEmpty()) VISIBLE else View.INVISIBLE

        // Repeats the indicator logic from setModel, then gives the description background the
        // same flag.
        if (isNewTabCard) {
            updateOnlineIndicator(status= model.hide, model.indicatorColor)
            setDescriptionBackground(model.hide)
        } else {
            setOnlineStatus(model.isInside)
            setDescriptionBackground(model.isInside)
        }

        bindTitleData(binding.txtType, model.iconLabel)
        bindTitleData(binding.txtTitle, model.contentFooter)
        bindTitleData(binding.txtDescription, model.contentDescription)
        // Runs after bindTitleData, so a null or hidden contentDescription ends up GONE rather
        // than INVISIBLE.
        binding.txtDescription.isVisible = model.contentDescription?.hide == false
        // Same priority as in setMoreProfileImage: the setter's count data when not hidden,
        // otherwise the model's.
        if (moreCountData?.hide == false) {
            binding.txtMorePeople.isVisible = moreCountData?.hide == false
        } else {
            binding.txtMorePeople.isVisible = model.moreCountData?.hide == false
        }
    }

    /**
     * These setters only store state and redraw nothing, so refreshUi must run after them.
     */
    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setFeature(feature: String) {
        this.feature = feature
    }

    fun setIsNewTabCard(isNewTabCard: Boolean) {
        this.isNewTabCard = isNewTabCard
    }

    fun setListener(listener: CarouselCardView.CarouselListener) {
        this.listener = listener
    }

    /**
     * Sets the model for the card, updating the UI elements based on the provided model.
     *
     * @param model An instance of [CarouselProfile] containing the data for the card.
     */
    fun setModel(model: CarouselProfile) {
        // Names longer than 12 characters are cut to 12 plus an ellipsis: a 15-letter
        // "abcdefghijklmno" becomes "abcdefghijkl…", then the first letter is upper-cased.
        this.model = model
        var valueSpanString = model.name

        if (valueSpanString.length > 12) {
            valueSpanString = "${valueSpanString.take(12)}\u2026"
        }

        binding.txtTitle.text = valueSpanString.replaceFirstChar { it.uppercase() }
        binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // A null description clears the parts, which makes updateDescription fall back to "-".
        model.description?.let { descriptionParts.run { clear(); addAll(it.split(",")) } } ?: descriptionParts.clear()

        // The indicator is set here so that updateDescription, called later from refreshUi, can
        // read its visibility.
        if (isNewTabCard)
            updateOnlineIndicator(model.hide, model.indicatorColor)
        else
            setOnlineStatus(model.isInside)

        setIntentArray(model.intentArray)
    }

    fun setMoreCountButton(data: TitleData?) {
        this.moreCountData = data
    }

    fun setPositionForMoreImages(positionForMoreImages: Int) {
        this.positionForMoreImages = positionForMoreImages
    }

    fun setStaticDescription(staticDescription: Boolean) {
        this.staticDescription = staticDescription
    }

    fun setTypeAndUrls(list: List<Pair<String?, String?>>) {
        this.typeAndUrls = list
    }

    /**
     * A null data makes the view INVISIBLE. Otherwise visibility follows data.hide, and the text
     * is set only from a non-empty value (as HTML when isHtml), so an empty value keeps the
     * previous text. With isDefaultViewInvisible true, a view that got no text is hidden.
     */
    fun bindTitleData(textView: TextView?, data: TitleData?, isDefaultViewInvisible: Boolean? = false) {
        if (textView == null) return
        if (data == null) {
            textView.visibility = View.INVISIBLE
            return
        } else {
            if (data.hide) {
                textView.visibility = View.INVISIBLE
            } else textView.visibility = View.VISIBLE
        }
        var isTextInsertedForPreApprove = false
        data.value?.takeIf { it.isNotEmpty() }?.let {
            textView.text = if (data.isHtml) {
                AppUtils.htmlToSpannable(it)
            } else it
            isTextInsertedForPreApprove = true
        }
        if (!isTextInsertedForPreApprove && isDefaultViewInvisible == true) {
            textView.visibility = View.INVISIBLE
        }

        data.fontSize
            .takeIf {
                // fontSize is applied only when it holds a positive number, such as "14". A
                // zero or negative value leaves the current size.
                !it.isNullOrEmpty() && AppUtils.isNonEmptyText(it) && it.toFloat() > 0
            }
            ?.let {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
            }

        data.textColor?.takeIf {
            AppUtils.isHexColor(it)
        }?.let {
            textView.setTextColor(Color.parseColor(it))
        }

        // Applied after textColor, so when both are valid hex colours, buttonTextColor wins.
        data.buttonTextColor?.takeIf {
            AppUtils.isHexColor(it)
        }?.let {
            textView.setTextColor(Color.parseColor(it))
        }

        data.backgroundColor?.takeIf {
            AppUtils.isHexColor(it)
        }?.let {
            // An existing background, such as a shaped drawable, is tinted by multiply. With no
            // background, a solid colour is set instead.
            if (textView.background != null)
                textView.background.colorFilter =
                    PorterDuffColorFilter(it.toColorInt(), PorterDuff.Mode.MULTIPLY)
            else
                textView.setBackgroundColor(it.toColorInt())
        }

        // A value of -1 means the font is left as it is.
        data.fontType
            .takeIf {
                it.toInt() != -1
            }?.let {
                TextViewUtils.setFontType(textView, it.toInt())
            }

    }

    /**
     * The feature check is case-sensitive against "COURIER". The shape constants must stay
     * lower-case because loadImageUrl lower-cases its input before comparing.
     */
    companion object {
        private const val NBH_COURIER = "COURIER"
        private const val ICON_SHAPE_CIRCLE = "circle"
        private const val ICON_SHAPE_SQUARE = "square"
    }
}
