/*
 * Declares the calls that fill a TransactionsHistoryView: a filtered list for one society and
 * apartment key, and one transaction's details.
 */
package app.payment.view;

/**
 * Presenter side of the transaction history screen.
 */
public interface TransactionsHistoryPresenter {
    void attachView(TransactionsHistoryView view);

    void detachView();

    void loadTransactions(String societyId, String apartmentKey, TransactionsStatusFilter statusFilter);

    void loadTransactionDetails(String paymentId, String transactionId);
}
