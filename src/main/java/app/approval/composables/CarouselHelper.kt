/*
 * Turns server-sent carousel payloads into domain models for the home screen, works out which
 * action a tapped part of a card carries, opens the screens, dialogs or URLs those actions name,
 * and builds decorative drawables. mapCarouselItems runs each carousel entry through
 * buildCarouselItem. The resulting CarouselItemDomainModel, together with a click-target name,
 * goes to resolveAndroidClick or resolveHybridClick. The action string they return can then be
 * handed to openUrl, launchFeature, startActivityByName or showDialogByName. The drawable builders
 * in the companion need no instance; the ring and rounded builders below it do.
 */
package app.approval.composables

import home.GridClickHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.home.menu.HomeMenuDialogFragment
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.fragments.SuperDialogFragment
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.models.CarouselItemModel
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CarouselData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.GenericEpoxyCarouselData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.text.SimpleDateFormat
import java.util.Locale

class CarouselHelper {

    /**
     * The resolvers below compare their target against these same spellings as plain strings, so
     * renaming a constant without changing those when branches sends that click to the
     * content-button fallback.
     */
    enum class ClickTarget {
        LEFT_HEADER_TITLE_CLICK, // Header label
        RIGHT_HEADER_TITLE_CLICK, // Header title
        CONTENT_BUTTON_CLICK, // Card button
        FOOTER_BUTTON_CLICK, // Footer button
        FOOTER_LABEL_CLICK, // Footer label
        CONTENT_MEDIA_CLICK, // Content media
    }

    /**
     * Flattens one CarouselData into a domain model, putting an empty default object in place of
     * every missing part so the card, headers, additional data and content are never null. Only
     * props[0] is read; later props entries are ignored, and a null data argument yields a model
     * made entirely of defaults.
     */
    private fun buildCarouselItem(data: CarouselData?, featureName: String?): CarouselItemDomainModel {
        return CarouselItemDomainModel(
            cardUiData = data?.carouselCardUiData ?: CardUiData(),
            additionalData = data?.props?.firstOrNull()?.additionalData ?: CarouselItemModel(),
            leftHeaderLabel = data?.leftHeaderData ?: TitleData(),
            rightHeaderLabel = data?.props?.firstOrNull()?.rightHeaderData ?: TitleData(),
            emptyState = data?.emptyState ?: false,
            featureName = featureName,
            isCardClickable = data?.isCardClickable ?: false,
            contentData = data?.props?.getOrNull(0) ?: Prop()
        )
    }

    /**
     * Carousels whose data is null or empty are dropped first, and each remaining one maps to
     * exactly one wrapper or null, so the result can hold null entries. Any Throwable during
     * mapping is logged and the whole result becomes an empty list, not just the failing carousel.
     */
    fun mapCarouselItems(data: GenericEpoxyCarouselData?): List<CarouselItemDomainModelWrapper?> {
        return try {
            val carouselItemMap = data?.data
                ?.filter { !it.data.isNullOrEmpty() } // remove empty lists
                ?.map { carouselItem ->

                    when {
                        // List-style templates keep every data entry but require props on the
                        // first one. For example, LIST_CARD_TEMPLATE with data [A(props=[p]),
                        // B(props=[])] gives firstItem built from A and totalItems [A', B'], where
                        // B' carries a default Prop as content.
                        carouselItem.carouselType == "LIST_CARD_TEMPLATE" || carouselItem.carouselType == "LIST_CARD_EMPTY_TEMPLATE" || carouselItem.carouselType == "MULTI_TAB_TEMPLATE" -> {
                            if (!carouselItem.data?.getOrNull(0)?.props.isNullOrEmpty()) {
                                // Multiple elements inside data[] → map all to list
                                val carouselDataList = carouselItem.data?.map {
                                    buildCarouselItem(
                                        it,
                                        "${carouselItem.featureName}"
                                    )
                                }
                                // first() cannot fail here because the filter above guarantees
                                // data is non-empty and map keeps its size; firstItem is the same
                                // object as totalItems[0].
                                CarouselItemDomainModelWrapper(
                                    firstItem = carouselDataList?.first(),
                                    carouselType = carouselItem.carouselType ?: "",
                                    viewEvent = carouselItem.viewEvent ?: "",
                                    thirdPartyUrl = carouselItem.thirdPartyViewUrl ?: "",
                                    totalItems = carouselDataList
                                )
                            }else{
                                // A list template whose first entry has no props becomes a null
                                // entry here and never reaches the next branch, because when stops
                                // at the first condition that matches.
                                null
                            }
                        }

                        // Any other template keeps only data[0]. TAB_CARD_TEMPLATE is accepted
                        // even when that entry has no props, while every other type needs
                        // non-empty props on it. For example, TAB_CARD_TEMPLATE with data
                        // [X(props=null)] gives a wrapper whose content is a default Prop.
                        !carouselItem.data.isNullOrEmpty() && ((carouselItem.carouselType != "TAB_CARD_TEMPLATE" && carouselItem.data?.getOrNull(
                            0
                        )?.props.isNullOrEmpty().not()) || carouselItem.carouselType == "TAB_CARD_TEMPLATE") -> {
                            // Unlike the list branch, no totalItems are passed, so this wrapper
                            // carries a single card.
                            CarouselItemDomainModelWrapper(
                                firstItem = buildCarouselItem(
                                    carouselItem.data?.getOrNull(0),
                                    "${carouselItem.featureName}"
                                ),
                                carouselType = carouselItem.carouselType ?: "",
                                viewEvent = carouselItem.viewEvent ?: "",
                                thirdPartyUrl = carouselItem.thirdPartyViewUrl ?: "",
                            )
                        }

                        else -> null // first element has no props → null entry
                    }
                }
            // A null payload or a null data list gives an empty list rather than null.
            carouselItemMap ?: emptyList()
        } catch (e: Throwable) {
            AppLogger.e(e)
            emptyList()
        }
    }

    /**
     * The title travels in the fragment arguments under the key title, which Android keeps when it
     * recreates the fragment; the click handler is passed through a setter instead.
     */
    fun showHomeDialog(title:String,activity: BaseMediaActivity, handleGridClick: GridClickHandler) {

        val dialog = HomeGridDialog()
        dialog.setHandleGridClick(handleGridClick)
        val bundle = Bundle().apply { putString("title", title) }
        dialog.arguments = bundle
        // The same tag is used by open below, so both kinds of home dialog share one fragment tag.
        dialog.show(activity.supportFragmentManager, "ShowHomeDialog")

    }
    @JvmOverloads
    fun showHomeMenu(activity: BaseMediaActivity){
        HomeMenuDialogFragment().show(activity.supportFragmentManager, "ShowHomeMenuDialog")
    }

    /**
     * Returns the Android action, the ga value and the extra params of the card part named by
     * target. Left header reads model.leftHeaderLabel, while right header reads
     * contentData.rightHeaderData; both come from props[0]. If that is null, right header yields
     * three nulls rather than the empty TitleData's action. A null or unknown target falls back to
     * the content button, so "FOO" resolves exactly like CONTENT_BUTTON_CLICK.
     */
    fun resolveAndroidClick(target: String?, model: CarouselItemDomainModel): Triple<String?, String?, JsonArray?> =
        when (target) {
            "LEFT_HEADER_TITLE_CLICK" -> Triple(model.leftHeaderLabel?.action?.androidAction, model.leftHeaderLabel?.action?.ga, model.leftHeaderLabel?.action?.extraParams)
            "RIGHT_HEADER_TITLE_CLICK" -> Triple(model.contentData.rightHeaderData?.action?.androidAction, model.contentData.rightHeaderData?.action?.ga, model.contentData.rightHeaderData?.action?.extraParams)
            "CONTENT_BUTTON_CLICK" -> Triple(model.contentData.contentButton?.action?.androidAction, model.contentData.contentButton?.action?.ga, model.contentData.contentButton?.action?.extraParams)
            "FOOTER_BUTTON_CLICK" -> Triple(model.contentData.contentFooterButton?.action?.androidAction, model.contentData.contentFooterButton?.action?.ga, model.contentData.contentFooterButton?.action?.extraParams)
            "FOOTER_LABEL_CLICK" -> Triple(model.contentData.contentFooter?.action?.androidAction, model.contentData.contentFooter?.action?.ga, model.contentData.contentFooter?.action?.extraParams)
            "CONTENT_MEDIA_CLICK" -> Triple(model.contentData.contentMedia?.action?.androidAction, model.contentData.contentMedia?.action?.ga, model.contentData.contentMedia?.action?.extraParams)
            else -> Triple(model.contentData.contentButton?.action?.androidAction, model.contentData.contentButton?.action?.ga, model.contentData.contentButton?.action?.extraParams)
        }


    /**
     * Same branch layout and fallback as resolveAndroidClick, but the first value is the hybrid
     * URL instead of the Android action, so both must be updated together when a target is added.
     */
    fun resolveHybridClick(target: String?, model: CarouselItemDomainModel): Triple<String?, String?, JsonArray?> =
        when (target) {
            "LEFT_HEADER_TITLE_CLICK" -> Triple(model.leftHeaderLabel?.action?.hybridUrl, model.leftHeaderLabel?.action?.ga, model.leftHeaderLabel?.action?.extraParams)
            "RIGHT_HEADER_TITLE_CLICK" -> Triple(model.contentData.rightHeaderData?.action?.hybridUrl, model.contentData.rightHeaderData?.action?.ga, model.contentData.rightHeaderData?.action?.extraParams)
            "CONTENT_BUTTON_CLICK" -> Triple(model.contentData.contentButton?.action?.hybridUrl, model.contentData.contentButton?.action?.ga, model.contentData.contentButton?.action?.extraParams)
            "FOOTER_BUTTON_CLICK" -> Triple(model.contentData.contentFooterButton?.action?.hybridUrl, model.contentData.contentFooterButton?.action?.ga, model.contentData.contentFooterButton?.action?.extraParams)
            "FOOTER_LABEL_CLICK" -> Triple(model.contentData.contentFooter?.action?.hybridUrl, model.contentData.contentFooter?.action?.ga, model.contentData.contentFooter?.action?.extraParams)
            "CONTENT_MEDIA_CLICK" -> Triple(model.contentData.contentMedia?.action?.hybridUrl, model.contentData.contentMedia?.action?.ga, model.contentData.contentMedia?.action?.extraParams)
            else -> Triple(model.contentData.contentButton?.action?.hybridUrl, model.contentData.contentButton?.action?.ga, model.contentData.contentButton?.action?.extraParams)
        }



    /**
     * The flag is found by a plain substring match anywhere in the URL, including inside another
     * parameter's value or the fragment; any URL without it opens in a Chrome custom tab.
     */
    fun openUrl(url: String, activity: Activity){
        if (url.contains("openInHybrid=true")) {
            HybridDeeplinkActivity.openUrl(activity, url)
        } else {
            AppHelper.getInstance2().openChromeTab(activity, 1436, url)
        }
    }

    /**
     * Forwards every argument unchanged to startActivityFromConfig; only ClassNotFoundException is
     * caught and logged, and every other exception reaches the caller.
     */
    fun launchFeature(
        context: Context,
        deeplink: String?,
        ticketStatus: String?,
        feature: String? = null,
        requestId: String? = null,
        type: String? = null
    ){
        try {
            AppHelper.getInstance2().startActivityFromConfig(
                context,
                deeplink,
                ticketStatus,
                feature,
                requestId,
                type
            );
        } catch (e: ClassNotFoundException) {
            AppLogger.e(e)
        }
    }

    /**
     * name must be a non-null, fully qualified class name; a class that cannot be found is logged
     * and nothing starts.
     */
    fun startActivityByName(name: String?, context: Context){
        try {
            context.startActivity(Intent(context, Class.forName(name!!)))
        }  catch (e: ClassNotFoundException) {
            AppLogger.e(e)
        }
    }

    /** A page asked for a dialog; [jsonDetails] is the promotion it shows (HomeGridDialog). */
    fun open(jsonDetails: String?, fragmentManager: FragmentManager) {
        // Gson returns null for null input, and malformed JSON is caught and logged here, so in
        // both cases the elvis return leaves without showing anything.
        val promotion = try {
            Gson().fromJson(jsonDetails, PromotionData::class.java)
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        } ?: return
        val dialog = HomeGridDialog()
        // The promotion goes under the key promotionalData instead of title, so which key is
        // present tells the dialog which launch path was used.
        dialog.arguments = Bundle().apply { putParcelable("promotionalData", promotion) }
        dialog.show(fragmentManager, "ShowHomeDialog")
    }

    /**
     * Builds the named class reflectively through its no-argument constructor. SuperDialogFragment
     * is checked before BottomSheetDialogFragment, each shown with its own tag, and an instance of
     * any other type is created and dropped without being shown.
     */
    fun showDialogByName(name: String?, fragmentManager: FragmentManager) {
        try {
            val clazz = Class.forName(name!!)
            val dialogObj = clazz.newInstance()
            if (dialogObj is SuperDialogFragment) {
                dialogObj.show(fragmentManager, "dialogFragment")
            } else if (dialogObj is BottomSheetDialogFragment) {
                dialogObj.show(fragmentManager, "bottomSheet")
            }
        } catch (e: ClassNotFoundException) {
            AppLogger.e(e)
        }
    }

    private val datePattern = "MMM dd"

    /**
     * Locale.ENGLISH keeps month abbreviations the same whatever the device language is.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.ENGLISH)

    /**
     * Companion members are reached as CarouselHelper.createRectDrawable and so on, without an
     * instance.
     */
    companion object DrawableFactory {

        fun createRectDrawable(rectColor: String): Drawable {
            return ShapeDrawable(RectShape()).apply {
                // Color.parseColor throws on strings it cannot read, so a bad server color falls
                // back to a fixed default instead of failing the card.
                val color = try {
                    Color.parseColor(rectColor)
                } catch (e: Exception) {
                    Color.parseColor("#151515")
                }
                paint.color = color
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = true
            }
        }

        fun createRadialGradient(
            context: Context,
            circleStartColor: String,
            circleEndColor: String,
            centerX: Float,
            centerY: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                gradientType = GradientDrawable.RADIAL_GRADIENT
                orientation = GradientDrawable.Orientation.TL_BR
                // If either input color fails to parse, both are replaced by the fallback pair;
                // the third stop is the same in both arrays.
                val colors = try {
                    intArrayOf(
                        Color.parseColor(circleStartColor),
                        Color.parseColor(circleEndColor),
                        Color.parseColor("#00FFFFFF")
                    )
                } catch (e: Exception) {
                    intArrayOf(
                        Color.parseColor("#33FFFFFF"),
                        Color.parseColor("#00FFFFFF"),
                        Color.parseColor("#00FFFFFF")
                    )
                }
                setColors(colors)
                // 600 dp becomes pixels through dpToPx, for example 600 × 2.75 density gives a
                // radius of 1650 px.
                gradientRadius = dpToPx(context, 600f)
                // The center is given as fractions of the drawable's bounds, so 0.5f, 0.5f puts it
                // in the middle.
                setGradientCenter(centerX, centerY)
            }
        }

        // Multiplies by display density, so 10 dp on a 3.0-density screen gives 30 px.
        private fun dpToPx(context: Context, dp: Float): Float {
            return dp * context.resources.displayMetrics.density
        }
    }

    /**
     * Stacks three 10 by 10 px ovals, later layers drawn on top: a filled center, a 9 px middle
     * stroke and a 1 px outer stroke. These colors are parsed unguarded, so an unreadable string
     * throws to the caller, unlike in the companion builders.
     */
    fun createCircleRingDrawable(centerColor: String, middleStrokeColor: String, outerStrokeColor: String): LayerDrawable {
        val ringCircleCenter = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorStateList.valueOf(Color.parseColor(centerColor)))
            setSize(10, 10)
        }

        val ringCircleMiddle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(9, ColorStateList.valueOf(Color.parseColor(middleStrokeColor)))
            setSize(10, 10)
        }

        val ringCircleOuter = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(1, ColorStateList.valueOf(Color.parseColor(outerStrokeColor)))
            setSize(10, 10)
        }
        return LayerDrawable(arrayOf(ringCircleCenter, ringCircleMiddle, ringCircleOuter))
    }

    /**
     * Same three-layer oval as createCircleRingDrawable, but with the stroke widths swapped: the
     * middle ring is 1 px and the outer ring is 5 px.
     */
    fun createRingDrawable(centerColor: String, middleStrokeColor: String, outerStrokeColor: String): LayerDrawable {
        val ringCircleCenter = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorStateList.valueOf(Color.parseColor(centerColor)))
            setSize(10, 10)
        }

        val ringCircleMiddle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(1, ColorStateList.valueOf(Color.parseColor(middleStrokeColor)))
            setSize(10, 10)
        }

        val ringCircleOuter = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(5, ColorStateList.valueOf(Color.parseColor(outerStrokeColor)))
            setSize(10, 10)
        }
        return LayerDrawable(arrayOf(ringCircleCenter, ringCircleMiddle, ringCircleOuter))
    }

    /**
     * Three rounded rectangles share a 14 dp corner radius: a filled inner layer, a middle layer
     * with neither fill nor stroke, and an outer layer with only a stroke; colors are parsed
     * unguarded.
     */
    fun createRoundedLayerDrawable(centerColor: String, outerStrokeColor: String): LayerDrawable {
        // Inner drawable with center fill
        val innerDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = AppHelper.dpToPx(14).toFloat()
            setColor(ColorStateList.valueOf(Color.parseColor(centerColor)))
            setSize(10, 10)
        }

        // Middle drawable without stroke
        val middleDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = AppHelper.dpToPx(14).toFloat()
            setSize(10, 10)
        }

        // Outer drawable with stroke color
        val outerDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = AppHelper.dpToPx(14).toFloat()
            // The stroke width is 3 raw pixels, not dp, so it looks thinner on denser screens
            // while the corner radius scales.
            setStroke(3, ColorStateList.valueOf(Color.parseColor(outerStrokeColor)))
            setSize(10, 10)
        }
        // Combine drawables in a LayerDrawable
        return LayerDrawable(arrayOf(innerDrawable, middleDrawable, outerDrawable))
    }

}
