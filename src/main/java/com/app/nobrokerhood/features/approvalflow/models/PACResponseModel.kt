/*
 * Wraps a PACResponse payload with a nullable status code and message.
 */
package com.app.nobrokerhood.features.approvalflow.models

import androidx.annotation.Keep

@Keep
data class PACResponseModel(val sts: Int?, val msg: String?, val data: PACResponse?)
