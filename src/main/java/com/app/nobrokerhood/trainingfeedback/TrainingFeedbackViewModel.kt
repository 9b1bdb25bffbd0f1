package com.app.nobrokerhood.trainingfeedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppLogger

/**
 * The training feedback form: sends the resident's rating and comment for the session the scanned
 * barcode named, and reports the answer (loading, then success or error).
 */
class TrainingFeedbackViewModel(
    private val scanBarcodeRepository: ScanBarcodeRepository
) : ViewModel() {

    private val _barcodeResponse = MutableLiveData<Resource<BarcodeResponse>>()
    val barcodeResponse: LiveData<Resource<BarcodeResponse>> get() = _barcodeResponse

    /** Missing ids are sent as empty values. */
    fun submitFeedback(
        personId: String?,
        apartmentId: String?,
        societyId: String?,
        rating: Double,
        comment: String,
        kamId: String?,
        activityId: String?,
        validationCode: String?,
        emailId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _barcodeResponse.postValue(Resource.loading(null))
            try {
                val response = scanBarcodeRepository.submitFeedback(
                    personId ?: "", apartmentId ?: "", societyId ?: "", rating, comment,
                    kamId ?: "", activityId ?: "", validationCode ?: "", emailId ?: ""
                )
                _barcodeResponse.postValue(Resource.success(response))
            } catch (e: Exception) {
                AppLogger.e(e)
                _barcodeResponse.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }
}
