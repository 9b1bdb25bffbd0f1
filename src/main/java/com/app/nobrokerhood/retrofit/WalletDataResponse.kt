/*
 * Describes the wallet payload: whether a wallet exists, plus optional display metadata and a web
 * URL.
 */
package com.app.nobrokerhood.retrofit

data class WalletDataResponse(
    val hasWallet: Boolean,
    val openInSleeve: Boolean?,
    val walletMetaData: WalletMetaData?,
    val nudgeWebUrl: String?
)
