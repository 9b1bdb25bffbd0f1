/*
 * Relays RefreshDefaultModel values to observers sharing this view model; postRefresh uses
 * postValue, so any thread may call it.
 */
package com.app.nobrokerhood.newnobrokerhood.default_chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.models.RefreshDefaultModel

class SharedDefaultViewModel : ViewModel() {
    val refreshLiveData = MutableLiveData<RefreshDefaultModel>()
    fun postRefresh(
        model: RefreshDefaultModel
    ) {
        refreshLiveData.postValue(model)
    }
}
