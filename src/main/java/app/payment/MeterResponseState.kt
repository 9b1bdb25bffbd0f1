/*
 * Pairs an optional list of prepaid bill states with a meter load state.
 */
package app.payment

data class MeterResponseState(
    val data: List<PrepaidBillsState>?,
    val state: MeterLoadState
)
