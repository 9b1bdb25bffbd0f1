/*
 * Maps dialog show and hide callbacks to posts of true or false on mutableDialogVisible, the same
 * flag LoadingDialogListener sets.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import app.session.AlertVolumeManager

class ProgressDialogListener internal constructor(private val model:NotificationsViewModel) : AlertVolumeManager.DialogCallback {
    override fun hideDialog() { model.mutableDialogVisible.postValue(false) }
    override fun showDialog() { model.mutableDialogVisible.postValue(true) }
}
