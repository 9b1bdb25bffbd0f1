/*
 * Describes a survey template's look (icon, title, colours, submit button, type, extra text) and
 * its questions, and flattens all of it into a Parcel field by field. CREATOR rebuilds it by
 * reading nine strings, a question count and that many questions in the same order.
 * IconBindingAdapter.loadImage fills an ImageView from a URL via Glide or from a bundled drawable.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.widget.ImageView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

class TemplateDetails(
    val icon: String?,
    val title: String?,
    val titleColor: String?,
    val titleTextColor: String?,
    val submitButtonText: String?,
    val submitButtonTextColor: String?,
    val submitButtonColor: String?,
    val templateType: String?,
    val additionalText: String?,
    val questionList: List<NPSQuestion>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(titleColor)
        parcel.writeString(titleTextColor)
        parcel.writeString(submitButtonText)
        parcel.writeString(submitButtonTextColor)
        parcel.writeString(submitButtonColor)
        parcel.writeString(templateType)
        // The nine strings are written in constructor order, and createFromParcel reads them by
        // position, so swapping two writes here silently swaps those values when read back.
        parcel.writeString(additionalText)
        // Questions are stored as a count followed by each question's own fields
        parcel.writeInt(questionList.size)
        for (question in questionList) {
            // Each question appends its own fields inline. With three questions the Parcel holds 3
            // and then three question blocks, while an empty list writes only 0.
            question.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
    object IconBindingAdapter {
        @JvmStatic
        fun loadImage(view: ImageView, imageUrl: String) {
            // An empty URL skips Glide and leaves the current image; a "native" URL shows the
            // local drawable instead of a network load.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("native")) {
                // The load uses the application context and caches every form on disk. It runs at
                // immediate priority and sets the image without animation or transformation.
                Glide.with(DoorAppController.getAppContext()).load(imageUrl)
                    .apply((RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE).dontAnimate().dontTransform()
                        .encodeFormat(Bitmap.CompressFormat.PNG) as RequestOptions)
                        .format(DecodeFormat.DEFAULT)).into(view)
            } else if (imageUrl.contains("native")) {
                view.setImageResource(R.drawable.door_support)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TemplateDetails> {
        override fun createFromParcel(parcel: Parcel): TemplateDetails {
            // List(n) calls NPSQuestion.CREATOR n times in index order, so each question consumes
            // its block in turn. A count of 0 gives an empty list.
            return TemplateDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                List(parcel.readInt()) { NPSQuestion.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<TemplateDetails?> {
            return arrayOfNulls(size)
        }
    }
}
