/*
 * Holds a visit status string that defaults to empty; place, inside flag and the three times
 * default to null.
 */
package com.app.nobrokerhood.models

data class CarouselStatus(
    var visitStatus: String = "",
    var place: String? = null,
    var isInside: Boolean? = null,
    var inTime: Long? = null,
    var outTime: Long? = null,
    var expectedInTime: Long? = null
)
