/*
 * Fetches a page of visitors for an apartment and publishes the request's progress as ApiResult
 * states on one of two LiveData streams. The access status only selects the stream, past or
 * denied, and is not passed to the repository. Each call posts Loading, then Success or Error.
 */
package com.app.nobrokerhood.features.my_visitors.past_visitors

import result.ApiResult
import app.access.AccessStatus
import util.AppLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.models.VisitorWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MyVisitorsRepository

class PastVisitorsViewModel(private val myVisitorsRepo: MyVisitorsRepository) : ViewModel() {

    private val _pastVisitors = MutableLiveData<ApiResult<VisitorWrapper>>()
    val pastVisitors: LiveData<ApiResult<VisitorWrapper>> = _pastVisitors

    private val _deniedVisitors = MutableLiveData<ApiResult<VisitorWrapper>>()
    val deniedVisitors: LiveData<ApiResult<VisitorWrapper>> = _deniedVisitors

    fun loadVisitors(
        type: AccessStatus,
        page: Int,
        pageSize: Int,
        apartmentId: String,
        visitorCategory: String
    ) {
        // Results are published to the LiveData that matches the requested type
        val target = when (type) {
            AccessStatus.PAST -> _pastVisitors
            AccessStatus.DENIED -> _deniedVisitors
        }
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required because this coroutine runs on the IO dispatcher rather than
            // the main thread.
            target.postValue(ApiResult.Loading())
            try {
                val response = myVisitorsRepo.fetchVisitors(page, pageSize, apartmentId, visitorCategory)
                // A successful response with no body still posts Success, carrying a null.
                if (response.isSuccessful) target.postValue(ApiResult.Success(response.body()))
                else target.postValue(ApiResult.Error(response.message()))
            } catch (e: Exception) {
                target.postValue(ApiResult.Error(e.message))
                AppLogger.e(e)
            }
        }
    }
}
