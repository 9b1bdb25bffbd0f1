/*
 * Holds the result of a class subscription: the unit details, the facility booking and the class,
 * each of which may be null.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep
import com.app.nobrokerhood.models.Class
import com.app.nobrokerhood.models.FacilityBooking
import com.app.nobrokerhood.models.UnitDetail

@Keep
data class SubscribeClassResponse(
    val unitDetails: UnitDetail?,
    val booking: FacilityBooking?,
    val `class`: Class?
)
