/*
 * Names a restricted feature with a title and message, parcelable for passing in Intents or
 * Bundles.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RestrictedFeatures(
    val title: String,
    val featureName: String,
    val message: String,
) : Parcelable
