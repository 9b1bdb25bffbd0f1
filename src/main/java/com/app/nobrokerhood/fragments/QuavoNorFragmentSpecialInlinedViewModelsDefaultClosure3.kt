/*
 * Returns the viewModelStore of the owner that X_2.a yields for the lazy owner delegate.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.X_2
import androidx.lifecycle.ViewModelStore

class QuavoNorFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<*>):
  Function0<ViewModelStore> {
  override fun invoke() = X_2.a(ownerDelegate).viewModelStore
}
