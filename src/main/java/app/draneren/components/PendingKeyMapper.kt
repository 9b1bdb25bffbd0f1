package app.draneren.components

import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem

// Falls back to the index while the item is not loaded
internal class PendingKeyMapper(private val items: LazyPagingItems<DraneRenItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Reading by index also tells the paging source which position is needed, so it may start
        // a page load.
        val item = items[index]
        // A null item means the slot is still a placeholder, so the index stands in as its key.
        return item?.id ?: index
    }
}
