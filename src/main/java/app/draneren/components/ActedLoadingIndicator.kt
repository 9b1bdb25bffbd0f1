/*
 * Shows a 40 dp loading spinner, centred in a full-width row, at the foot of the acted-passes list
 * while its next page is being appended. In every other load state it renders nothing.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams
import composeui.Loading

internal class ActedLoadingIndicator(
    private val params: DraneRenContentParams
) {
    @Composable
    fun invoke(
        scope: LazyItemScope
    ) {
        // Shown while the next page of acted passes is loading
        if (params.visitPassesActed.loadState.append is LoadState.Loading) {
            // Because of wrapContentHeight the row is only as tall as the 40 dp spinner, and the
            // centred arrangement keeps the spinner in the middle of the full width.
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.Center
            ) {
                Loading(
                    Modifier.size(40.dp)
                )
            }
        }
    }
}
