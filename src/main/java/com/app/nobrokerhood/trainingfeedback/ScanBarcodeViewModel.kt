/*
 * Runs the scanned-code lookup off the main thread and publishes loading, success or error states
 * through barcodeResponse for the screen to observe.
 */
package com.app.nobrokerhood.trainingfeedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session.SessionManager
import util.AppLogger

class ScanBarcodeViewModel(
    private val scanBarcodeRepository: ScanBarcodeRepository
) : ViewModel() {

    /**
     * Only this view model writes the value; observers get the read-only LiveData below.
     */
    private val _barcodeResponse = MutableLiveData<Resource<BarcodeResponse>>()
    val barcodeResponse: LiveData<Resource<BarcodeResponse>> get() = _barcodeResponse

    fun getBarcodeResult(barcode: String) {
        // postValue is used because the coroutine runs on the IO dispatcher. Posts made in quick
        // succession may merge, so an observer can miss the loading state and see only the final
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            _barcodeResponse.postValue(Resource.loading(null))
            try {
                // When no apartment is set, an error resource is posted after loading.
                if (SessionManager.getApartment() != null) {
                    val response = scanBarcodeRepository.getBarcodeResult(SessionManager.getApartment()!!.id, barcode)
                    _barcodeResponse.postValue(Resource.success(response))
                } else {
                    _barcodeResponse.postValue(Resource.error(null, "Error Occurred!"))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
                _barcodeResponse.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }

}
