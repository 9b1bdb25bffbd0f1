/*
 * Chooses creation extras for a view model. A supplied producer that returns non-null wins.
 * Otherwise the owner from X_2.a gives its default extras when it has a default factory, and
 * CreationExtras.Empty is used when it does not.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.X_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class QuavoNorFragmentSpecialInlinedViewModelsDefaultClosure4(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val ownerDelegate: Lazy<*>
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke()
      ?: X_2.a(ownerDelegate).let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
          owner.defaultViewModelCreationExtras
        } else {
          CreationExtras.Empty
        }
      }
  }
}
