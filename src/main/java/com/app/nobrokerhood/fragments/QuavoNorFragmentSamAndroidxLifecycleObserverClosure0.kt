/*
 * Adapts a plain function to a lifecycle Observer and passes each changed value straight to it. As
 * a FunctionAdapter it compares and hashes by the wrapped function, so two wrappers of one
 * function are equal.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuavoNorFragmentSamAndroidxLifecycleObserverClosure0(
  private val function: (Any?) -> Unit
) :
  Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  // Observers wrapping the same function are equal
  override fun equals(other: Any?): Boolean {
    // Equality requires the other object to be both an Observer and a FunctionAdapter.
    return if (other is Observer<*> && other is FunctionAdapter) {
      getFunctionDelegate() == other.getFunctionDelegate()
    } else {
      false
    }
  }

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
