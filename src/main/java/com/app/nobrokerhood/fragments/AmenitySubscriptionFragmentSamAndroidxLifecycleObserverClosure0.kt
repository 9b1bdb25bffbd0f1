/*
 * Adapts a plain Kotlin function to a lifecycle Observer, so adapters wrapping the same function
 * compare equal and share a hash code.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function.
internal class AmenitySubscriptionFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function


    /**
     * Both interfaces are required, so only another function-backed Observer can match, and the
     * match is by wrapped function rather than by adapter instance.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
