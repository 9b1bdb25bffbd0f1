/*
 * Binds server-driven text, button, card and icon data onto Android views. setTextProperty and
 * setButtonProperty set visibility first, then text, colours, font type and size, in that order.
 * Icon strings starting with "http" are loaded through Glide. Any other string is looked up as a
 * drawable resource name in the app's package. Each loaded icon goes through
 * setDrawableToGivenPosition to become a left or right compound drawable. The button, card and
 * text binders check colours with AppUtils.isHexColor before calling Color.parseColor. Glide loads
 * use the application context and custom targets, so their results arrive after the calling
 * function has returned.
 */
@file:JvmName("HomeScreenGridItemV2Kt")

package com.app.nobrokerhood.models

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.util.AppUtils
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import views.TextViewUtils

/**
 * The whole string must be '#' followed by exactly 6 or 3 hex digits. For example "#0CB88F" and
 * "#fff" match, while "#800CB88F" and "0CB88F" do not.
 */
fun isValidHexColorCode(colorCode: String): Boolean {
    val hexRegex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\$".toRegex()
    return colorCode.matches(hexRegex)
}

@SuppressLint("CheckResult")
fun loadGifImage(imageSource: String?, view: ImageView) {

    // A null or blank source returns early, so whatever image the view already shows stays.
    if (imageSource.isNullOrBlank()) return

    val requestBuilder = Glide
        .with(DoorAppController.appContext)
        .asGif()
        .fitCenter()

    // Any "https" source already starts with "http", so every web address is loaded as a URL and
    // everything else is treated as a drawable name.
    if (imageSource.startsWith("http") || imageSource.startsWith("https")) {
        requestBuilder
            .load(imageSource)

    } else {
        // getIdentifier gives 0 for an unknown name, and -1 stands in when resources is null. Both
        // fail the check below, so no load is started.
        val i = view.context.resources?.getIdentifier(
            imageSource,
            "drawable",
            view.context.packageName
        ) ?: -1

        if (i > 0) {
            requestBuilder.load(i)
        } else
            return
    }

    // A plain CustomTarget is not bound to the view. The GIF is set once decoding finishes, and
    // onLoadCleared leaves the drawable on the view.
    requestBuilder.into(object : CustomTarget<GifDrawable?>() {
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable?>?
        ) {
            view.setImageDrawable(resource)
            // Nothing animates until start() is called on the delivered GifDrawable.
            resource.start()
        }
    })
}


/**
 * Places a single icon beside the text, using the same URL-or-resource rule as loadGifImage.
 * Failed loads and unknown names leave the view unchanged.
 */
private fun setAdjacentIconsToTextView(
    view: TextView?,
    iconSource: String?,
    isLeft: Boolean = true
) {
    if (view == null) return
    if (iconSource.isNullOrBlank()) return

    if (iconSource.startsWith("http")) {
        Glide.with(DoorAppController.appContext).load(iconSource).into(object :
            CustomTarget<Drawable?>() {
            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable?>?
            ) {
                setDrawableToGivenPosition(view, resource, isLeft)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    } else {
        val id = view.context.resources?.getIdentifier(
            iconSource,
            "drawable",
            view.context.packageName
        ) ?: -1
        if (id > 0) {
            // getDrawable can return null for the id; in that case nothing is placed.
            val iconDrawable = ContextCompat.getDrawable(view.context, id) ?: return
            setDrawableToGivenPosition(view, iconDrawable, isLeft)
        } else
            return
    }
}

/**
 * hide uses INVISIBLE, so a hidden button keeps its layout space.
 */
fun setButtonProperty(view: TextView?, button: ContentButton?, hideIfEmpty: Boolean? = false) {
    if (view == null) return
    if (button == null) return
    if (button.hide)
        view.visibility = View.INVISIBLE
    else
        view.visibility = View.VISIBLE

    // A non-empty value replaces the text. If the value is null or empty, the old text stays, and
    // the view is hidden only when hideIfEmpty is true, even if hide was false.
    button.value?.takeIf { it.isNotEmpty() }?.let {
        view.text = it
    } ?: if (hideIfEmpty == true) {
        view.visibility = View.INVISIBLE
    } else Unit

    button.buttonTextColor?.let { buttonTextColor ->
        if (AppUtils.isHexColor(buttonTextColor)) {
            view.setTextColor(Color.parseColor(buttonTextColor))
            // The filter reaches only the compound drawables present right now; icons added later
            // are not filtered.
            val drawables: Array<out Drawable?> = view.compoundDrawables
            for (drawable in drawables) {
                drawable?.colorFilter =
                    PorterDuffColorFilter(Color.parseColor(buttonTextColor), PorterDuff.Mode.SRC_IN)
            }
        }
    }
    button.backgroundColor?.let { backgroundColor ->
        if (AppUtils.isHexColor(backgroundColor)) {
            // Tints the existing background rather than replacing it, so its shape is kept.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(Color.parseColor(backgroundColor)));
        }
    }

    // After toInt(), a fontType of -1 means the typeface is left as it is; any other value is
    // passed to TextViewUtils.setFontType.
    button
        .fontType
        ?.takeIf { value -> value.toInt() != -1 }
        ?.toInt()
        ?.let {
            TextViewUtils.setFontType(view, it)
        }

    // The size must be non-empty and parse to a positive float. For example "14" gives 14 in
    // COMPLEX_UNIT_DIP, a unit that ignores the user's font scale.
    button
        .fontSize
        ?.takeIf { it.isNotEmpty() && AppUtils.isNonEmptyText(it) && it.toFloat() > 0 }
        ?.let {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }

}

fun setCardProperty(view: CardView?, model: CarouselItemDomainModel?) {
    if (view == null) return
    if (model == null) return
    // Elevation and radius come from cardUiData and pass through DoorUtilities.dpToPx before being
    // set.
    view.cardElevation = DoorUtilities.dpToPx(model.cardUiData.cardElevation)
    view.radius = DoorUtilities.dpToPx(model.cardUiData.cardRadius)

    // The shadow colour is applied only on API 28 and above, where outlineSpotShadowColor exists.
    if (model.cardUiData.cardShadowColor?.let { AppUtils.isHexColor(it) } == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        view.outlineSpotShadowColor =
            Color.parseColor(model.cardUiData.cardShadowColor!!.trim())
    }
    model.cardUiData.backgroundColor?.let {
        if (AppUtils.isHexColor(it)) view.setCardBackgroundColor(Color.parseColor(it))
    }
}

/**
 * All compound drawables are cleared first, so at most one icon remains: setting a right icon
 * removes an earlier left one.
 */
private fun setDrawableToGivenPosition(
    view: TextView?,
    drawable: Drawable?,
    isLeft: Boolean = true
) {
    if (view == null) return
    if (drawable == null) return
    TextViewUtils.resetCompoundDrawables(view)
    if (isLeft) {
        TextViewUtils.setCompoundDrawables(view, drawable, null, null, null)
    } else {
        TextViewUtils.setCompoundDrawables(view, null, null, drawable, null)
    }
}

/**
 * useInvisible picks INVISIBLE, which keeps the view's space, or GONE, which collapses it, and
 * every hiding path follows it. Null data hides the view and stops.
 */
fun setTextProperty(
    view: TextView?,
    data: TitleData?,
    hideIfEmpty: Boolean? = false,
    showIcons: Boolean? = true,
    useInvisible: Boolean? = true
) {
    if (view == null) return
    if (data == null) {
        view.visibility = if (useInvisible == true) View.INVISIBLE else View.GONE
        return
    }
    if (data.hide)
        view.visibility = if (useInvisible == true) View.INVISIBLE else View.GONE
    else
        view.visibility = View.VISIBLE

    data.value
        ?.takeIf { it.isNotEmpty() }
        ?.let { value ->
            view.text = if (data.isHtml) {
                // When isHtml is set, the text is rendered through AppUtils.htmlToSpannable.
                AppUtils.htmlToSpannable(value)
            } else {
                value
            }
        } ?: if (hideIfEmpty == true) {
        view.visibility = if (useInvisible == true) View.INVISIBLE else View.GONE
    } else Unit

    data.textColor?.takeIf { AppUtils.isHexColor(it) }?.let { textColor ->
        view.setTextColor(Color.parseColor(textColor))
    }

    // This runs after textColor, so when both are valid hex colours, buttonTextColor wins. It also
    // filters only the drawables present now.
    data.buttonTextColor?.let { buttonTextColor ->
        if (AppUtils.isHexColor(buttonTextColor)) {
            view.setTextColor(Color.parseColor(buttonTextColor));

            val drawables = view.compoundDrawables
            for (drawable in drawables) {
                drawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(buttonTextColor), PorterDuff.Mode.SRC_IN)
            }

        }
    }

    data.backgroundColor?.takeIf { AppUtils.isHexColor(it) }?.let { backgroundColor ->
        view.setBackgroundColor(Color.parseColor(backgroundColor))
    }

    // Every placement clears the other icon. With two resource icons the right one is set last and
    // survives; with URL icons, whichever load finishes last wins. Icons are set after the colour
    // filter step above, so that filter does not reach them.
    if (showIcons == true) {
        data.leftIcon
            ?.takeIf { it.isNotEmpty() }
            ?.let { leftIcon ->
                TextViewUtils.resetCompoundDrawables(view);
                setAdjacentIconsToTextView(view, leftIcon)
            }

        data.rightIcon
            ?.takeIf { it.isNotEmpty() }
            ?.let { rightIcon ->
                TextViewUtils.resetCompoundDrawables(view);
                setAdjacentIconsToTextView(view, rightIcon, false)
            }
    }
    data
        .fontType
        ?.takeIf { value -> value.toInt() != -1 }
        ?.toInt()
        ?.let {
            TextViewUtils.setFontType(view, it)
        }

    data
        .fontSize
        ?.takeIf { it.isNotEmpty() && AppUtils.isNonEmptyText(it) && it.toFloat() > 0 }
        ?.let {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }
}

/**
 * A null or blank colour is ignored. Otherwise the text and each present compound drawable are
 * tinted. The default, used when the argument is omitted, is black.
 */
fun textColor(view: TextView, color: String? = "#000000") {
    if (color.isNullOrBlank()) return
    view.setTextColor(Color.parseColor(color))
    view.compoundDrawables.forEach {
        it?.setTint(Color.parseColor(color))
    }
}

/**
 * An empty string skips the tint; when the argument is omitted, black is used.
 */
fun tintColor(view: TextView, color: String = "#000000") {
    if (color.isNotEmpty()) {
        view.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(color))
    }
}
