/*
 * Adapts a plain callback into a suspend scope block; the scope goes unused.
 */
package com.app.nobrokerhood.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class CallbackRunner(
    private val callback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback()
    }
}
