/*
 * Suspend action that writes a new photo into the stored user_data record, then notifies chat auth
 * and refreshes the profile.
 */
package com.app.nobrokerhood.features.profile

import android.content.Context
import com.app.nobrokerhood.models.UserDataWrapper
import kotlinx.coroutines.CoroutineScope
import app.util.ChatAuthManager
import app.util.UserDataStore

internal class UpdateProfilePhotoAction(
    private val context: Context,
    private val photo: String?,
    private val profile: ProfileDetailNew,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userDataWrapper = UserDataStore.getObject(
            context.applicationContext,
            "user_data",
            UserDataWrapper::class.java
        )
        // The record is rewritten only when it has a person and the photo is non-empty. The login
        // notice, refresh and loading update run in either case, after any save.
        if (userDataWrapper?.data?.user?.person != null && !photo.isNullOrEmpty()) {
            userDataWrapper.data.user.person.photo = photo
            UserDataStore.saveObject(context.applicationContext, "user_data", userDataWrapper)
        }
        ChatAuthManager.getInstance(context).onLoginSuccess()
        profile.viewModel.refreshProfileDetail()
        profile.viewModel.updateLoading(true)
    }
}
