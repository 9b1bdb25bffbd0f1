/*
 * Connects the scroll listener to ActivityCallLogs: it reads the activity's loading and last-page
 * flags, and to load more it sets loading, advances currentPage and fetches that page.
 */
package com.app.nobrokerhood.activities

import androidx.recyclerview.widget.LinearLayoutManager

class CallLogsScrollListener(
    layoutManager: LinearLayoutManager?,
    private val logs: ActivityCallLogs
) : ActivityCallLogs.PaginationListener(layoutManager!!) {
    override fun isLastPage(): Boolean {
        return logs.isLastPage
    }

    override fun isLoading(): Boolean {
        return logs.isLoading
    }

    override fun loadMoreItems() {
        logs.isLoading = true
        logs.currentPage = logs.currentPage + 1
        logs.fetchCallLogs(logs.currentPage)
    }
}
