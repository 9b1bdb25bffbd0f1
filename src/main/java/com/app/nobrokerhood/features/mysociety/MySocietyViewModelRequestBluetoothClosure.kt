package com.app.nobrokerhood.features.mysociety

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal class MySocietyViewModelRequestBluetoothClosure(
    private val intent: Intent?,
    private val viewModel: MySocietyViewModel
) : suspend (CoroutineScope) -> Unit {

    // Emits the intent with the bluetooth request code, or null when there is no intent
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing intent still emits a value, so observers receive null instead of a stale
        // request.
        val request = if (intent == null) {
            null
        } else {
            Pair(intent, viewModel.BLUETOOTH_REQUEST_CODE)
        }
        viewModel._startActivityLiveData.postValue(request)
    }
}
