/*
 * Holds one flat's display data; all fields are mutable, and only areaName may be null.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class MyFlatModel(
    var id: String,
    var flatName: String,
    var url: String,
    var personName: String,
    var personType: String,
    var oldListTitle: String,
    var areaName: String? = null
)
