/*
 * Error callback object that prints the stack trace and returns.
 */
package com.taltefen.service

internal object RingingStackTracePrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
