/*
 * Chooses the creation extras for a view model request. The Lazy owner is read only when no extras
 * producer was given. An owner that lacks HasDefaultViewModelProviderFactory results in
 * CreationExtras.Empty.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NotifyGateFragmentFrequentSpecialInlinedViewModelsDefaultClosure4(
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    // Explicit extras win; otherwise the owner's defaults, or empty extras
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
