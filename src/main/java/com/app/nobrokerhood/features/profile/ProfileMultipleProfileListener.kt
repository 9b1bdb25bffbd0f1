/*
 * For a true event it asks the view model to fetch main state with hasMultipleProfile, which is
 * false when user data is absent; false is ignored.
 */
package com.app.nobrokerhood.features.profile

class ProfileMultipleProfileListener(
    private val activity: ProfileComposeActivity
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        if (visible) {
            activity.viewModel.fetchMainState(
                activity.userDataWrapper?.data?.hasMultipleProfile ?: false
            )
        }
    }
}
