/*
 * Keeps upcoming visitor results as ApiResult states of a VisitorWrapper, with a mutable LiveData
 * behind a read-only view; both are private to this class.
 */
package com.app.nobrokerhood.features.my_visitors.upcoming_visitors

import result.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.models.VisitorWrapper
import repository.MyVisitorsRepository

class UpcomingVisitorsViewModel(private val myVisitorsRepo: MyVisitorsRepository) : ViewModel() {

    private val _upcomingVisitors = MutableLiveData<ApiResult<VisitorWrapper>>()
    private val upcomingVisitors: LiveData<ApiResult<VisitorWrapper>> = _upcomingVisitors

}
