/*
 * Runs a paged resident search for a society off the main thread and exposes the outcome as an
 * observable Resource. searchResidents launches the repository call on the IO dispatcher inside
 * viewModelScope. toResultState maps the response to success or error and posts it to the private
 * MutableLiveData, which result exposes read-only. Exceptions are logged and posted as an error
 * Resource, so observers receive a Resource rather than an exception.
 */
package com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch

import network.ApiResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.models.ResidentResponse
import repository.ResidentDirectorySearchRepository
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppLogger

class ResidentDirectorySearchViewModel(
    private val residentDirectorySearchRepo : ResidentDirectorySearchRepository
) : ViewModel() {

    private val mutableResult = MutableLiveData<Resource<ResidentResponse>>()

    val result : LiveData<Resource<ResidentResponse>> get() = mutableResult

    private fun toResultState(response: ApiResponse<ResidentResponse>?): Resource<ResidentResponse> {
        // Success needs both the successful flag and non-null data; a null response, a failed call
        // or a successful call with null data all become errors.
        return if (response?.isSuccessful == true && response.data != null) {
            Resource.success(response.data)
        } else {
            // A null response gives the message text "null", because Kotlin's toString on a null
            // receiver returns that string.
            Resource.error(data = null , message = response?.errorMessage.toString())
        }
    }

    fun searchResidents(
        societyId: String,
        page: String,
        pageSize: String,
        query: String,
        photoRequest: Boolean
    ) {
        // postValue is used because this block runs on an IO thread rather than the main thread.
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                val response =
                    residentDirectorySearchRepo.searchResidents(societyId, page, pageSize, query, photoRequest)

                mutableResult.postValue(toResultState(response)) }
            catch (e : Exception){
                AppLogger.e(e)
                // If the exception has no message, an error resource is still posted.
                mutableResult.postValue(Resource.error(data = null, message = e.message.toString()))
            }
        }
    }
}
