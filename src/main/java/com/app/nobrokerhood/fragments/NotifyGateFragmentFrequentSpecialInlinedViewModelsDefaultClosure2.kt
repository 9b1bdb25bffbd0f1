/*
 * Calls the given owner producer on each invocation and returns whatever owner it yields, adding
 * nothing of its own.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.ViewModelStoreOwner

class NotifyGateFragmentFrequentSpecialInlinedViewModelsDefaultClosure2(
    internal val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
