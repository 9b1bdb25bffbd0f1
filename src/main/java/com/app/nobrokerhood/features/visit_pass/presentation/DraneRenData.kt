package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.annotation.Keep
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import androidx.paging.compose.LazyPagingItems as a_2

/**
 * Kept from shrinking; four lists split by request/received side and pending/acted state.
 */
@Keep
data class DraneRenData(
    val requestPending: a_2<DraneRenItem>,
    val requestActed: a_2<DraneRenItem>,
    val receivedPending: a_2<DraneRenItem>,
    val receivedActed: a_2<DraneRenItem>,
)
