/*
 * Adapts a Kotlin lambda into a LiveData Observer that passes each value to it. Equality and hash
 * come from the wrapped lambda, not from the wrapper.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    /**
     * Two wrappers around the same lambda compare equal, so a fresh wrapper matches one already
     * registered.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate
        else false

    override fun hashCode(): Int = functionDelegate.hashCode(); override fun getFunctionDelegate(): Function<*> = function
}
