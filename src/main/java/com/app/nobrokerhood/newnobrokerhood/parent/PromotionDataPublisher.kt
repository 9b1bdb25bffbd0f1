/*
 * Publishes a promotion as the active banner.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import kotlinx.coroutines.CoroutineScope

internal class PromotionDataPublisher(
    private val data: PromotionData?,
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        data?.let {
            // postValue lets this run off the main thread, and a null promotion posts nothing, so
            // the current banner stays.
            model._activeBanner.postValue(it)
        }
    }
}
