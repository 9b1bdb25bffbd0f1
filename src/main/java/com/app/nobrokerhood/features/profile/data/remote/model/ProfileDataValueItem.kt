/*
 * Groups a titled, optionally ordered list of profile cards with a type string; every field may be
 * null.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class ProfileDataValueItem(
    val order: Int? = null,
    val profileCardDetailsList: List<ProfileCardDetail>? = null,
    val profileItemType: String? = null,
    val title: String? = null,

)
