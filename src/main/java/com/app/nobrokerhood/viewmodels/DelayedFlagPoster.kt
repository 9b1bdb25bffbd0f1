/*
 * Waits delayMillis, then posts the flag to the view model's collapse live data.
 */
package com.app.nobrokerhood.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFlagPoster(
    private val delayMillis: Long,
    private val model: HomeViewModel,
    private val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends without blocking, and cancellation here skips the post.
        delay(delayMillis)
        model.collapseLiveData.postValue(flag)
    }
}
