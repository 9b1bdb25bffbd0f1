package com.app.nobrokerhood.maintenance.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(private val function: (() -> Any)?, private val lazy: Lazy<ViewModelStoreOwner>) :
        Lambda<CreationExtras>(0), () -> CreationExtras {
        /**
         * A non-null result from the optional supplier wins; otherwise extras come from the owner.
         */
        override operator fun invoke(): CreationExtras {
            function?.invoke()?.let { return it as CreationExtras }
            val owner = lazy.value

            // Owners without a default factory get CreationExtras.Empty.
            return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                   else CreationExtras.Empty
        }
    }
