/*
 * Throwable handler that only prints the stack trace, nothing else.
 */
package com.taltefen.service

internal object OngoingStartErrorPrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
