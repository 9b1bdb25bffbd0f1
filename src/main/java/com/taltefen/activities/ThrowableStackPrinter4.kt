/*
 * Function object that prints the given throwable's stack trace to standard error.
 */
package com.taltefen.activities

internal object ThrowableStackPrinter4 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
