/*
 * Holds optional rebate details as nullable strings that default to null, so any of them may be
 * left out.
 */
package com.app.nobrokerhood.models

class RebateDataRequest(
    val rebateCyclePeriod: String? = null,
    val rebateValidDate: String? = null,
    val rebatePercent: String? = null,
    val amountAfterRebate: String? = null,
    val uiTextMessage: String? = null
)
