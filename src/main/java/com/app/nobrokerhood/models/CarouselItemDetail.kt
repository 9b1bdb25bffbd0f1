/*
 * Holds the display fields of one carousel item and provides Data Binding adapters that layouts
 * call through custom attributes. Two adapters load images into an ImageView with Glide. One shows
 * or hides an ImageView based on a scan flag, and one colours a space-separated text in two parts.
 * The adapters sit in nested objects and are @JvmStatic so generated binding code can call them as
 * static methods, and they share no state with the item fields.
 */
package com.app.nobrokerhood.models

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide
import imaging.ImageRequestOptions

/**
 * Every parameter has a default, so an empty item can be built with no arguments.
 */
class CarouselItemDetail(
    var featureName: String = "",
    var action: String = "",
    var activityName: String = "",
    var name: String = "",
    var status: String? = "",
    var time: String? = "",
    var type: String? = "",
    var userIcon: String? = "",
    var button_text: String? = "",
    var userId: String? = "",
    var value: String? = "",
    var invoice: Invoice? = null,
    var typeBgColor: String? = "#44AEF6",
    var count: String? = null,
    var item: CarouselItemModel? = null,
    var visitProfileJson: String? = null,
    var featureType: String = "",
    var header: String? = "",
    var buttonUrl: String? = null,
    var footerText: String? = null,
    var title: String? = null,
    var description: String? = null,
    var total: Int? = null
) {
    object UserIconBindingAdapter {
        @JvmStatic
        @BindingAdapter("userIcon")
        fun loadImage(view: ImageView, url: String?) {
            // A null or failing url falls back to the same profile symbol that is shown while
            // loading.
            val options: ImageRequestOptions = ImageRequestOptions()
                .placeholder(R.drawable.ic_user_profile_pic_symbol)
                .error(R.drawable.ic_user_profile_pic_symbol)
                .apply(ImageRequestOptions.transformOptions())
            Glide.with(view.context).setDefaultRequestOptions(options).load(url).into(view)
        }

        @JvmStatic
        @BindingAdapter(value = ["isScanned",], requireAll = false)
        fun isVisible(view: ImageView, isScanned: Boolean? = true) {
            if (isScanned == null) {
                view.visibility = View.GONE
            }
            // Only false shows the view; true and null both end as GONE.
            view.visibility = if (isScanned == false) View.VISIBLE else View.GONE
        }
    }

    object EarnTextBinderAdapter {
        // Shows the first word and the remaining words in two different colours.
        @JvmStatic
        @BindingAdapter("amount", requireAll = false)
        fun spanText(view: TextView, amount: String?) {
            // A null amount leaves the view's existing text unchanged.
            amount?.let {
                // For "50 coins earned", the first piece "50" gets the dark colour and "coins
                // earned " gets the green one, including the trailing space the loop adds.
                val str = it.split(" ")
                val amount = str[0]

                var desc = ""
                for (iteration in str.indices) {
                    if (iteration != 0) {
                        desc += str[iteration]
                        desc += " "
                    }
                }
                view.text =
                    Html.fromHtml("<font color=#363636>$amount</font> <font color=#0CB88F>$desc</font>")

            }
        }
    }


    object BrandInviteIconBinderAdapter {
        @JvmStatic
        @BindingAdapter("invite_icon")
        fun loadBrandImage(view: ImageView, url: String?) {
            Glide.with(view.context).load(url).fitCenter().placeholder(R.drawable.logo_dark_icon_gray)
                .error(R.drawable.logo_dark_icon_gray).into(view)
        }
    }
}
