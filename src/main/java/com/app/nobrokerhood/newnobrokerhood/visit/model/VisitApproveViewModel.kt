/*
 * Drives two independent flows on the IO dispatcher inside viewModelScope: approving or denying a
 * visit, and loading a page of visitors. approveVisit sends the decision through the approval
 * repository. It stamps the returned response with the list position and visitor the caller
 * passed, then posts it to approvalPending, so observers get the originating row along with the
 * result. loadVisitors first posts Loading, then posts Success with the response body or Error
 * with the response message.
 */
package com.app.nobrokerhood.newnobrokerhood.visit.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.models.Visitor
import com.app.nobrokerhood.models.VisitorWrapper
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ResponseApprovalPending
import result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m7.VisitApprovalRepository
import repository.MyVisitorsRepository
import util.AppLogger

class VisitApproveViewModel(private val visitApprovalRepo: VisitApprovalRepository,

    private val myVisitorsRepo: MyVisitorsRepository) : ViewModel() {

    // LiveData to hold approval pending response
    private val _approvalPending = MutableLiveData<ResponseApprovalPending?>()
    val approvalPending: MutableLiveData<ResponseApprovalPending?> get() = _approvalPending

    /**
     * Starts as Loading, so observers see a loading state before the first fetch completes.
     */
    private val _visitors = MutableLiveData<ApiResult<VisitorWrapper>>(ApiResult.Loading())
    val visitors: LiveData<ApiResult<VisitorWrapper>> = _visitors


    /**
     * Approves the visit by calling the repository and posting the result to LiveData.
     */
    fun approveVisit(
        visitId: String,
        approve: String,
        whatsappApproval: String,
        position: Int,
        visitor: Visitor
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = visitApprovalRepo.approveVisit(visitId, approve, whatsAppAdd = whatsappApproval)

                // Whatever sts holds, a non-null result gets the position and visitor and is
                // posted; a null result is posted as null.
                if (result != null && result.sts == 1) {
                    result.position = position
                    result.visitor = visitor
                    _approvalPending.postValue(result)
                } else {
                    result?.position = position
                    result?.visitor = visitor
                    _approvalPending.postValue(result)
                }
            }catch (e : Exception){
                // Failures are logged and posted as null, the same as a missing response.
                AppLogger.e(e)
                _approvalPending.postValue(null)
            }
        }
    }

    fun loadVisitors(page: Int, limit: Int, apartmentId: String, visitorCategory: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is posted again on every call, so a reload shows the loading state
                // before the new result arrives.
                _visitors.postValue(ApiResult.Loading())
                val resp = myVisitorsRepo.fetchVisitors(page, limit, apartmentId, visitorCategory)

                if (resp.isSuccessful) {
                    _visitors.postValue(ApiResult.Success(resp.body()))
                } else {
                    _visitors.postValue(ApiResult.Error(resp.message()))
                }
            } catch (e: Exception) {
                _visitors.postValue(ApiResult.Error(e.message))
                AppLogger.e(e)
            }
        }
    }
}
