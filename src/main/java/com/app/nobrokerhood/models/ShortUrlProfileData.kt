/*
 * Holds a profile's category, name, service id and type, each one nullable.
 */
package com.app.nobrokerhood.models

data class ShortUrlProfileData(
    val category: String?,
    val name: String?,
    val serviceId: String?,
    val type: String?,
)
