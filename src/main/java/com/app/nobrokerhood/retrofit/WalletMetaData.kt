/*
 * Holds optional wallet balance and counts, plus a redirection URL that is always present.
 */
package com.app.nobrokerhood.retrofit

data class WalletMetaData(
    val walletBalance: Long?,
    val unScratchedCardCount: Int?,
    val mysteryBoxCount: Int?,
    val walletRedirectionUrl: String
)
