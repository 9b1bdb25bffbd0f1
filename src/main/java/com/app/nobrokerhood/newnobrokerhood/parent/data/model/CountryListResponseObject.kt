/*
 * Carries the nullable list of country details inside a country-list response.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.data.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class CountryListResponseObject(
    val countryDetails: ArrayList<CountryDetails>?,
)
