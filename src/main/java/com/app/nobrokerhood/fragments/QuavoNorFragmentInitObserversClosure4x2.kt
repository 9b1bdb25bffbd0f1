/*
 * Forwards each position it is invoked with to the fragment view model's selectSlot.
 */
package com.app.nobrokerhood.fragments

internal class QuavoNorFragmentInitObserversClosure4x2(private val fragment: QuavoNorFragment) :
  Function1<Int, Unit> {
  override fun invoke(position: Int) {
    fragment.viewModel.selectSlot(position)
  }
}
