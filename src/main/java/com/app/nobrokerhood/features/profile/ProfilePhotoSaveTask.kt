/*
 * Stores a new profile photo URL in the cached user data. It then re-runs the chat login hook,
 * refreshes the profile detail and calls updateLoading(true).
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.models.UserDataWrapper

import kotlinx.coroutines.CoroutineScope

import app.util.ChatAuthManager
import app.util.UserDataStore

class ProfilePhotoSaveTask(
    private val activity: ProfileComposeActivity,
    private val photoUrl: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Update cached user data with new photo
        val userData = UserDataStore.read(
            activity.applicationContext, "user_data", UserDataWrapper::class.java
        )
        val person = userData?.data?.user?.person

        // The cache is rewritten only when the user data and person exist and the URL is
        // non-empty; the later steps run in every case.
        if (userData != null && person != null && !photoUrl.isNullOrEmpty()) {
            person.photo = photoUrl
            UserDataStore.save(
                activity.applicationContext, "user_data", userData
            )
        }

        ChatAuthManager.getInstance(activity).onLoginSuccess()
        activity.viewModel.refreshProfileDetail()
        activity.viewModel.updateLoading(true)
    }
}
