/*
 * Wraps optional wallet metadata, adding one more nullable step before the counts and balance.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class WalletSummaryResponse(
    val walletMetaData: WalletMetaData? = null
)
