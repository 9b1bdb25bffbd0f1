/*
 * Refreshes two paged lists while holding a shared progress flag raised for about one second. It
 * is shaped as a suspend function of CoroutineScope, so it can be handed straight to code that
 * runs such a block.
 */
package app.draneren.components

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowProgressForDelay(
    private val showProgress: AtomicReference<MutableState<Boolean>?>,
    private val items: LazyPagingItems<DraneRenItem>,
    private val otherItems: LazyPagingItems<DraneRenItem>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the reference holds null, the `!!` throws before either list is refreshed.
        showProgress.get()!!.value = true

        items.refresh()
        otherItems.refresh()

        // refresh() only starts a reload and does not wait for it, so the flag clears after this
        // fixed delay whether or not loading has finished.
        delay(1000)

        showProgress.get()!!.value = false
    }
}
