/*
 * Returns the Fragment it was constructed with each time it is invoked.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.Fragment

class QuavoNorFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment):
  Function0<Fragment> {
  override fun invoke() = thisViewModels
}
