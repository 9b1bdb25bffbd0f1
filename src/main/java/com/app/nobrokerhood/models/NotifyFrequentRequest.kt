/*
 * Mutable model for a frequent visitor notification request; every property has a default, so it
 * can be built with no arguments and filled in later.
 */
package com.app.nobrokerhood.models

data class NotifyFrequentRequest(
    var apartmentId: String = "",
    var days: String = "",
    var endDate: String = "",
    var numberOfEntries: Int = 1,
    var personId: String = "",
    var societyId: String = "",
    var startDate: String = "",
    var timeSlot: String = "",
    var visitorInfo: VisitorInfoNotify = VisitorInfoNotify(),
    var visitorType: String = ""
)
