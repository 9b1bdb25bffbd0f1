/*
 * Suspend function that tells the user the file is too big, sets result code 1001 and closes the
 * activity.
 */
package com.app.nobrokerhood.activities

import kotlinx.coroutines.CoroutineScope

import util.AppHelper

internal class FileTooBigHandler(private val activity: SubmitPhotoActivity) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		AppHelper.getInstance2().showToast("File is too big.", activity.applicationContext)
		activity.setResult(1001)
		activity.finish()
	}
}
