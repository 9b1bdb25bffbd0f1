package com.selrezo.chatSdk.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the chat screens' view models: each reports a failure as a message here. */
abstract class BaseViewModel : ViewModel() {
    val errorMessage = MutableLiveData<String>()
}
