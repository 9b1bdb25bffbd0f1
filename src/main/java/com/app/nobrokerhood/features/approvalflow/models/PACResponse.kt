/*
 * Plain data holder for approval-card data: a main card and a bottom card, each with a default
 * fallback, plus three nullable flags that default to true, false and false when the constructor
 * omits them.
 */
package com.app.nobrokerhood.features.approvalflow.models

import androidx.annotation.Keep
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData

@Keep
data class PACResponse(
    val card: PostApprovalCardResponseData? = null,
    val bottomCard: PostApprovalCardResponseData? = null,
    val cardDefault: PostApprovalCardResponseData? = null,
    val bottomCardDefault: PostApprovalCardResponseData? = null,
    val showDefaultCards: Boolean? = true,
    val invalidateDefaultCards: Boolean? = false,
    val timeOutResponse: Boolean? = false
)
