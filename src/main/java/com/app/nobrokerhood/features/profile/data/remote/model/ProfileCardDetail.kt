/*
 * One profile card: a type string plus nullable lists of basic and right-side item details.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class ProfileCardDetail(
    val cardBasicDetails: List<CardBasicDetail>? = null,
    val cardType: String? = null,
    val rightSideItemDetails: List<RightSideItemDetail>? = null
)
