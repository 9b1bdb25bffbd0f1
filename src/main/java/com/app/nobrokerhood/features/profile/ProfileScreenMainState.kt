/*
 * Screen state wrapping a nullable list of profile items, kept from shrinking.
 */
package com.app.nobrokerhood.features.profile

import androidx.annotation.Keep

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileDataValueItem

@Keep
data class ProfileScreenMainState(
    val items: List<ProfileDataValueItem>?)
