/*
 * Bundles what a composable needs to show two paged DraneRenItem lists, acted and pending, under a
 * DraneRenStatus tab, with refresh, scroll, shimmer and progress state; the file-level opt-in is
 * needed because PullToRefreshState is an experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.annotation.Keep
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import androidx.paging.compose.LazyPagingItems
import app.draneren.model.DraneRenStatus

@Keep
data class DraneRenContentParams(
    val visitPassesActed: LazyPagingItems<DraneRenItem>,
    val visitPassesPending: LazyPagingItems<DraneRenItem>,
    val selectedTab: DraneRenStatus,
    val showProgress: Boolean,
    val clickedActedCardIndex: Int?,
    val showShimmer: Boolean,
    val clickedPendingCardIndex: Int?,
    val refreshState: PullToRefreshState,
    val scrollState: ScrollState,
    val lazyListState: LazyListState,
    val pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
)
