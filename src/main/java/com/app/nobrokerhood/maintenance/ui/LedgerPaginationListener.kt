/*
 * Drives paging for the fragment's ledger list. The base listener reads isLastPage and isLoading,
 * then calls loadMoreItems, which moves the page forward and loads more.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.recyclerview.widget.LinearLayoutManager
import common.PaginationScrollListener

class LedgerPaginationListener(layoutManager: LinearLayoutManager, private val fragment: MaintenanceLedgerFragment) : PaginationScrollListener(layoutManager) {
    override val isLastPage: Boolean get() {
        val layoutManager = fragment.ledgerRecyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Paging stops when the count of listed items reaches totalCount, for example 40 of
            // 40.
            return layoutManager.itemCount >= fragment.totalCount
        }
        // Any manager that is not linear counts as the last page.
        return true
    }

    override val isLoading: Boolean get() {
        return fragment.isLoading
    }

    override fun loadMoreItems() {
        fragment.currentPage++
        fragment.loadLedger(false)

    }
}
