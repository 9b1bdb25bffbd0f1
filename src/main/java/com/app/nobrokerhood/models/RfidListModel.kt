/*
 * Holds one RFID tag record: the tag, its vehicle, apartment, society and gate, plus status and
 * time values.
 */
package com.app.nobrokerhood.models

/**
 * No property has a default or allows null, so every value must be supplied.
 */
data class RfidListModel(
    var id: String,
    var status: Boolean,
    var createdOn: Long,
    var tagId: String,
    var vehicleId: String,
    var vehicleType: String,
    var vehicleNumber: String,
    var apartmentId: String,
    var apartmentName: String,
    var timestamp: Long,
    var opened: Boolean,
    var rfidNumber: String,
    var societyId: String,
    var gateName: String,
    var action: String

) {

}
