/*
 * Lists six profile section kinds as enum constants.
 */
package com.app.nobrokerhood.features.profile

enum class ProfileSection {
    NAME,
    ABOUT_ME,
    LINKEDIN,
    PERSONAL_DETAILS,
    BIO,
    INTERESTS
}
