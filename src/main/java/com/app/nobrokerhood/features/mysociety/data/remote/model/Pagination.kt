/*
 * Paging state; every field is nullable and defaults to zero or false.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Pagination(
    val page: Int? = 0,
    val pageSize: Int? = 0,
    val totalPages: Int? = 0,
    val hasNext: Boolean? = false,
)
