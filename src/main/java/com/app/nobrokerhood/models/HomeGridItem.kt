/*
 * Describes one home-screen grid tile that is both parsed from JSON by Gson (via the
 * SerializedName keys) and stored as a Room row, and supplies the data binding adapters that apply
 * its string fields to views. Colors, image sources, sizes and Lottie resources arrive as loosely
 * typed strings or ints. The nested adapters turn them into view state, checking colors before
 * parsing, resolving bundled resources by name through getIdentifier and loading remote images
 * through Glide with the application context. The adapters keep no state of their own, so each
 * call depends only on its arguments and the view it is given.
 */
package com.app.nobrokerhood.models

import app.adapters.PhotoAdapter
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.adapters2.CarouselAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.constants.DoorConstants
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import drawables.IconBackgroundFactory
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.LottieLoadListener
import util.AppLogger
import app.util.AppUtils
import utils.dpToPx

/**
 * Each constructor parameter is a Room column and a JSON field at once; screen_details is
 * embedded, so its columns live in the same row rather than a separate table. The id is not
 * generated, so the server value must be unique per tile, and two tiles left at the empty default
 * share one key. Several flags such as isDisabled, isAdminRequired and defaultFeatureValue are
 * strings holding "true" or "false", not booleans. Fields without SerializedName (count, tagCount,
 * showNewTag, isEmptyBlock and the brand Lottie flags) use their property names as JSON keys. The
 * color defaults are hex strings parsed later by the binding adapters.
 */
@Keep
@Entity(tableName = DoorConstants.KEY_TABLE_HOME_SCREEN_GRID_ITEM)
class HomeGridItem(
    @PrimaryKey(autoGenerate = false)
    @SerializedName("id")
    @Expose
    @Keep
    var id: String = "",
    @SerializedName("action")
    @Expose
    var action: String = "",
    @SerializedName("action2")
    @Expose
    val action2: String? = null,

    @SerializedName("promotional_data")
    @Expose
    @Keep
    var promotionalData: PromotionData? = null,
    @SerializedName("apiEnum")
    @Expose
    var apiEnum: String = "",
    @SerializedName("featureName")
    @Expose
    var featureName: String = "",
    @SerializedName("feature_type")
    @Expose
    var featureType: String = "",
    @SerializedName(DoorConstants.DATA)
    @Expose
    @Embedded
    var screen_details: ScreenDetails = ScreenDetails(),
    @SerializedName("icon")
    @Expose
    var iconUrl: String = "",
    @SerializedName("is_admin_required")
    @Expose
    var isAdminRequired: String = "",
    @SerializedName("title")
    @Expose
    var title: String = "",
    @SerializedName("updated_title")
    @Expose
    var updatedTitle: String = "",
    @SerializedName("default_text")
    @Expose
    var subTitle: String = "",
    @SerializedName("default_text_color")
    @Expose
    var titleTextColor: String = "#363636",
    @SerializedName("updated_text_color")
    @Expose
    var subTitleTextColor: String = "#CB363636",
    @SerializedName("is_disabled")
    @Expose
    var isDisabled: String = "false",
    @SerializedName("background")
    @Expose
    var background: String = "empty",
    @SerializedName("new_text")
    @Expose
    var newText: String = "",
    @SerializedName("new_text_color")
    @Expose
    var newTextColor: String? = "#FFFFFF",
    @SerializedName("new_text_background_color")
    @Expose
    var newTextBackground: String? = "#fd3753",
    @SerializedName("tint_color")
    @Expose
    var backgroundTintColor: String = "#fd3753",
    @SerializedName("button_text")
    @Expose
    var button_text: String = "",
    @SerializedName(DoorConstants.API)
    @Expose
    var api: String = "",
    @SerializedName("activityToStart")
    @Expose
    var activityToLaunch: String? = "",
    @SerializedName("webUrl")
    @Expose
    var webUrl: String? = "",
    @SerializedName("disableElevation")
    @Expose
    var disableElevation: Boolean = true,
    @SerializedName("fragmentToStart")
    @Expose
    var fragmentToStart: String = "",
    @SerializedName("fragment_count")
    @Expose
    var fragmentCount: String = "",
    @SerializedName("bundle_json")
    @Expose
    var bundleJson: String = "",
    @SerializedName("dialogToShow")
    @Expose
    var dialogToShow: String? = "",
    @SerializedName("empty_title")
    @Expose
    var empty_tile: String? = "Empty View",
    @SerializedName("empty_subtitle")
    @Expose
    var empty_subtitle: String? = "No data to show",
    @SerializedName("empty_button_text")
    @Expose
    var empty_button_text: String? = "",
    @SerializedName("carousel_item_button_text")
    @Expose
    var carouselItemButtonText: String = "",
    @SerializedName("empty_bg_color")
    @Expose
    var empty_bg_color: String = "#EDECED",
    @SerializedName("empty_icon")
    @Expose
    var empty_icon: String? = "",
    @SerializedName("empty_screen_launch")
    @Expose
    var empty_screen_launch: String? = "",

    @SerializedName("icon_bg_color")
    @Expose
    var iconBackCenterColor: String = "#ffffff",
    @SerializedName("icon_bg_color_stroke")
    @Expose
    var iconBackMiddleStrokeColor: String = "#ffffff",
    @SerializedName("icon_bg_color_stroke_primary")
    @Expose
    var iconBackOuterStrokeColor: String = "#ffffff",
    @SerializedName("icon_bg_color_stroke_secondary")
    @Expose
    var iconBackOuterStrokeColorSelected: String = "#ffffff",
    @SerializedName("offer_text")
    @Expose
    var offerText: String? = "",

    @SerializedName("event_name")
    @Expose
    var eventName: String? = "",
    @SerializedName("remove_empty")
    @Expose
    var removeEmpty: Boolean = false,
    @Expose
    var count: String = "",
    @Expose
    var tagCount: String = "",
    @Expose
    var showNewTag: Boolean = false,
    @SerializedName("new_tag_text")
    @Expose
    var newCountText: String = "New",
    @SerializedName("new_tag_color")
    @Expose
    var newCountBackgroundColor: String = "#fd3753",
    @SerializedName("pinless_title")
    @Expose
    var pinlessTitle: String = "Ongoing Session",
    @SerializedName("pinless_subtitle")
    @Expose
    var pinlessName: String = "24",
    @SerializedName("pinless_status_text")
    @Expose
    var pinlessStatus: String = "mins",
    @SerializedName("expired_session_title")
    @Expose
    var remainingTime2DigitCount: String = "24",
    @SerializedName("expired_session_subtitle")
    @Expose
    var remainingTimeUnit: String = "mins",
    @SerializedName("lottie_image_url")
    @Expose
    var lottie_image_url: String = "",
    @SerializedName("ignore")
    @Expose
    var ignore: Boolean = false,
    @SerializedName("more_box_textColor")
    @Expose
    var more_box_textColor: String? = "#0CB88F",
    @SerializedName("more_box_text")
    @Expose
    var more_box_text:String?="",
    @SerializedName("less_box_text")
    @Expose
    var less_box_text:String?="",
    @Expose
    var isEmptyBlock: Boolean = false,
    @SerializedName("lottie_repeat_count")
    @Expose
    var lottie_repeat_count: Int = 0,
    @SerializedName("default")
    @Expose
    var defaultFeatureValue: String = "true",
    @Expose
    var isBrandLottie:Boolean = false,
    @Expose
    var hasBrandLottie:Boolean = false,
    @SerializedName("item_width")
    val width: Int = -1,

    @SerializedName("item_height")
    val height: Int = -1,

    @SerializedName("text_color")
    val textColor:String= "#FFFFFF",

    @SerializedName("shadow_color")
    val cardShadowColor:String?= "#334d4d4d",

    @SerializedName("gif")
    @Expose
    var gifImage:Boolean=false,

    @SerializedName("double_width_card")
    @Expose
    var doubleWidthCard:Boolean=false,

    @SerializedName("send_event_to_server")
    @Expose
    val sendEventToServer: Boolean = false,

    @SerializedName("entity_type")
    @Expose
    val entityType: String? = "APP",
) {
    // JvmStatic on every public adapter lets generated binding code call them as static methods;
    // DEPRECATION is suppressed for the deprecated adapter below.
    @Keep
    @Suppress("DEPRECATION")
    object IconBindingAdapter {

        /**
         * The request uses the application context, so Glide ties it to the application lifecycle
         * rather than to the screen hosting the view.
         */
        @JvmStatic
        @BindingAdapter("android:src")
        fun glideImage(view: ImageView, imageUrl: String) {
            // An empty URL leaves whatever image the view already shows.
            if (TextUtils.isEmpty(imageUrl)) return

            Glide.with(DoorAppController.getSharedInstance()).load(imageUrl).into(/* target = */
                object : CustomViewTarget<View, Drawable>(view) {
                    // Only a successful load changes the view; it then stretches the drawable with
                    // FIT_XY to fill the bounds exactly.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.setImageDrawable(resource)
                        view.scaleType = ImageView.ScaleType.FIT_XY
                    }

                    // Clearing and failure both do nothing, so a failed load keeps the previous
                    // drawable instead of blanking it.
                    override fun onResourceCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                },
            )
        }

        @JvmStatic
        @BindingAdapter("cardShadowColor")
        fun setCardShadowColor(view:View?,color:String?){
            // outlineSpotShadowColor exists only from API 28 (P), so older devices skip it; null,
            // blank or invalid hex strings are also ignored rather than passed to
            // Color.parseColor.
            if(view==null || color==null || color.isBlank() || !isValidHexColorCode(color)|| Build.VERSION.SDK_INT<Build.VERSION_CODES.P) return
            // Trimming happens after validation, so the string that is parsed can differ from the
            // one that was checked if it has surrounding spaces.
            view.outlineSpotShadowColor = Color.parseColor("${color}".trim())
        }

        @JvmStatic
        @BindingAdapter("tint_color")
        fun bindTintColor(view: View, color: String?) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised string; the
            // catch logs it and leaves the existing tint.
            try {
                // Null or empty leaves the current tint in place.
                if (!TextUtils.isEmpty(color)) {
                    val colorValue = "${color}"
                    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(Color.parseColor(colorValue)))
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
            }
        }


        @JvmStatic
        @BindingAdapter("backgroundColor")
        fun bindColor(view: View, color: String?) {
            // Unlike the tint adapter there is no try/catch here; AppUtils.isHexColor is the only
            // guard before parsing.
            if (!TextUtils.isEmpty(color)) {
                val colorValue = "${color}"
                if (AppUtils.isHexColor(colorValue))
                    view.setBackgroundColor(Color.parseColor(colorValue))
            }
        }

        @JvmStatic
        @BindingAdapter("autoPlay")
        fun bindImage(view: View, imageUrl: String) {
            // The URL branch is taken when the string contains "http", which covers "https".
            // Anything else is looked up as a drawable resource name.
            if (!imageUrl.contains("http")) {
                val id: Int = DoorAppController.getSharedInstance().resources.getIdentifier(
                    imageUrl, "drawable",
                    DoorAppController.getSharedInstance().packageName,
                )

                // getIdentifier returns 0 when no resource matches, so an unknown name leaves the
                // view's background unchanged.
                if (id <= 0) return
                // The resource becomes the background, not an image source, so this works on any
                // View and not only on ImageView.
                view.background =
                    ContextCompat.getDrawable(DoorAppController.getSharedInstance(), id)

                // FIT_CENTER affects only an ImageView's src, not the background set above.
                if (view is ImageView) {
                    view.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            } else {
                if (TextUtils.isEmpty(imageUrl).not()) {
                    // The remote image also goes to the background; fitCenter scales it inside the
                    // view's measured size when Glide decodes it.
                    Glide.with(DoorAppController.getSharedInstance()).load(imageUrl).fitCenter().into(
                        object : CustomViewTarget<View, Drawable>(view) {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?,
                            ) {
                                // Clearing and failure are left empty, so a failed download keeps
                                // the old background.
                                view.background = resource
                            }

                            override fun onResourceCleared(placeholder: Drawable?) {

                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {}
                        },
                    )
                }
            }
        }

        /**
         * True makes the view INVISIBLE, keeping its layout space; false makes it VISIBLE. The
         * view is never set to GONE here.
         */
        @JvmStatic
        @BindingAdapter("viewVisibility")
        fun setViewVisibility(view: View?, invisible: Boolean = false) {
            if (view == null) return
            if (invisible) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        @Deprecated("Use setRecyclerViewItems for better performance and separation of concerns")
        @BindingAdapter("bindRecyclerViewAdapter")
        fun RecyclerView.bindRecyclerViewAdapter(adapter: RecyclerView.Adapter<*>) {
            // setHasFixedSize tells RecyclerView that adapter changes do not change its own size,
            // so it can skip a full relayout on item updates.
            setHasFixedSize(true)
            this.adapter = adapter
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        @BindingAdapter("bindRightDrawable")
        fun bindRightDrawable(view: TextView, item: HomeGridItem?) {
            // A null item leaves the TextView unchanged.
            item?:return
            // The check is a case-insensitive substring test, so "Show Less" gets the swipe-up
            // icon and every other title gets the chevron.
            val title = item.title.lowercase(Locale.ROOT)
            if(title.contains("less")){
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */
                        0,
                /* top = */
                ( 0),
                /* right = */
                R.drawable.ic_swipe_up,
                /* bottom = */
                0,
                    )
            }else{
                view.setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */
                        0,
                        /* top = */
                        ( 0),
                        /* right = */
                        R.drawable.ic_chevron_right,
                        /* bottom = */
                        0,
                    )
            }
            // A null more_box_textColor falls back to the same green as the field default;
            // trimming removes spaces from server values.
            val colorValue = item.more_box_textColor?.trim() ?: "#0CB88F"
            // An invalid color returns after the drawable has already been set, so the icon shows
            // with its own color and the text keeps its current color.
            if (isValidHexColorCode(colorValue).not()) return
            if (!TextUtils.isEmpty(colorValue)) {
                view.setTextColor(Color.parseColor(colorValue))
                // Tints every compound drawable to match the text; empty slots are null and
                // skipped by the safe call.
                view.compoundDrawables.forEach {
                    it?.setTint(Color.parseColor(colorValue))
                }
            }
        }
        @JvmStatic
        @BindingAdapter("setHeightOfView")
        fun setHeightOfView(view: View?, height: Int?) {
            // Null and any value above -2 go through; -2 and lower leave the layout params
            // untouched. The view must already have layout params, because they are changed in
            // place.
            if (view != null && (height == null || height > -2)) {
                val layoutParam = view.layoutParams
                // Null or -1 gives MATCH_PARENT; any other value is taken as dp, so 120 becomes
                // 120.0, goes through dpToPx and is truncated to an int pixel height.
                layoutParam.height = height.takeIf { it != null && it != -1 }?.toDouble()?.dpToPx()?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParam
            }
        }

        @JvmStatic
        @BindingAdapter("setWidthOfView")
        fun setWidthOfView(view: View?, width: Int?) {
            // Same gate as the height adapter: null or values above -2 are applied, lower values
            // are ignored.
            if (view != null && (width == null || width > -2)) {
                val layoutParam = view.layoutParams
                // Null or -1 does not mean MATCH_PARENT here; the width falls back to
                // AppUtils.getScreenWidth() passed through dpToPx, and other values are dp
                // converted the same way as heights.
                layoutParam.width = width.takeIf { it != null && it != -1 }?.toDouble()?.dpToPx()?.toInt() ?: AppUtils.getScreenWidth().toDouble().dpToPx().toInt()
                view.layoutParams = layoutParam
            }
        }


        /**
         * requireAll = false lets layouts bind only "model"; loadGif is then false.
         */
        @JvmStatic
        @BindingAdapter("model", "loadGif", requireAll = false)
        fun loadImage(view: ImageView, imageUrl: String?, loadGif:Boolean=false) {
            if (imageUrl == null) return
            // The tag keeps the URL that was last requested for this view, even when the image
            // comes from a resource.
            view.tag = imageUrl

            // Any string containing "svg" anywhere, URL or not, goes straight to Glide with no
            // extra options, and it is checked before the URL branch.
            if(TextUtils.isEmpty(imageUrl).not() && imageUrl.contains("svg")){
                Glide.with(DoorAppController.getSharedInstance())
                    .load(imageUrl)
                    .into(view)
            }else if(TextUtils.isEmpty(imageUrl)
                    .not() && ((imageUrl.contains("https") || imageUrl.contains(
                    "http",
                )) && imageUrl.contains("svg").not()) ){
                // Remote URLs that contain certain known substrings are replaced by bundled
                // drawables, so no network request is made. The substrings are tested in this
                // order and the first match wins.
                if (imageUrl.contains("mygate")) {
                    view.setImageResource(
                        view.context.resources.getIdentifier(
                            "ic_new_gate_updates",
                            "drawable",
                            view.context.packageName,
                        ),
                    )
                } else if (imageUrl.contains("mysociety")) {
                    view.setImageResource(
                        view.context.resources.getIdentifier(
                            "ic_new_my_society",
                            "drawable",
                            view.context.packageName,
                        ),
                    )
                } else if (imageUrl.contains(
                    "ic_new_home_services",
                    ignoreCase = true,
                )
                ) {
                    // Only this check and the amenities check ignore case; the other substring
                    // checks are case-sensitive.
                    view.setImageResource(
                        view.context.resources
                            .getIdentifier(
                                "ic_new_home_services",
                                "drawable",
                                view.context.packageName,
                            ),
                    )
                } else if (imageUrl.contains("ic_new_amenities", ignoreCase = true)) {
                    view.setImageResource(
                        view.context.resources
                            .getIdentifier(
                                "ic_new_amenities",
                                "drawable",
                                view.context.packageName,
                            ),
                    )
                } else if (imageUrl.contains("ic_new_hood_explore")) {
                    // This match maps to a drawable whose name differs from the substring it tests
                    // for.
                    view.setImageResource(
                        view.context.resources
                            .getIdentifier(
                                "ic_new_nbhood_explore",
                                "drawable",
                                view.context.packageName,
                            ),
                    )
                } else {
                    // Any other remote URL is cached on disk in both source and transformed form,
                    // requested at IMMEDIATE priority, and shown without a crossfade or resizing
                    // transform; cached copies are encoded as PNG.
                    Glide.with(DoorAppController.getSharedInstance())
                        .load(imageUrl)
                        .apply(
                            (
                                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .priority(Priority.IMMEDIATE)
                                        .dontAnimate()
                                        .dontTransform()
                                        .encodeFormat(Bitmap.CompressFormat.PNG)
                                    ).format(DecodeFormat.DEFAULT),
                        )
                        .into(view)
                }
            } else {
                // For non-URL strings, loadGif hands the value to loadGifImage; a blank string
                // stops here without touching the view.
                if(loadGif) {
                    if(imageUrl.isBlank())return
                    loadGifImage(imageUrl,view)
                    return
                }
                // Otherwise the string is taken as a drawable name; a name that does not resolve
                // gives an id of 0.
                if(TextUtils.isEmpty(imageUrl).not())
                view.setImageResource(
                    view.context.resources
                        .getIdentifier(
                            imageUrl,
                            "drawable",
                            view.context.packageName,
                        ),
                )
            }
        }

        /**
         * The outer ring uses the "selected" stroke color only when the tile has at least one
         * child grid item and a non-empty tagCount. For example, 3 children and tagCount "2"
         * select it, while 3 children and an empty tagCount use the primary stroke. Center and
         * middle colors are the same in both cases.
         */
        @JvmStatic
        @BindingAdapter("loadBackground")
        fun loadBackground(view: ImageView, model: HomeGridItem) {
                if ((model.screen_details.childGridItem?.size ?: 0) > 0 && model.tagCount.isEmpty().not()) {
                    view.background = IconBackgroundFactory().createIconBackground(
                        /* centerColor = */ model.iconBackCenterColor,
                        /* middleColor = */ model.iconBackMiddleStrokeColor,
                        /* outerColor = */ model.iconBackOuterStrokeColorSelected,
                    )
                } else {
                    view.background = IconBackgroundFactory().createIconBackground(
                        /* centerColor = */ model.iconBackCenterColor,
                        /* middleColor = */ model.iconBackMiddleStrokeColor,
                        /* outerColor = */ model.iconBackOuterStrokeColor,
                    )
                }
        }

        /**
         * Uses the same selection rule as loadBackground, but builds the flat card background,
         * which takes no middle ring color.
         */
        @JvmStatic
        @BindingAdapter("loadCardBackground")
        fun loadCardBackground(view: View, model: HomeGridItem) {
            if ((model.screen_details.childGridItem?.size ?: 0) > 0 && model.tagCount.isEmpty().not()) {
                view.background = IconBackgroundFactory().createCardBackground(
                    /* centerColor = */ model.iconBackCenterColor,
                    /* outerColor = */ model.iconBackOuterStrokeColorSelected,
                )
            } else {
                view.background = IconBackgroundFactory().createCardBackground(
                    /* centerColor = */ model.iconBackCenterColor,
                    /* outerColor = */ model.iconBackOuterStrokeColor,
                )
            }
        }

        /**
         * A non-URL resource is looked up as a raw resource name, and the name doubles as Lottie's
         * cache key. Nothing is loaded when the view is already animating, so rebinding does not
         * restart a running animation. When the composition loads, the listener gets its duration
         * before playback starts. A brand animation always plays; a non-brand one plays only when
         * the tile has no brand animation, otherwise it is loaded but left stopped.
         */
        @BindingAdapter("onLoadListener")
        @JvmStatic
        fun bindLottieResource(
            lottieAnimationView: LottieAnimationView,
            resource: String,
            isBrandLottie:Boolean,
            hasBrandLottie:Boolean,
            onLottieLoadListener: LottieLoadListener?,
        ) {
            // A blank resource leaves the view as it is.
            if (resource.isBlank()) return
            if(resource.startsWith("http").not()){
                val context = lottieAnimationView.context
                val rawResource =  context.resources.getIdentifier(resource, "raw", context.packageName)
                // getIdentifier returns 0 for an unknown raw name, which skips loading entirely.
                if (rawResource > 0 && lottieAnimationView.isAnimating.not()) {
                    val result = LottieCompositionFactory.fromRawRes(context, rawResource, resource)
                    result.addListener {
                        lottieAnimationView.setComposition(it)
                        onLottieLoadListener?.onLottieLoaded(lottieAnimationView.duration, isBrandLottie,lottieAnimationView)
                        if(isBrandLottie.not()){
                            if(!hasBrandLottie){
                                lottieAnimationView.playAnimation()
                            }
                        }else{
                            lottieAnimationView.playAnimation()
                        }
                    }.addFailureListener { t: Throwable? -> AppLogger.e(t) }
                }
            }else if (lottieAnimationView.isAnimating.not()) {
                // Remote animations use the URL as both source and cache key, so tiles with the
                // same URL share one cached composition.
                LottieCompositionFactory.fromUrl(
                    lottieAnimationView.context,
                    resource,
                    resource,
                ).addListener {
                    lottieAnimationView.setComposition(it)
                    onLottieLoadListener?.onLottieLoaded(lottieAnimationView.duration, isBrandLottie,lottieAnimationView)
                    // Same play rule as the raw branch: isBrandLottie true plays; false plays only
                    // when hasBrandLottie is also false.
                    if(isBrandLottie){
                        lottieAnimationView.playAnimation()
                    }else{
                        if(!hasBrandLottie){
                            lottieAnimationView.playAnimation()
                        }
                    }
                }.addFailureListener { throwable -> AppLogger.e(throwable) }
            }

        }

        @BindingAdapter(value=["bindRepeatCount"])
        @JvmStatic
        fun bindRepeatCount(lottie_animation_view: LottieAnimationView, repeatCount: Int) {
            // A positive count is applied as is; any negative value becomes -1, which Lottie
            // treats as infinite repetition. Zero leaves the view's current repeat count unchanged
            // instead of resetting it.
            if(repeatCount>0) {
                lottie_animation_view.repeatCount = repeatCount
            }else if(repeatCount<0){
                lottie_animation_view.repeatCount =-1
            }
        }

        private fun setBackground(view: View, drawable: Drawable) {
            CoroutineScope(Dispatchers.Main).launch {
                view.background = drawable
            }
        }

        /**
         * The first bind creates a CarouselAdapter with a vertical LinearLayoutManager; later
         * binds reuse that adapter and only replace its data. A null list is treated as empty. On
         * the first bind the list is given both to the constructor and to setData.
         */
        @JvmStatic
        @BindingAdapter("recyclerViewItems")
        fun setRecyclerViewItems(recyclerView: RecyclerView, items: List<CarouselItemDomainModel>?) {
            var adapter = recyclerView.adapter as? CarouselAdapter
            if (adapter == null) {
                adapter = CarouselAdapter(items ?: emptyList())
                recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
            }
            adapter.setData(items ?: emptyList())
        }

        @JvmStatic
        @BindingAdapter("setRecyclerView")
        fun setRecyclerView(recyclerView: RecyclerView, model: ForumQuestionModel) {
            // imageUrlList holds a JSON array of strings, e.g. ["a.jpg","b.jpg"], which Gson turns
            // into a two-item list. A null value leaves the RecyclerView as it was. Malformed JSON
            // makes Gson throw, and nothing here catches it.
            if (model.imageUrlList != null) {
                val imageList2: List<String> = Gson().fromJson(
                    model.imageUrlList, object : TypeToken<List<String>>() {}.type,
                )
                // Each bind builds a new PhotoAdapter and a horizontal layout manager instead of
                // reusing the current ones.
                val adapter = PhotoAdapter(
                    imageList2, recyclerView.context,
                )
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.isNestedScrollingEnabled = true
                recyclerView.adapter = adapter
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

    }
}
