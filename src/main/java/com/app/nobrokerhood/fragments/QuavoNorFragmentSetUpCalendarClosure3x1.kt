/*
 * Handles a selected Pair of longs: it disables the fragment's book button, then passes first and
 * second to the view model's selectDateRange.
 */
package com.app.nobrokerhood.fragments

import androidx.core.util.Pair

internal class QuavoNorFragmentSetUpCalendarClosure3x1(private val fragment: QuavoNorFragment) :
  Function1<Pair<Long, Long>, Unit> {
  override fun invoke(selection: Pair<Long, Long>) {
    fragment.disableBookButton()
    fragment.viewModel.selectDateRange(selection.first, selection.second)
  }
}
