/*
 * Lists eight profile field kinds, name through phone, as constants.
 */
package com.app.nobrokerhood.features.profile

enum class ProfileField {
    NAME,
    AGE,
    LOCATION,
    OCCUPATION,
    LINKEDIN,
    BIO,
    EMAIL,
    PHONE
}
