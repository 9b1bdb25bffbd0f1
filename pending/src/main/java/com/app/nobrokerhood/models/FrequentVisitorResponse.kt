package com.app.nobrokerhood.models

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming or removing this class and its fields.
 */
@Keep
data class FrequentVisitorResponse(
    var data: GetFrequentData?
)
