/*
 * Invokes the given producer and casts its result to ViewModelStoreOwner; the cast fails if the
 * result is not one.
 */
package com.app.nobrokerhood.fragments

import androidx.lifecycle.ViewModelStoreOwner

class QuavoNorFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) :
  Function0<ViewModelStoreOwner> {
  override fun invoke() = ownerProducer.invoke() as ViewModelStoreOwner
}
