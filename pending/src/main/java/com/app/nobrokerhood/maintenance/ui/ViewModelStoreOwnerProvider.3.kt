package com.app.nobrokerhood.maintenance.ui

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * The supplier's result is cast on each call; a value that is not a ViewModelStoreOwner throws
 * ClassCastException.
 */
class ViewModelStoreOwnerProvider(private val function: () -> Any) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

        override operator fun invoke() = function.invoke() as ViewModelStoreOwner
}
