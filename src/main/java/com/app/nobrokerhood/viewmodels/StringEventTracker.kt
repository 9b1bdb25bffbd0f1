/*
 * Suspend scope block that logs one event by name through AppHelper when run.
 */
package com.app.nobrokerhood.viewmodels

import util.AppHelper
import kotlinx.coroutines.CoroutineScope

internal class StringEventTracker(
    private val eventName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance2().logEventName(eventName)
    }
}
