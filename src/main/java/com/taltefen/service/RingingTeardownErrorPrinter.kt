/*
 * Throwable handler that only prints the stack trace, nothing else.
 */
package com.taltefen.service

internal object RingingTeardownErrorPrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
