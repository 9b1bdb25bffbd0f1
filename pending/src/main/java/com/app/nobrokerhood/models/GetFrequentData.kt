package com.app.nobrokerhood.models

import androidx.annotation.Keep

/**
 * Keep guards these fields from renaming; pendingTotal is held as a String.
 */
@Keep
data class GetFrequentData(
    var pendingTotal: String?,
    var pending: List<GetFrequentResponse>?
)
