/*
 * Response model listing club payment history entries with statuses, amounts and transaction
 * details.
 */
package com.app.nobrokerhood.models

class ClubTransactionHistoryResponse : Response() {
    lateinit var data: List<History>

    class History {
        lateinit var paymentStatus: String

        lateinit var apartment: Transaction

        lateinit var id: String

        lateinit var transaction: Transaction

        // Stays 0 unless the parsed data supplies a value.
        var createdOn: Long = 0

        lateinit var status: String

        var amount: Int = 0
    }
}
