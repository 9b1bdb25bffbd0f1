/*
 * Holds a button's text, icon, colours and icon position, and applies them to views through
 * data-binding adapters. loadImage resolves an icon either by downloading an http(s) URL with
 * Glide or by looking up a drawable resource by name. It stores the result in one drawable field
 * shared by all views, then calls setIconPosition to place it as a left, right or top compound
 * drawable. Glide callbacks reapply the position saved for their own view, so an icon that arrives
 * late lands in that view's slot.
 */
package com.app.nobrokerhood.models

import imaging.ImageRequestOptions
import com.bumptech.glide.request.transition.Transition
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import kotlin.jvm.JvmStatic
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Defaults are empty strings, false and "top"; bgColor and loadImage treat an empty string as
 * nothing to apply.
 */
data class OptionalButton(
        var text: String = "",
        var iconUrl: String = "",
        var bgColor: String = "",
        var textColor: String = "",
        var tintColor: String = "",
        var iconPosition: String = "top",
        var action: String = "",
        var isDisabled: Boolean = false
) {
    object OptionalButtonBindingAdapter {

        /**
         * A single drawable slot shared by every view: loaders write it, setIconPosition reads it,
         * and a delayed task resets it to null.
         */
        private var drawable: Drawable? = null
        /**
         * Remembers the last position applied by any view; icon loads that finish later use the
         * position stored for their own view.
         */
        private var position: String? = "top"
        /**
         * Per-view position read by the Glide callbacks; weak keys let an entry go once its view
         * is garbage-collected.
         */
        private val positions = WeakHashMap<TextView, String?>()
        // The target holds its view, so it is held weakly, or the view would never leave the map.
        private val targets = WeakHashMap<TextView, WeakReference<CustomTarget<Drawable>>>()

        @BindingAdapter(value = ["bg_color"], requireAll = false)
        @JvmStatic
        fun bgColor(view: TextView, color: String = "#ffffff") {
            // An empty string leaves the background untouched, and any other value goes straight
            // to Color.parseColor, which throws IllegalArgumentException for a colour it cannot
            // parse.
            if (color.isNotEmpty()) {
                view.setBackgroundColor(Color.parseColor(color))
            }
        }

        @BindingAdapter(value = ["card_bg_color"], requireAll = false)
        @JvmStatic
        fun cardBgColor(view: CardView, color: String = "#ffffff") {
            // A colour failing isValidHexColorCode leaves the card background unchanged.
            if (!isValidHexColorCode(color))
                return
            view.setCardBackgroundColor(Color.parseColor(color))
        }

        @BindingAdapter(value = ["iconUrl"], requireAll = false)
        @JvmStatic
        fun loadImage(view: TextView, iconUrl: String?) {
            // Cancels this view's earlier request so its callbacks cannot overwrite the new icon;
            // clearing runs that target's onLoadCleared. If the reference was already collected,
            // nothing is cleared.
            targets.remove(view)?.get()?.let { Glide.with(view.context).clear(it) }
            if (!iconUrl.isNullOrEmpty() && iconUrl.startsWith("http")) {
                targets[view] = WeakReference(Glide.with(view.context)
                        .setDefaultRequestOptions(ImageRequestOptions()
                                .placeholder(R.drawable.ic_account_circle)
                                .error(R.drawable.ic_account_circle)
                                .apply(ImageRequestOptions.defaultOptions()))
                        .asDrawable()
                        .load(iconUrl)
                        .fitCenter()
                        .into(object : CustomTarget<Drawable>() {
                            // The released icon is removed from the view.
                            override fun onLoadCleared(drawable: Drawable?) {
                                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            }

                            // Stores the request's error drawable and places it using this view's
                            // saved position, or on top when none was saved; onLoadStarted does
                            // the same with the placeholder.
                            override fun onLoadFailed(drawable: Drawable?) {
                                super.onLoadFailed(drawable)
                                this@OptionalButtonBindingAdapter.drawable = drawable
                                setIconPosition(view, positions[view])
                            }

                            override fun onLoadStarted(drawable: Drawable?) {
                                super.onLoadStarted(drawable)
                                this@OptionalButtonBindingAdapter.drawable = drawable
                                setIconPosition(view, positions[view])
                            }

                            override fun onResourceReady(resource: Drawable, p1: Transition<in Drawable>?) {
                                this@OptionalButtonBindingAdapter.drawable = resource
                                setIconPosition(view, positions[view])
                            }
                        }))
                // Places whatever the shared drawable holds right now, using the last position set
                // by any view.
                setIconPosition(view, position)
            } else if (!iconUrl.isNullOrEmpty()) {
                // A non-URL string is treated as a drawable resource name; getIdentifier returns 0
                // when nothing matches, which gives a null icon and clears the compound drawables.
                val drawableResource = view.context.resources.getIdentifier(
                        iconUrl, "drawable", view.context.packageName

                )
                val drawable = if (drawableResource != 0) ContextCompat.getDrawable(view.context, drawableResource) else null
                this@OptionalButtonBindingAdapter.drawable = drawable
                setIconPosition(view, position)
            } else {
                // With no icon, the stored drawable is dropped before applying the current position.
                drawable = null
                setIconPosition(view, position)
            }
        }


        @BindingAdapter(value = ["iconPosition"], requireAll = false)
        @JvmStatic
        fun setIconPosition(view: TextView, position: String?) {
            // Records the position both globally and per view, so later Glide callbacks for this
            // view reuse it.
            this@OptionalButtonBindingAdapter.position = position
            positions[view] = position
            // Matching is exact and case-sensitive, so null, "top", "bottom" or "Left" all put the
            // icon on top.
            if (position == "left") {
                view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else if (position == "right") {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            // Clear the shared drawable shortly after so it is not reused for another view
            view.postDelayed({ drawable = null }, 200)

        }
    }

}
