/*
 * Posts the intent, paired with the view model's default request code, to startActivityLiveData,
 * or posts null when there is no intent.
 */
package com.app.nobrokerhood.viewmodels

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal class IntentResultPoster(
    private val intent: Intent?,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pair = if (intent == null) null else Pair(intent, model.defaultRequestCode)
        model.startActivityLiveData.postValue(pair)
    }
}
