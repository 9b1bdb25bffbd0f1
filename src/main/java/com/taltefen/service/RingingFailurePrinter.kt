/*
 * Function object for failure callbacks; it just prints the stack trace.
 */
package com.taltefen.service

internal object RingingFailurePrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()

    }
}
