/*
 * Click handler that forwards each ProfileClickedItem unchanged to the view model's
 * handleClickedItem; ProfileComposeContent passes it as the screen's onAction.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

class ProfileItemClickListener(
    private val activity: ProfileComposeActivity
) : (ProfileClickedItem) -> Unit {

    override fun invoke(clickedItem: ProfileClickedItem) {
        onItemClicked(clickedItem)
    }

    private fun onItemClicked(clickedItem: ProfileClickedItem) {
        activity.viewModel.handleClickedItem(clickedItem)
    }
}
