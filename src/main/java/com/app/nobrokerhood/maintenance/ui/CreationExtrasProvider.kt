/*
 * Supplies creation extras for building a view model. The caller's producer wins when it returns
 * non-null; otherwise the owner's default extras are used, or empty extras if the owner has none.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?, private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producedExtras: CreationExtras? = extrasProducer?.invoke()
        if (producedExtras != null) {
            return producedExtras
        }
        // The lazy owner is resolved only when the producer gave nothing.
        val owner = this.owner.value
        val defaultViewModelCreationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return defaultViewModelCreationExtras
    }
}
