/*
 * Holds one option entry with mutable action, title, icon and link strings, a count kept as text,
 * and a disabled flag.
 */
package com.app.nobrokerhood.models

class ProfileOptionItem(
    var action: String,
    var title: String,
    var iconUrl: String,
    var url: String,
    var count: String,
    var isDisabled: Boolean
) {
    /**
     * The action property is a plain String, so nothing here ties its value to these constants.
     */
    enum class Action {
        BEACON,
        MY_FLATS,
        MY_VEHICLE,
        MY_FAMILY,
        PET_MANAGEMENT,
        MY_DETAILS,
        DOCUMENTS,
        MOBILE_INTERCOM,
        SETTINGS,
        MY_ORDER,
        PAY_RENT,
        MY_ATTENDANCE,
        SWITCH_VIEW,
        MORE,
        NOTIFICATION
    }
}
