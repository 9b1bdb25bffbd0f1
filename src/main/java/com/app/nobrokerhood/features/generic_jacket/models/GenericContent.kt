/*
 * One generic content block: a type string, title, subtitle and promotional text, three images and
 * a CTA list; every field and each list element may be null.
 */
package com.app.nobrokerhood.features.generic_jacket.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GenericContent(
    val type: String?,

    val title: TextModel?,

    val subtitle: TextModel?,

    val promotionalText: TextModel?,

    val thumbnailIcon: ImageModel?,

    val bannerImageDetails: ImageModel?,

    val cardBackground: ImageModel?,

    val cta: List<CtaItem?>?
) : Parcelable
