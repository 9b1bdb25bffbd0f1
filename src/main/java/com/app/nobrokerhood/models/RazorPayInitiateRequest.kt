/*
 * Groups an invoice ID and a Float amount with optional rebate entries keyed by String and an
 * optional partial-amount flag.
 */
package com.app.nobrokerhood.models

import java.util.HashMap

class RazorPayInitiateRequest (
    var invoiceID: String,
    var amount: Float,
    var rebateData: HashMap<String, RebateDataRequest>?,
    var isPartialAmount: Boolean?,
)
