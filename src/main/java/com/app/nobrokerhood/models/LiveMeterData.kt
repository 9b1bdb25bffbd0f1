/*
 * Holds one meter snapshot: grid and dg readings, balance and last recharge shown per Int flags,
 * and daily consumption and heading text, which are never null.
 */
package com.app.nobrokerhood.models

data class LiveMeterData(
    val gridReading: String?,
    val dgReading: String?,
    val showCurrentBalance: Int?,
    val currentBalance: String?,
    val showLastRecharge: Int?,
    val lastRecharge: String?,
    val readingType: String?,
    val dailyConsumptionStat: String,
    val dailyConsumption: String,
    val dateTime: String?,
    val headingTitle: String,
    val infoMsg: String?,
    val lastRecharge_dateTime:String?
)
