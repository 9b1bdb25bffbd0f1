/*
 * Fetches and submits survey data through the repository on the IO dispatcher and reports each
 * call on LiveData as a Resource. Each call first posts loading, then success or error. fetchNps
 * feeds npsResult and submitNps feeds submitResult. Because postValue runs from a background
 * thread, observers get values on the main thread. Two posts close together may merge, so an
 * observer can miss the loading state.
 */
package com.app.nobrokerhood.newnobrokerhood.nps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSRequest
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSResponse
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.NpsRepository
import util.AppLogger

class NPSViewModel(private val npsRepository: NpsRepository) : ViewModel() {
    private val _npsResult = MutableLiveData<Resource<NPSResponse>>()
    val npsResult: LiveData<Resource<NPSResponse>> = _npsResult

    private val _submitResult = MutableLiveData<Resource<Response>>()
    val submitResult: LiveData<Resource<Response>> = _submitResult

    private val _skipped = MutableLiveData<Boolean>()
    private val skipped: LiveData<Boolean> = _skipped

    /**
     * A null userId makes the !! throw a NullPointerException. The catch below turns that into an
     * error Resource rather than a crash.
     */
    fun fetchNps(societyId: String, apartmentId: String, userId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            _npsResult.postValue(Resource.loading(null))
            try {
                val result = npsRepository.getNps(societyId, apartmentId, userId!!)
                _npsResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                AppLogger.e(e)
                // An exception with no message falls back to the fixed text, so the error Resource
                // always has a message.
                _npsResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }

    fun submitNps(npsRequest: NPSRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            _submitResult.postValue(Resource.loading(null))
            try {
                val result = npsRepository.submitNps(npsRequest)
                _submitResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                AppLogger.e(e)
                _submitResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }

    /**
     * postValue can be called from any thread, and the value reaches the private LiveData on the
     * main thread later.
     */
    fun setSkipped(value: Boolean) {
        _skipped.postValue(value)
    }
}
