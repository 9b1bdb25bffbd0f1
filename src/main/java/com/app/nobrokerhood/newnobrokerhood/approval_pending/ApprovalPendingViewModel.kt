/*
 * Sends a request through the repository on a background coroutine and exposes two LiveData
 * streams: a loading flag and a result pair of success flag and message. sendValroRix turns
 * loading on and off around the call, then maps the response to a result. setLoading is public, so
 * the UI can also set the flag.
 */
package com.app.nobrokerhood.newnobrokerhood.approval_pending

import retrofit2.Response

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.valrorix.ValroRixRepository
import util.AppLogger

import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixRequestModel
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixResponseModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApprovalPendingViewModel(
    private val valroRixRepository: ValroRixRepository,
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * The first element is true only when the HTTP call succeeded, returned a body, and that
     * body's sts is 1. The second element is the body's msg or a fixed fallback text.
     */
    private val _result = MutableLiveData<Pair<Boolean, String>>()
    val result: LiveData<Pair<Boolean, String>> = _result

    fun sendValroRix(requestModel: ValroRixRequestModel) {
        // Runs on Dispatchers.IO; results are posted through l rather than
        // set directly.
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            // Stays null when the call throws, which sends control to the run block below.
            var response: Response<ValroRixResponseModel>? = null
            try {
                response = valroRixRepository.fetchValroRix(
                    requestModel
                )
            } catch (e: Exception) {
                AppLogger.log(e)
                _result.postValue(Pair(false, "Something went wrong"))
            }
            // Loading is cleared whether the call returned or threw.
            setLoading(false)
            response?.let {
                val body = it.body()
                // A non-successful HTTP code or a missing body gives the generic failure text
                // without reading msg.
                if (it.isSuccessful && body != null) {
                    //success
                    if (body.sts == 1) {
                        _result.postValue(
                            Pair(
                                true,
                                body.msg
                                    ?: "Successfully Sent!"
                            )
                        )
                    } else {
                        //failure
                        _result.postValue(Pair(false, body.msg ?: "Something went wrong"))
                    }
                } else {
                    //failure
                    _result.postValue(Pair(false, "Something went wrong"))
                }
            } ?: kotlin.run {
                //failure
                _result.postValue(Pair(false, "Something went wrong"))
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Always posts, since value may not yet reflect an earlier pending post.
            _loading.postValue(isLoading)
        }
    }
}
