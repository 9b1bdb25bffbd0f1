/*
 * Society name, location, SVG icon and search settings; unlike sibling models, every field
 * defaults to null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class SocietyInfo(
    val location: String? = null,
    val name: String? = null,
    val iconSvg: String? = null,
    val search: Search? = null
)
