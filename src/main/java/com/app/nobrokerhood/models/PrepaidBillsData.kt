/*
 * Pairs an optional bill configuration with an optional live meter check; either may be null.
 */
package com.app.nobrokerhood.models

data class PrepaidBillsData(
    val bill:PrepaidBillConfig?,
    val liveMeterCheck:LiveMeterCheck?
)
