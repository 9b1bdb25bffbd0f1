/*
 * Mutable model for a frequent visit request that carries a visitor list, days, companies,
 * expected in and out times and who pre-approved it.
 */
package com.app.nobrokerhood.models

/**
 * Visitor type, visitor list, apartment, both expected times, preApprovedBy, companies, societyId
 * and days have no default and must be passed; frequentVisit defaults to true and noOfVisitsInaDay
 * to 1.
 */
data class NotifyFrequentRequestNew(
    var visitorType: String,
    var visitorInfoList: List<VisitorInfo>,
    var visitingApartmentId: String,
    var noOfVisitsInaDay: Int = 1,
    var vehicleNo: String = "",
    var image: String = "",
    var expectedInTime: String,
    var expectedOutTime: String,
    var shouldCollectAtGate: Boolean = false,
    var preApprovedBy: String,
    var visitorSubType: String = "",
    var companies: List<String>,
    var societyId: String,
    var days: List<String>,
    var frequentVisit: Boolean = true,
    var id: String = ""
)
