/*
 * Fetches a page of ledger history for an apartment and date range, and steers a LedgerView
 * through its loading, list, empty and error states. showAmountDetails first sets up the view
 * according to loadMore, then runs the request on io and handles the reply on ui. All view calls
 * are null-safe: attachLedgerView must come first, and after reset detaches the view, a late reply
 * changes nothing on screen.
 */
package app.payment

import io.reactivex.disposables.CompositeDisposable
import app.documents.SchedulerProvider
import app.maintenance.LedgerHistoryRequest
import app.payment.view.LedgerView
import util.AppLogger

class LedgerPresenter(
    private val ledgerApiClient: LedgerHistoryRequest,
    private val rxScheduler: SchedulerProvider
) : app.payment.view.LedgerPresenter {

    private var view: LedgerView? = null
    /**
     * Receives each ledger subscription through doOnSubscribe.
     */
    private val disposables = CompositeDisposable()

    override fun reset() {
        view = null
    }

    /**
     * When loadMore is true, the screen is reset to a loading state and its list is cleared before
     * the fetch. When false, only the detail screen is opened. page and limit go straight into the
     * request.
     */
    override fun showAmountDetails(
        loadMore: Boolean,
        apartmentId: String,
        startDate: String,
        endDate: String,
        page: Int,
        limit: Int
    ) {
        if (loadMore) {
            view?.showDueDate()
            view?.hideLoading()
            view?.showLoading()
            view?.clearList()
            view?.hideList()
        } else {
            view?.openLedgerDetail()
        }

        ledgerApiClient.getLedgerHistory(apartmentId, startDate, endDate, page, limit)
            .let { observable ->
                observable.observeOn(rxScheduler.ui())
                    .subscribeOn(rxScheduler.io())
                    .doOnSubscribe { disposables.add(it) }
                    .subscribe({
                    view?.showNoDues()

                    // On sts 1, the list is bound only when ledger_data, both balances and
                    // voucher_count are all non-null.
                    if (it.sts == 1) {
                        if (loadMore) {
                            view?.showFilter()
                            view?.hideFilter()
                            view?.hideEmptyState()
                        } else {
                            view?.showEmptyState()
                            view?.hideEmptyState()
                        }

                        val ledgerData = it.data.ledger_data
                        val openingBalance = it.data.opening_balance
                        val closingBalance = it.data.closing_balance
                        val voucherCount = it.data.voucher_count
                        if (ledgerData != null && openingBalance != null && closingBalance != null && voucherCount != null) {
                            // Exceptions thrown by the view while binding are logged and
                            // swallowed, so the empty-data check below still runs.
                            try {
                                view?.showLedgerList(
                                    loadMore,
                                    ledgerData,
                                    openingBalance,
                                    closingBalance,
                                    voucherCount
                                )
                            } catch (e: Exception) {
                                AppLogger.e(e)
                            }
                        }

                        // Null or empty ledger_data hides the list, even when showLedgerList was
                        // just called with an empty list.
                        if (ledgerData == null || ledgerData.isEmpty()) {
                            view?.showLoadMore()
                            view?.hideList()
                        }
                    } else {
                        // A non-empty msg becomes the title; otherwise onRefresh is called. The
                        // error view is shown only for loadMore requests.
                        val msg = it.msg
                        if (!msg.isNullOrEmpty())
                            view?.showTitle(msg)
                        else
                            view?.onRefresh()
                        if (loadMore) {
                            view?.showErrorView()
                        }
                    }
                }, {
                    // A failed request shows the error view when loadMore is true, and the empty
                    // state otherwise.
                    view?.showNoDues()

                    if (loadMore) {
                        view?.showFilter()
                        view?.showErrorView()
                        view?.onRefresh()
                    } else {
                        view?.onRefresh()
                        view?.showEmptyState()
                    }
                })
            }
    }

    override fun attachLedgerView(view: LedgerView) {
        this.view = view

    }

}
