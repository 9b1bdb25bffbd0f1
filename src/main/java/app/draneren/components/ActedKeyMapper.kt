package app.draneren.components

import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams

// Falls back to the index while the item is not loaded
internal class ActedKeyMapper(
    private val params: DraneRenContentParams
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Reading by index also tells the paging source which position is needed, so it may start
        // a page load.
        val item = params.visitPassesActed[index]
        // A null item means the slot is still a placeholder, so the index stands in as its key.
        return item?.id ?: index
    }
}
