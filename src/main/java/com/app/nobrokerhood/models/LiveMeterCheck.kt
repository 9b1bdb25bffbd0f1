/*
 * Holds a meter check; Gson fills data from the JSON key live_reading.
 */
package com.app.nobrokerhood.models

import com.google.gson.annotations.SerializedName

data class LiveMeterCheck(
    val com_key: String,
    val live_meter_reading: String,
    val bill_type: String?,
    @field:SerializedName("live_reading") val data: LiveMeterData?
)
