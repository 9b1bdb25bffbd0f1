/*
 * Adapts a Kotlin function into a LiveData Observer, and onChanged passes each value straight to
 * that function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function count as equal. LiveData relies on this when it adds or removes observers.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class NotifyGateFragmentFrequentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
