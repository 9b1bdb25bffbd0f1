/*
 * Wraps one RechargeStatus together with the msg, sts and timeZone response values.
 */
package com.app.nobrokerhood.newnobrokerhood.meterrefresh.data.model

data class RechargeStatusResponse(val data: RechargeStatus, val msg: String, val sts: Int, val timeZone: String)
