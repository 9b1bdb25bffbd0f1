/*
 * Receives a list of SuggestedUser and hands it to the fragment view model's addUsers, with false
 * as the second argument.
 */
package com.app.nobrokerhood.fragments

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

internal class QuavoNorFragmentSetUpFamilyBottomSheetSelectFamilyMemberBottomSheetClosure1x1(private val fragment: QuavoNorFragment) :
  Function1<ArrayList<SuggestedUser>, Unit> {
  override fun invoke(it: ArrayList<SuggestedUser>) {
    fragment.viewModel.addUsers(it, false)
  }
}
