/*
 * Consent display details; every field defaults to an empty string if omitted.
 */
package com.app.nobrokerhood.models

class ConsentFirebaseObject(
    var terms_condition_url: String = "",
    var iconUrl: String = "",
    var description: String = "",
    var app_name: String = "",

    var consent_icon_url: String = ""
)
