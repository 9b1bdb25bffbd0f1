/*
 * Callback for a BeldeTro user update. Success is only logged. An error is logged, reported as a
 * BeldeTroUserUpdateFailed event carrying the uid of the user passed at construction, and has its
 * stack trace printed.
 */
package com.taltefen.utils

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import util.AppLogger
import app.util.DoorUtilities

class UserUpdateListener internal constructor(private val user: User) : BeldeTro.CallbackListener<User>() {
    override fun onSuccess(p0: User?) {
        AppLogger.logDebug("CometUtils", "onSuccess: UserUpdatedSuccessfully")
    }

    override fun onError(p0: BeldeTroException?) {
        AppLogger.logDebug("CometUtils", "onError: UserUpdate failed")
        DoorUtilities.getInstance().logEventWithParams("BeldeTroUserUpdateFailed", hashMapOf("cometUserId" to user.uid))
        p0?.printStackTrace()
    }

}
