/*
 * Mutable UPI payment start request; rebate data and partial amount may be null.
 */
package com.app.nobrokerhood.models

import java.util.HashMap

class UpiInitiateRequest(
var invoiceID: String,

var amount: Float,

var rebateData: HashMap<String, RebateDataRequest>?,

var partialPaymentAmount:String?)
