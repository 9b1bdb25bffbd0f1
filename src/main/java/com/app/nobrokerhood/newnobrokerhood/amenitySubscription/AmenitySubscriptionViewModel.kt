package com.app.nobrokerhood.newnobrokerhood.amenitySubscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.models.Facility
import com.app.nobrokerhood.models.FacilityListingResponse
import com.app.nobrokerhood.models.UnitDetail
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.FacilitySubscriptionData
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscription.AmenitySubscriptionRepository
import util.AppLogger

/**
 * The subscription screen of one facility: the facility's units, each with the plans it can be
 * subscribed on. Picking a unit shows its plans; picking a plan marks it (by id) and shows its
 * total; subscribing hands the facility and the chosen plan to the screen, which opens the
 * booking of the unit's slots.
 */
class AmenitySubscriptionViewModel(
    private val repository: AmenitySubscriptionRepository
) : ViewModel() {

    /** The facility and plan to book, once the user subscribes. */
    class SubscriptionSelection(
        private val facilityData: FacilityListingResponse.Data,
        private val plan: SubscriptionModel
    ) {
        fun getFacilityData(): FacilityListingResponse.Data = facilityData

        fun getPlan(): SubscriptionModel = plan
    }

    private var facility: Facility? = null
    private var facilityData: FacilityListingResponse.Data? = null
    private val unitSubscriptions = MutableLiveData<List<FacilitySubscriptionData?>>()
    private val subscriptionPlans = MutableLiveData<List<SubscriptionModel>?>()
    private val selectedPlan = MutableLiveData<SubscriptionModel>()
    private val subscriptionSelection = MutableLiveData<SubscriptionSelection?>()
    private val selectedSlotMap = HashMap<String, Boolean>()

    fun setFacility(facility: Facility?) {
        this.facility = facility
    }

    fun setFacilityData(data: FacilityListingResponse.Data?) {
        facilityData = data
    }

    fun getUnitSubscriptions(): LiveData<List<FacilitySubscriptionData?>> = unitSubscriptions

    fun getSubscriptionPlans(): LiveData<List<SubscriptionModel>?> = subscriptionPlans

    fun getSelectedPlan(): LiveData<SubscriptionModel> = selectedPlan

    fun getSubscriptionSelection(): LiveData<SubscriptionSelection?> = subscriptionSelection

    /** Plan ids mapped to true for the plan picked; the plans list draws its selection from it. */
    fun getSelectedSlotMap(): HashMap<String, Boolean> = selectedSlotMap

    /** Loads the facility's units with their plans; a failure leaves the list as it was. */
    fun fetchUnitSubscriptions() {
        val facilityId = facility?.id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.getUnitSubscriptions(facilityId)
                val units = response.data?.data
                if (response.isSuccess && units != null) unitSubscriptions.postValue(units)
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /** Shows the plans of the unit at index, with nothing picked. */
    fun selectUnit(index: Int) {
        selectedSlotMap.clear()
        subscriptionPlans.value = unitSubscriptions.value?.getOrNull(index)?.subscription
    }

    fun selectPlan(plan: SubscriptionModel) {
        selectedSlotMap.clear()
        plan.id?.let { selectedSlotMap[it] = true }
        selectedPlan.value = plan
    }

    /** The unit at the index of its chip; null without one. */
    fun getUnitDetail(index: Int?): UnitDetail? =
        index?.let { unitSubscriptions.value?.getOrNull(it)?.unitDetails }

    /** Goes on to booking with the picked plan; nothing happens before a plan is picked. */
    fun subscribe() {
        val data = facilityData ?: return
        val plan = selectedPlan.value ?: return
        subscriptionSelection.value = SubscriptionSelection(data, plan)
    }

    fun clearSubscriptionSelection() {
        subscriptionSelection.value = null
    }
}
