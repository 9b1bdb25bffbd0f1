/*
 * Heads the acted-passes section with a title chosen by the selected tab and the number of acted
 * items, followed by 12 dp of space.
 */
package app.draneren.components

import app.draneren.components.HeaderText
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams
import app.draneren.model.DraneRenStatus

internal class ContentActedHeader(
    private val params: DraneRenContentParams
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Keyed on selectedTab, the title is recomputed only when the tab changes. RECEIVED gives
        // "Passes received by you", and every other tab gives "Passes given by you".
        val title = remember(params.selectedTab) {
            if (params.selectedTab == DraneRenStatus.RECEIVED) {
                "Passes received by you"
            } else {
                "Passes given by you"
            }
        }

        // itemCount is read from the paged list on each composition, so the count in the header
        // follows the list as pages arrive.
        HeaderText(
            title,
            params.visitPassesActed.itemCount,
            false,
            params.selectedTab
        )
        Spacer(
            Modifier.height(12.dp)
        )
    }
}
