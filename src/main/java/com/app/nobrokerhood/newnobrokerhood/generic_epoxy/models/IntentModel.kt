/*
 * Holds one string key and value pair, both optional and null by default.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

@Keep
data class IntentModel(
    val key:String? = null,
    val value:String?= null
)
