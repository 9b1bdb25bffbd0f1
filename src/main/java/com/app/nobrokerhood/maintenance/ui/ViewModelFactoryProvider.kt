/*
 * Picks the factory used to create view models. It takes the lazy owner's default factory when
 * there is one, and otherwise the fragment's own default factory.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner at this point.
        val owner1 = this.owner.value
        if (owner1 is HasDefaultViewModelProviderFactory) {
            val factory: ViewModelProvider.Factory? = owner1.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }

        return fragment.defaultViewModelProviderFactory
    }
}
