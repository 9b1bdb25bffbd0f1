/*
 * Wraps a one-argument function as a LiveData Observer that hands each changed value straight to
 * it, and exposes that function as its delegate.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class GenericAdvertisementDialogFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function


    /**
     * Two wrappers are equal when they hold equal functions, so a non-Observer, or an Observer
     * that is not a FunctionAdapter, is never equal.
     */
    override fun equals(other: Any?): Boolean {
        val thisFunction = functionDelegate
        val otherFunction: Function<*>? = when (other) {
            is androidx.lifecycle.Observer<*> -> (other as? FunctionAdapter)?.functionDelegate
            else -> null
        }
        return thisFunction == otherFunction
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
