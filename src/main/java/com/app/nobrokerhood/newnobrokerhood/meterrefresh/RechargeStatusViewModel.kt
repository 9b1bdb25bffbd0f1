/*
 * Fetches the recharge status for one transaction and apartment from the repository on the IO
 * dispatcher, then publishes loading followed by either success or error through LiveData. Screens
 * observe rechargeStatus and trigger each fetch with requestRechargeStatus.
 */
package com.app.nobrokerhood.newnobrokerhood.meterrefresh

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.newnobrokerhood.meterrefresh.data.model.RechargeStatus
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.RechargeStatusRepository

class RechargeStatusViewModel(private val rechargeStatusRepository: RechargeStatusRepository) : ViewModel() {

    private val mutableRechargeStatus = MutableLiveData<Resource<RechargeStatus>>()
    /**
     * Read-only view of the mutable holder, so only this ViewModel can publish states.
     */
    val rechargeStatus: LiveData<Resource<RechargeStatus>> = mutableRechargeStatus

    fun requestRechargeStatus(transactionId: String, apartmentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required because this runs off the main thread. Two quick posts may
            // merge, so observers can miss loading.
            mutableRechargeStatus.postValue(Resource.loading(null))
            try {
                mutableRechargeStatus.postValue(
                    Resource.success(
                        rechargeStatusRepository.fetchRechargeStatus(
                            transactionId,
                            apartmentId
                        )
                    )
                )
            } catch (ex: Exception) {
                // Any exception becomes an error with null data. A null message falls back to the
                // fixed text.
                mutableRechargeStatus.postValue(Resource.error(null, ex.message ?: "Error Occurred!"))
            }
        }
    }
}
