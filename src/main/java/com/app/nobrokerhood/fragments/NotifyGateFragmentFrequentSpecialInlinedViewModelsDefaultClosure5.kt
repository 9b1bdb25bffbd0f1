/*
 * Chooses the factory used to build a view model. When the owner is the fragment itself, both
 * branches give the same factory. When the owner lacks HasDefaultViewModelProviderFactory, the
 * fragment's own default factory is used instead.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NotifyGateFragmentFrequentSpecialInlinedViewModelsDefaultClosure5(
    internal val thisViewModels: Fragment,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    // Prefer the owner's default factory, falling back to the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
