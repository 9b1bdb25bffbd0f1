/*
 * Provides data binding adapters that put an image into an ImageView from a string attribute.
 * loadBannerImage and loadIconImage first try to resolve the string as a drawable name through
 * DoorUtilities. If that yields no drawable, they have Glide load the string as a URL. loadImage
 * skips the name lookup and applies ImageRequestOptions. JvmName fixes the generated Java class
 * name to DrawerModelKt.
 */
@file:JvmName("DrawerModelKt")

package com.app.nobrokerhood.models

import imaging.ImageRequestOptions

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.app.nobrokerhood.R
import com.bumptech.glide.Glide

import app.util.DoorUtilities

@BindingAdapter("loadBannerImage")
fun loadBannerImage(view: ImageView, url: String) {
    // An empty url leaves the view untouched, so a reused view keeps whatever image it showed
    // before.
    if (!TextUtils.isEmpty(url)) {
        val drawable: Drawable? =
            DoorUtilities.getInstance2().getDrawableByName(view.context, url)
        if (drawable != null) {
            view.setImageDrawable(drawable)
        } else {
            Glide
                .with(view.context)
                .load(url)
                .into(view);
        }
    }
}

@BindingAdapter("loadIcon")
fun loadIconImage(view: ImageView, s: String?) {
    // The isEmpty check guarantees s is non-null here, so the !! below cannot throw.
    if (!TextUtils.isEmpty(s)) {
        val drawable: Drawable? =
            DoorUtilities.getInstance2().getDrawableByName(view.context, s!!)
        if (drawable != null) {
            view.setImageDrawable(drawable)
        } else {
            Glide
                .with(view.context)
                .load(s)
                .into(view)
        }
    } else Glide.with(view.context)
        .load(R.drawable.ic_icon_placeholder)
        .into(view)
}

@BindingAdapter("load_image")
fun loadImage(view: ImageView, s: String?) {
    // A null or empty s leaves the view unchanged.
    if (!s.isNullOrEmpty()) {
        Glide
            .with(view.context)
            .load(s)
            .apply(ImageRequestOptions().options())
            .into(view)


    }
}
