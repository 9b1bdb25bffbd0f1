/*
 * Bundles invoice identifiers with an optional rebate map keyed by string and an optional partial
 * payment amount.
 */
package com.app.nobrokerhood.models

class CheckSumRequest(
    var invoiceList: List<String>,
    var rebateData: HashMap<String, RebateDataRequest>?,
    var partialPaymentAmount: String?
)
