/*
 * One call-to-action with nullable text, background colour string and deeplink; trackingContext
 * defaults to null, and Parcelize generates its parcel code.
 */
package com.app.nobrokerhood.features.generic_jacket.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CtaItem(
    val text: TextModel?,

    val backgroundColor: String?,

    val deeplink: String?,

    val trackingContext: TrackingContext? = null
) : Parcelable
