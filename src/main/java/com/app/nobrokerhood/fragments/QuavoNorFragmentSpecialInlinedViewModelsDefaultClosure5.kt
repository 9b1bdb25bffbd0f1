/*
 * Chooses the view model factory. The owner from X_2.a gives its default factory when it
 * implements HasDefaultViewModelProviderFactory; otherwise the fragment's own default factory is
 * used, so a factory is always returned.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.X_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class QuavoNorFragmentSpecialInlinedViewModelsDefaultClosure5(
  private val thisViewModels: Fragment,
  private val ownerDelegate: Lazy<*>
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return X_2.a(ownerDelegate).let { owner ->
      if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelProviderFactory
      } else {
        thisViewModels.defaultViewModelProviderFactory
      }
    }
  }
}
