/*
 * Throwable handler whose only action is printing the stack trace.
 */
package com.taltefen.service

internal object OngoingSyncErrorPrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
