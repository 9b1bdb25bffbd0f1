package com.app.nobrokerhood.features.profile

import androidx.lifecycle.Observer

/**
 * Forwards every LiveData value, null included, to the wrapped function unchanged.
 */
internal class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit
): Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
