package app.events

/**
 * The events the app dispatches to the page loaded in its web views
 * (`window.mobile.dispatchEvent(eventName, data)`). The page knows each by its camel-case name.
 */
enum class WebEvent {
    SOCIETY_FEATURE, USER_DATA, REFRESH_TOKEN, SELECTED_CONTACT, PERMISSION_EVENT, SIM_DATA,
    LOCATION, LOCATION_DENIED, FETCH_LOCATION_FAILED, DEVICE_DETAILS, VOLUME_LEVEL,
    ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ACTIVITY_RESULT,
    SEND_SMS_SUCCESS, SEND_SMS_FAILED, RAZOR_PAYMENT_SUCCESS, RAZOR_PAYMENT_FAIL,
    UPI_RESPONSE, UPI_PAYMENT_SUCCESS, UPI_PAYMENT_FAILED, UPI_PAYMENT_SUBMITTED,
    UPI_PAYMENT_STATUS_UNAVAILABLE, UPI_APP_NOT_AVAILABLE, UPI_APP_PAYMENT_CANCELLED,
    UPI_APP_PAYMENT_INITIATION_FAILURE, INSTALLED_PACKAGE_NAMES, BATTERY_OPTIMIZATION_ENABLED,
    FORUM_NUDGE_META_DATA, JACKET_ID_STRING, HOME_GRID_EXPANDED, WEB_VIEW_SCROLL_EVENT;

    /** ON_PAUSE -> "onPause". */
    val eventName: String
        get() = name.lowercase().split('_').mapIndexed { i, part ->
            if (i == 0) part else part.replaceFirstChar { it.uppercase() }
        }.joinToString("")

    companion object {
        /** A screen opened from the page has returned; the page re-reads what it needs. */
        @JvmStatic
        fun fromActivityResult(requestCode: Int, resultCode: Int): WebEvent = ACTIVITY_RESULT
    }
}
