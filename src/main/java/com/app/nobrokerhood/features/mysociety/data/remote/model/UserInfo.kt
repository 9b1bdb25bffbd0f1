/*
 * Wraps an optional wallet summary, which is null when absent.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val walletSummaryResponse: WalletSummaryResponse? = null
)
