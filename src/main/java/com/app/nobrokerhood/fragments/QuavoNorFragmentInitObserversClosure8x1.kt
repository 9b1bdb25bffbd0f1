/*
 * Click listener that removes the user at the clicked adapter position through the fragment's view
 * model.
 */
package com.app.nobrokerhood.fragments

import ui.bookings.SuggestedUsersAdapter

class QuavoNorFragmentInitObserversClosure8x1 internal constructor(private val fragment: QuavoNorFragment) :
  SuggestedUsersAdapter.OnUserClickListener {
  override fun onClick(adapterPosition: Int) {
    fragment.viewModel.removeUser(adapterPosition)
  }
}
