package com.app.nobrokerhood.maintenance.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        /**
         * Reading the lazy here creates the owner on first call, not at construction.
         */
        override operator fun invoke() = lazy.value.viewModelStore
    }
