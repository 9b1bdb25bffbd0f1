/*
 * Carries ledger balances and voucher count as nullable strings, plus an optional list of
 * LedgerDetails entries.
 */
package com.app.nobrokerhood.models

data class ErpLedgerData(
    val opening_balance: String?,
    val closing_balance: String?,
    val voucher_count: String?,
    val ledger_data : List<LedgerDetails>?
)
