/*
 * Links ServiceApprovalFragment's paging state to its endless-scroll base class. The base class
 * asks isLoading and isLastPage, and at the list end loadMoreItems marks loading, advances the
 * page and requests it through the fragment's static accessors.
 */
package com.app.nobrokerhood.admin.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

class PagingScrollListener extends ServiceApprovalFragment.EndlessScrollListener {

    final ServiceApprovalFragment serviceFragment;

    PagingScrollListener(ServiceApprovalFragment serviceApprovalFragment, LinearLayoutManager layoutManager) {
        // EndlessScrollListener is an inner class of the fragment, so this qualified super call
        // supplies that fragment as its enclosing instance.
        serviceApprovalFragment.super(layoutManager);
        this.serviceFragment = serviceApprovalFragment;
    }

    @Override
    public boolean isLastPage() {
        return ServiceApprovalFragment.getLastPage(this.serviceFragment);
    }


    @Override
    public boolean isLoading() {
        return ServiceApprovalFragment.getLoading(this.serviceFragment);
    }


    @Override
    protected void loadMoreItems() {
        ServiceApprovalFragment.setLoading(this.serviceFragment, true);
        ServiceApprovalFragment serviceApprovalFragment = this.serviceFragment;
        ServiceApprovalFragment.setPage(serviceApprovalFragment, ServiceApprovalFragment.getPage(serviceApprovalFragment) + 1);
        ServiceApprovalFragment.requestNextPage(this.serviceFragment);
    }

}
