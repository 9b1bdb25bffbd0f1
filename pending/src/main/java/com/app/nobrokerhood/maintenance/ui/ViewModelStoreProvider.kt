package com.app.nobrokerhood.maintenance.ui

import androidx.fragment.app.X_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Resolves the owner lazily on each call and returns its store.
     */
    override fun invoke(): ViewModelStore = X_2.a(lazy).viewModelStore
}
