/*
 * Wraps posting a message to the view model as a suspend block that can be passed wherever a
 * suspend (CoroutineScope) -> Unit is expected.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import kotlinx.coroutines.CoroutineScope

class PostStringCoroutine(private val message: String?, private val viewModel: QuavoNorViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message is dropped, so this class never posts null to mutableMessage.
        if (message != null){
            viewModel.mutableMessage.postValue(message)
        }
    }
}
