/*
 * Renders one row of the acted-passes list. It reads the pass at the given index from the paged
 * acted list and hands it to PassCardReceivedContent, along with the tab, the progress flag, the
 * click callback and the loading state. It then adds 16 dp of space below the card.
 */
package app.draneren.components

import app.draneren.components.PassCardReceivedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams

internal class ActedItemContent(
    private val params: DraneRenContentParams,
    private val onUIAction: (DraneRenAction) -> Unit
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The item passed first can be null while its page has not loaded, since the key mapper
        // for this list allows for that. Only the row whose index equals clickedActedCardIndex is
        // flagged as clicked.
        PassCardReceivedContent(
            params.visitPassesActed[index],
            index,
            params.selectedTab,
            params.showProgress,
            index == params.clickedActedCardIndex,
            onUIAction,
            params.pendingActionBtnLoadingState
        )
        Spacer(
            Modifier.height(16.dp)
        )
    }
}
