package app.draneren.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.draneren.model.DraneRenStatus
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

/**
 * A card of the pending row on the tabs other than RECEIVED (PendingItemContent): the pass card of [item], and for a
 * pass on the GIVEN tab that still waits for approval, the reject/approve halves under it, which send
 * UpdateDraneRenGivenStatus for the pass. [isReceivedTab], [showCount] and [pendingItemCount] are the row's own
 * state as PendingItemContent hands it on; they don't change the card.
 */
@Composable
fun renderPendingCard(
    modifier: Modifier,
    item: DraneRenItem?,
    index: Int,
    isReceivedTab: Boolean,
    showCount: Boolean,
    pendingItemCount: Int?,
    tab: DraneRenStatus,
    onUIAction: (DraneRenAction) -> Unit
) {
    Column(modifier = modifier) {
        PassCardReceived(
            modifier = Modifier.fillMaxWidth(),
            item = item,
            index = index,
            selectedTab = tab,
            isEnabled = true,
            canShare = true,
            onUIAction = onUIAction
        )
        if (tab == DraneRenStatus.GIVEN && item?.approvalStatus == "PENDING_APPROVAL") {
            Spacer(modifier = Modifier.height(8.dp))
            PassCardFooterApproveDenyButton(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                item.id,
                onUIAction,
                currentComposer,
                0,
                0
            )
        }
    }
}
