package com.app.nobrokerhood.features.mysociety

import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import kotlinx.coroutines.CoroutineScope

internal class MySocietyViewModelLoadNextPageWithApiClosure1x1(
    private val viewModel: MySocietyViewModel,
    private val updated: List<Section>
) : suspend (CoroutineScope) -> Int {

    // Publishes the loaded sections and advances the page counter; returns the page that was loaded
    override suspend fun invoke(scope: CoroutineScope): Int {
        viewModel._allSections.value = updated
        // The first-page loading flag is cleared only when page 1 arrives; later pages leave it
        // unchanged.
        if (viewModel.currentPage == 1) {
            viewModel._isFirstPageLoading.value = false
        }
        // Returns the page number from before the increment, e.g. loading page 1 leaves the
        // counter at 2 and returns 1.
        val currentPage = viewModel.currentPage
        viewModel.currentPage = currentPage + 1
        return currentPage
    }
}
