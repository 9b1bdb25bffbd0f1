/*
 * Presenter contract for the ledger: it takes a LedgerView, requests amount details and resets.
 */
package app.payment.view

interface LedgerPresenter {
    fun attachLedgerView(view: LedgerView)
    fun showAmountDetails(isLoading: Boolean, select: String, header: String, yearMonth: String, selected: Int, tabPosition: Int)
    fun reset()
}
