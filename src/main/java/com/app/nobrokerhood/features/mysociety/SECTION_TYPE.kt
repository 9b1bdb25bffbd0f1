/*
 * Maps raw section type strings to enum constants.
 */
package com.app.nobrokerhood.features.mysociety

enum class SECTION_TYPE(val rawValue: String) {
    QUICK_ACTIONS("quick_actions"),
    PENDING_ACTIONS("pending_actions"),
    FEATURE_GRID("feature_grid"),
    SOCIETY_CONTACTS("society_contacts"),
    SOCIETY_AMENITIES("society_amenities"),
    SOCIETY_COMMITTEE("society_committee"),
    FORUM_SECTION("forum_section"),
    DAILY_HELP("daily_help"),
    SOCIETY_NOTICES("society_notices");

    companion object {
        fun fromString(value: String): SECTION_TYPE? {
            // Matching ignores case and returns the first hit: "Daily_Help" gives DAILY_HELP, and
            // an unknown string gives null.
            return SECTION_TYPE.entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) }
        }
    }
}
