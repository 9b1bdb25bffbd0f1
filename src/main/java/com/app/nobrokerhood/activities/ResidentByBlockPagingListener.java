/*
 * Links the activity's endless-scroll base class to the activity's paging state: it reads that
 * state's flags and advances its page counter before reloading.
 */
package com.app.nobrokerhood.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

// Requests the next page of residents when the list is scrolled near its end.
class ResidentByBlockPagingListener extends ResidentByBlockActivity.EndlessScrollListener {

    final ResidentByBlockActivity activity;

    ResidentByBlockPagingListener(ResidentByBlockActivity activity, LinearLayoutManager linearLayoutManager)
    {
        // The qualified super call is required because EndlessScrollListener is an inner class, so
        // each listener is bound to this activity instance.
        activity.super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public boolean isLastPage()
    {
        return ResidentByBlockActivity.isEmpty(activity);
    }

    @Override
    public boolean isLoading()
    {
        return ResidentByBlockActivity.isLoading(activity);
    }

    @Override
    protected void loadMoreItems()
    {
        // Setting loading first makes isLoading report true, so further scrolls during the fetch
        // do not request another page; the page then moves, for example, from 1 to 2 before
        // triggerReload.
        ResidentByBlockActivity.setIsLoading(activity, true);
        ResidentByBlockActivity target = activity;
        ResidentByBlockActivity.setCurrentPage(target,  ResidentByBlockActivity.getCurrentPage(target)+1);
        ResidentByBlockActivity.triggerReload(activity);
    }
}
