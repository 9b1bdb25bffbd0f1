/*
 * Holds two optional icon references as strings, one SVG and one PNG.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class InterestIcon(
    val interestIconSvg: String? = null,
    val interestIconPng: String? = null,
) {

}
