/*
 * Function object for error callbacks; it just prints the stack trace.
 */
package com.taltefen.service

internal object OngoingStopErrorPrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
