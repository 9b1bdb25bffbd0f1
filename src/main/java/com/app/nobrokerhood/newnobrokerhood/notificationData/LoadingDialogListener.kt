/*
 * Turns dialog show and hide callbacks into posts of true or false on the view model's
 * mutableDialogVisible.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import app.session.AlertVolumeManager

class LoadingDialogListener internal constructor(private val model: NotificationsViewModel) : AlertVolumeManager.DialogCallback {
    /**
     * The view model's flag is the only state these callbacks touch.
     */
    override fun hideDialog() { model.mutableDialogVisible.postValue(false) }
    override fun showDialog() { model.mutableDialogVisible.postValue(true) }
}
