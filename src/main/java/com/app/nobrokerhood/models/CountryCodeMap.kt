/*
 * Maps string keys to CountryCodeData settings; looking up an absent key returns null.
 */
package com.app.nobrokerhood.models

data class CountryCodeMap(
    var country_code_data: Map<String,CountryCodeData>
)
