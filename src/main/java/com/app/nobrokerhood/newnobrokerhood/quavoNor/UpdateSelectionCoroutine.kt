/*
 * Posts a loading flag to the view model only when it changes.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import kotlinx.coroutines.CoroutineScope

class UpdateSelectionCoroutine(private val loading: Boolean, private val viewModel: QuavoNorViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null current value differs from both true and false, so the first flag is always
        // posted.
        if (loading != viewModel.mutableLoading.getValue()){
            viewModel.mutableLoading.postValue(loading)
        }
    }
}
