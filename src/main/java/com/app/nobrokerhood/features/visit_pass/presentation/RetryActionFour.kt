/*
 * Retry action bound to one paging list: calling it triggers a full refresh of those paged items.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem

internal class RetryActionFour(private val pagingItems: LazyPagingItems<DraneRenItem>) : () -> Unit {
    override fun invoke() {
        pagingItems.refresh()
    }
}
