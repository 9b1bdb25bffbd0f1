/*
 * Holds a country code with its allowed phone-number length range, all nullable.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.data.model

import androidx.annotation.Keep

@Keep
data class CountryDetails(
    val code: String?,
    val minPhoneLength: Int?,
    val maxPhoneLength: Int?,
)
