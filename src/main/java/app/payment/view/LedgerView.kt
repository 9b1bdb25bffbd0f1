/*
 * Callbacks a ledger screen implements for its loading, error, empty, no-dues and filter states.
 * showLedgerList receives each batch of entries together with a nextPage flag and string keys,
 * filter and path.
 */
package app.payment.view

import com.app.nobrokerhood.models.LedgerDetails

interface LedgerView {
    fun showLoading()
    fun hideLoading()
    fun showErrorView()
    fun showDueDate()
    fun showEmptyState()
    fun hideEmptyState()
    fun showLedgerList(
        nextPage: Boolean,
        ledgerDetails: List<LedgerDetails>,
        keys: String,
        filter: String,
        path: String
    )
    fun showLoadMore()
    fun clearList()
    fun hideList()
    fun showFilter()
    fun hideFilter()
    fun showTitle(value: String)
    fun onRefresh()
    fun showNoDues()
    fun openLedgerDetail()
}
