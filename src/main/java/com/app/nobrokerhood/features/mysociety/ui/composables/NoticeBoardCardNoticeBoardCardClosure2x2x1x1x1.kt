package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item

/** Click on a single notice: marks it as read and opens its details. */
internal class NoticeBoardCardNoticeBoardCardClosure2x2x1x1x1(
    private val item: Item,
    private val readStatusMap: SnapshotStateMap<String, Boolean>,
    private val onItemClick: (String, String, String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A notice without an id falls back to "", so it is stored under that key and opened with
        // an empty id.
        val entityId = item.entityDetails?.id ?: ""
        // The item is marked read before navigation, so it already shows as read when the list is
        // seen again.
        readStatusMap[entityId] = true
        onItemClick("NOTICE", entityId, "MY_SOCIETY", "NOTICE_DETAILS")
    }
}
