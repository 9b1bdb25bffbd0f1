package com.app.nobrokerhood.models

/** A frequent visitor named in a pre-approval: name, phone and its country code. */
data class VisitorInfo(
    val name: String?,
    val phone: String?,
    val countryCode: String?,
)
