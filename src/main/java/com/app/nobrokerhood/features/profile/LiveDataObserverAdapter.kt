/*
 * Wraps a plain function as a LiveData Observer, forwarding each changed value.
 */
package com.app.nobrokerhood.features.profile

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter<T>(
    private val function: (T) -> Unit
): Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
