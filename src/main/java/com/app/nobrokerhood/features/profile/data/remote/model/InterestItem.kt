/*
 * One interest with an optional icon and name, plus a mutable selection flag starting false.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class InterestItem(
    val interestIcon: InterestIcon? = null,
    val interestName: String? = null,
    var checkSelected: Boolean = false)
