package com.app.nobrokerhood.models

import androidx.annotation.Keep

/**
 * Holds a visit update response with a status, message, time zone and DataResponse payload.
 */
@Keep
data class VisitUpdateResponse(
		var sts: Int,
		var msg: String,
		var timeZone: String,
		var data: DataResponse
)
