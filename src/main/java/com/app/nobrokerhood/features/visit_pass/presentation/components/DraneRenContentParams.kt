@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.compose.material3.pulltorefresh.PullToRefreshState as e_2
import androidx.annotation.Keep
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import n3.a_2
import app.draneren.model.DraneRenStatus

/**
 * Acted and pending lists are held separately, each with its own nullable clicked-card index where
 * null means no card selected. Scroll and list states are passed in, not created here.
 */
@Keep
data class DraneRenContentParams(
    val visitPassesActed: a_2<DraneRenItem>,
    val visitPassesPending: a_2<DraneRenItem>,
    val selectedTab: DraneRenStatus,
    val showProgress: Boolean,
    val clickedActedCardIndex: Int?,
    val showShimmer: Boolean,
    val clickedPendingCardIndex: Int?,
    val refreshState: e_2,
    val scrollState: ScrollState,
    val lazyListState: LazyListState,
    val pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
)
