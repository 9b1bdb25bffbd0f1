/*
 * Suspend function that calls the activity's prepareAndPlay when invoked in any coroutine scope.
 */
package com.app.nobrokerhood.activities

import kotlinx.coroutines.CoroutineScope

internal class SubmitPhotoJob(private val activity: SubmitPhotoActivity) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		activity.prepareAndPlay()
	}
}
