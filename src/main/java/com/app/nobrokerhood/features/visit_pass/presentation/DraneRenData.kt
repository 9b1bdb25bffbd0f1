/*
 * Holds four Compose paging lists of DraneRenItem, split by request or received and by pending or
 * acted, passed together as one value.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.annotation.Keep
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import androidx.paging.compose.LazyPagingItems

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class DraneRenData(
    val requestPending: LazyPagingItems<DraneRenItem>,
    val requestActed: LazyPagingItems<DraneRenItem>,
    val receivedPending: LazyPagingItems<DraneRenItem>,
    val receivedActed: LazyPagingItems<DraneRenItem>,
)
