/*
 * A suspend closure that merges the current section list with a newly loaded page by section type,
 * then stores the result.
 */
package com.app.nobrokerhood.features.mysociety

import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import kotlinx.coroutines.CoroutineScope

internal class MySocietyViewModelReloadPageClosure1x1(
    private val viewModel: MySocietyViewModel,
    private val newPageSections: List<Section>
) : suspend (CoroutineScope) -> Unit {

    // Merges the reloaded sections into the current ones by section type
    override suspend fun invoke(scope: CoroutineScope) {
        val list = viewModel.mergeSectionsByType(viewModel._allSections.value, newPageSections)
        // One assignment replaces the whole list value.
        viewModel._allSections.value = list
    }
}
