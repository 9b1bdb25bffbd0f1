/*
 * Ties the transaction list's scrolling to the activity's paging state through static accessors,
 * and asks for the next page when the base class's scroll check fires.
 */
package com.app.nobrokerhood.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

class PaginationScrollListener extends ServiceTransactionHistoryActivity.EndlessScrollListener {

    private final ServiceTransactionHistoryActivity activity;

    PaginationScrollListener(ServiceTransactionHistoryActivity activity, LinearLayoutManager layoutManager) {
        // The qualified super call is needed because the base listener is an inner class of the
        // activity and so needs an enclosing instance.
        activity.super(layoutManager);
        this.activity = activity;
    }

    @Override
    public boolean isLastPage() {
        return ServiceTransactionHistoryActivity.isLastPageReached(activity);
    }

    @Override
    public boolean isLoading() {
        return ServiceTransactionHistoryActivity.isLoadingPage(activity);
    }

    @Override
    protected void loadMoreItems() {
        // Loading is set before the request, so later scroll events skip loading until the
        // response clears the flag.
        ServiceTransactionHistoryActivity.setLoading(activity, true);
        ServiceTransactionHistoryActivity.setPageNumber(activity, ServiceTransactionHistoryActivity.getPageNumber(activity) + 1);
        ServiceTransactionHistoryActivity.loadCurrentPage(activity);
    }
}
