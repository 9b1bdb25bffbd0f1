/*
 * Carries extra card data: only a sale start date, kept as an unparsed string.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

data class MetaData(
        val saleStartDate: String? = null
)
