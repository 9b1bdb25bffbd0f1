/*
 * Holds one fixed composable lambda for lazy-list items, so the same instance is reused rather
 * than built again.
 */
package profile.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.ui.LastCraftedView

@Suppress("ComposableName", "MemberVisibilityCanBePrivate")
internal object ComposableSingletons {
    /**
     * Shows LastCraftedView with 60dp of padding on top and 80dp below.
     */
    val itemContentLambda: @Composable LazyItemScope.() -> Unit = {
        LastCraftedView(
            Modifier
                .padding(
                    top = 60.dp,
                    bottom = 80.dp
                )
        )
    }


}
