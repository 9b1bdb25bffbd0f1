/*
 * Groups payment status, transaction, invoices, receipt and an optional advance payment.
 */
package com.app.nobrokerhood.models

class Data (
    var paymentStatus:String,
    var transaction:Transaction,
    var invoices:List<Invoice>,
    var receipt:Receipt,
    var advancePayment:AdvancePayment?
)
