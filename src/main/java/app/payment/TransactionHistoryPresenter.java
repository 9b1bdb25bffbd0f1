/*
 * Loads a transaction history list and single transaction details through MaintenanceApiClient and
 * pushes them to a TransactionsHistoryView. loadTransactions resets the view, fetches the full
 * history, and narrows it with filterByStatus according to the chosen TransactionsStatusFilter. It
 * then shows either the list or an empty view. Status grouping happens on the client, with each
 * filter covering a fixed set of payment status strings. Callbacks return without acting once the
 * view has been detached.
 */
package app.payment;

import app.maintenance.MaintenanceApiClient;

import app.payment.view.TransactionsHistoryPresenter;
import app.payment.view.TransactionsHistoryView;
import app.payment.view.TransactionsStatusFilter;

import com.app.nobrokerhood.models.MaintenanceTransactionHistoryWrapper;
import com.app.nobrokerhood.models.Transaction;
import com.app.nobrokerhood.models.TransactionDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryPresenter implements TransactionsHistoryPresenter {
    private MaintenanceApiClient apiClient;
    private TransactionsHistoryView view;

    public TransactionHistoryPresenter(MaintenanceApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void attachView(TransactionsHistoryView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadTransactions(String illuminateId, String apartmentKey, TransactionsStatusFilter statusFilter) {
       // Without an attached view no request is made at all.
       if(view == null) {
           return;
       }
        // Clears the list, filters, pagination error and summary before the request, so earlier
        // results are not shown while the new ones load.
        view.showProgress();
        view.clearTransactions();
        view.hideContent();
        view.resetFilters();
        view.hidePaginationError();
        view.clearSummary();

        apiClient.getTransactionHistory(apartmentKey, illuminateId, new MaintenanceApiClient.Callback2<MaintenanceTransactionHistoryWrapper>() {
            @Override
            public void onSuccess(MaintenanceTransactionHistoryWrapper wrapper) {
                if(view == null) {
                    return;
                }
                view.hideProgress();
                if(wrapper == null) {
                    view.hideLoading();
                    view.showSomethingWentWrong();
                    return;
                }

                // A status other than 1 shows the server message or the fallback, then hides
                // loading. The list stays cleared.
                if(wrapper.getSts() != 1) {
                    String message = wrapper.getMsg();
                    if(message == null || message.isEmpty()) {
                        view.showSomethingWentWrong();
                    } else view.showError(message);
                    view.hideLoading();
                    return;
                }
                List<Transaction> transactionList = wrapper.getData();

                // Sets the filter label and replaces the list with the matching subset; ALL keeps
                // the server list unchanged.
                switch (statusFilter) {
                    case ALL:
                        view.setMessage("Filter By");
                        break;
                    case PROCESSING:
                        view.setMessage("Processing");
                        transactionList = filterByStatus(transactionList, TransactionsStatusFilter.PROCESSING);
                        break;
                    case PAID:
                        view.setMessage("Paid");
                        transactionList = filterByStatus(transactionList, TransactionsStatusFilter.PAID);
                        break;
                    case REJECTED:
                        view.setMessage("Rejected");
                        transactionList = filterByStatus(transactionList, TransactionsStatusFilter.REJECTED);
                        break;
                    case FAILED:
                        view.setMessage("Failed");
                        transactionList = filterByStatus(transactionList, TransactionsStatusFilter.FAILED);
                        break;
                }

                // display transactions
                switch (statusFilter) {
                    // For ALL, an empty list shows only the empty view and showContent is not
                    // called.
                    case ALL:
                        if(transactionList.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showContent();
                            view.hideEmptyView();
                            view.showTransactions(transactionList);
                        }
                        break;

                    case PROCESSING:
                    case PAID:
                    case REJECTED:
                    case FAILED:
                        // Filtered statuses call showContent even when nothing matches, and then
                        // show the empty view.
                        view.showContent();
                        if(transactionList.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.hideEmptyView();
                            view.showTransactions(transactionList);
                        }
                        break;
                }

            }



            @Override
            public void onFailure() {
                if(view == null) {
                    return;
                }
                view.hideProgress();
                view.showSomethingWentWrong();
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadTransactionDetails(String paymentId, String transactionId) {
        if(view != null)
            view.showProgress();
        apiClient.getTransactionDetails(paymentId, transactionId, new MaintenanceApiClient.Callback2<TransactionDetailsResponse>() {
            @Override
            public void onSuccess(TransactionDetailsResponse response) {
                if(view == null) {
                    return;
                }
                view.hideProgress();
                if(response == null) {
                    view.showSomethingWentWrong();
                    return;
                }

                if(response.getSts() != 1) {
                    String message = response.getMsg();
                    if(message == null || message.isEmpty()) {
                        view.showSomethingWentWrong();
                    } else view.showError(message);
                    return;
                }

                // The data is passed on as returned; only the response and its status are checked.
                view.showTransactionDetails(response.getData());
            }

            @Override
            public void onFailure() {
                if(view == null) {
                    return;
                }
                view.hideProgress();
                view.showSomethingWentWrong();
            }
        });
    }


    /**
     * Returns a new list in server order for every filter except ALL, which returns the same list
     * object. Matching ignores case but compares whole strings, so "success_to_failed" falls under
     * FAILED rather than PAID. Statuses outside every group appear only under ALL.
     */
    public List<Transaction> filterByStatus(List<Transaction> transactionList, TransactionsStatusFilter statusFilter) {

       if(statusFilter == TransactionsStatusFilter.ALL) {
           return transactionList;
       }

        List<Transaction> transactions = new ArrayList<>();
        for (int i = 0; i < transactionList.size(); i++) {
            Transaction transaction = transactionList.get(i);
            String status=transaction.getPaymentStatus().getEnumValue();
            switch (statusFilter) {
                case PROCESSING:
                    // PROCESSING groups five statuses: PENDING, INITIATED, UPI_SUBMITTED,
                    // PENDING_APPROVAL and IN_PROGRESS.
                    if (status.equalsIgnoreCase("PENDING") || status.equalsIgnoreCase("INITIATED") ||
                            status.equalsIgnoreCase("UPI_SUBMITTED") ||  status.equalsIgnoreCase("PENDING_APPROVAL") ||  status.equalsIgnoreCase("IN_PROGRESS")) {
                        transactions.add(transaction);
                    }
                    break;
                case PAID:
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        transactions.add(transaction);
                    }
                    break;
                case REJECTED:
                    if (status.equalsIgnoreCase("REJECTED")) {
                        transactions.add(transaction);
                    }
                    break;
                case FAILED:
                    // FAILED gathers four statuses, so SUCCESS_TO_FAILED and REVERTED entries are
                    // listed here rather than under PAID.
                    if (status.equalsIgnoreCase("FAILED") ||
                            status.equalsIgnoreCase("SUCCESS_TO_FAILED") ||
                            status.equalsIgnoreCase("NO_GATEWAY_REFERENCE") ||
                            status.equalsIgnoreCase("REVERTED")) {
                        transactions.add(transaction);
                    }
                    break;
            }
        }

        return transactions;
    }
}
