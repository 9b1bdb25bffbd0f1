/*
 * Pairs a visit id with a PersonObj. @Keep stops shrinking tools from removing or renaming the
 * class.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class DataResponse(
    var visitId: String,
    var person: PersonObj
)
