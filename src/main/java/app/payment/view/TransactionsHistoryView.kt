package app.payment.view

import com.app.nobrokerhood.models.Transaction
import com.app.nobrokerhood.models.TransactionDetails

/**
 * The transaction history screen as its presenter drives it: the list, its paging footer, the
 * empty and error states, and the details of one transaction.
 */
interface TransactionsHistoryView {
    fun showTransactionDetails(transactionDetails: TransactionDetails?)
    fun hideProgress()
    fun showProgress()
    fun showLoading()
    fun hideLoading()
    fun showContent()
    fun hideContent()
    fun hidePaginationProgress()
    fun showPaginationProgress()
    fun hidePaginationError()
    fun showPaginationError()
    fun setMessage(message: String?)
    fun showError(message: String?)
    fun hideEmptyView()
    fun showEmptyView()
    fun showSomethingWentWrong()
    fun showTransactions(result: MutableList<Transaction>?)

    /** Empties the list before a new load. */
    fun clearTransactions() {
        showTransactions(mutableListOf())
    }

    /** The status filter lives with the screen and is handed to each load; nothing else to reset. */
    fun resetFilters() {}

    /** The screen keeps no summary of its own beside the list; nothing to clear. */
    fun clearSummary() {}
}
