/*
 * Coroutine context element registered under the given exception-handler key; handleException only
 * logs each uncaught coroutine exception through AppLogger.e.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import util.AppLogger

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.e(exception)
    }
}
