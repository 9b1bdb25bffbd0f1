/*
 * Holds wallet counts, an integer balance and a redirection URL, each nullable and defaulting to
 * null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class WalletMetaData(
    val mysteryBoxCount: Int? = null,
    val unScratchedCardCount: Int? = null,
    val walletBalance: Int? = null,
    val walletRedirectionUrl: String? = null
)
