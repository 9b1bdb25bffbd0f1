/*
 * Wraps a one-argument function as a LiveData Observer that forwards each changed value to it.
 */
package app.approval.composables

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T> : Observer<T>, FunctionAdapter {
  private val function: Function1<T, Unit>

  public constructor(functionParam: Function1<T, Unit>) {
    this.function = functionParam
  }

  override fun onChanged(t: T) {
    function.invoke(t)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Equality and hash follow the wrapped function, so two adapters around the same function count
   * as equal.
   */
  override fun equals(other: Any?): Boolean =
    if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
