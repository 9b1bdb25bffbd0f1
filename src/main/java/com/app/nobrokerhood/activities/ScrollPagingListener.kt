/*
 * Asks VehicleLogsActivity for its next page when the scroll state changes while the end of the
 * list is in view, no load is running and the last page has not been reached.
 */
package com.app.nobrokerhood.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollPagingListener(private val view: RecyclerView, private val manager: LinearLayoutManager, private val activity: VehicleLogsActivity): RecyclerView.OnScrollListener() {
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		super.onScrollStateChanged(view, newState)

		val visibleItemCount = manager.childCount

		val totalCurrentItemCount = manager.itemCount

		// This is -1 when no item is shown, which the check below rejects; e.g. 10 visible from
		// position 5 of 15 items gives 15 >= 15 and loads.
		val pastVisibleItems = manager.findFirstVisibleItemPosition()

		// Load more items when the last item is visible
		if (!activity.isLoading() && !activity.isLastPage() &&
			(visibleItemCount + pastVisibleItems) >= totalCurrentItemCount && pastVisibleItems >= 0) {
			activity.loadNextPage()
		}
	}

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
	}
}
