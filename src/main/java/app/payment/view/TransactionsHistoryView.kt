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
}
