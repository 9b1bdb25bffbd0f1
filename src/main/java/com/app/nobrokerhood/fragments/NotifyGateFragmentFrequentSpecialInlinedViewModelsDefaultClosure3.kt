/*
 * Returns the view model store of the lazily resolved owner, and the first call forces the owner
 * to be produced.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NotifyGateFragmentFrequentSpecialInlinedViewModelsDefaultClosure3(
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
