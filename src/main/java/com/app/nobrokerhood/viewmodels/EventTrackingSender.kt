/*
 * Suspend scope block that, when run, logs the named event with its detail and extras map through
 * AppHelper.
 */
package com.app.nobrokerhood.viewmodels

import util.AppHelper
import kotlinx.coroutines.CoroutineScope

internal class EventTrackingSender(
    private val eventName: String,
    private val detail: String,
    private val extras: HashMap<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance2().logEventWithExtras(eventName, detail, extras)
    }
}
