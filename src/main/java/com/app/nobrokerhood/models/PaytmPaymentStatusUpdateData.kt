/*
 * Groups transaction, recharge and receipt parts of a status update, each possibly null.
 */
package com.app.nobrokerhood.models

data class PaytmPaymentStatusUpdateData(val transaction: Transaction?, val recharge: RechargeDetails?, val receipt: Receipt?)
