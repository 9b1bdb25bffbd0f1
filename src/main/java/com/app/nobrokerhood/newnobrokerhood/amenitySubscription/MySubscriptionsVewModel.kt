package com.app.nobrokerhood.newnobrokerhood.amenitySubscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscription.AmenitySubscriptionRepository
import util.AppHelper
import util.AppLogger

/** The flat's facility subscriptions, for the "my subscriptions" screen. */
class MySubscriptionsVewModel(
    private val repository: AmenitySubscriptionRepository
) : ViewModel() {

    private val subscriptions = MutableLiveData<List<MySubscriptionModel>>()

    /** True while a load runs, for the screen's shimmer. */
    val loading = MutableLiveData(false)

    fun getSubscriptionsLiveData(): LiveData<List<MySubscriptionModel>> = subscriptions

    private val empty = MutableLiveData(false)
    private val failed = MutableLiveData(false)

    /**
     * The flags the layout (fragment_my_subscriptions) binds: the shimmer while a load runs, the
     * empty view when the flat has no subscription, the error view when the load failed.
     */
    fun getFacilityLive(): LiveData<Boolean> = loading

    fun getLoadingLive(): LiveData<Boolean> = empty

    fun getSubscribedLive(): LiveData<Boolean> = failed

    /** Loads the subscriptions again; a failure leaves the shown list as it was. */
    fun fetchSubscriptions() {
        val context = DoorAppController.getInstance()
        val societyId = AppHelper.getInstance().getSocietyId(context) ?: ""
        val apartmentId = AppHelper.getInstance().getApartment2()?.id ?: ""
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.getMySubscriptions(societyId, apartmentId)
                val list = response.data?.data?.subscriptions
                if (response.isSuccess && list != null) subscriptions.postValue(list)
                empty.postValue(response.isSuccess && list.isNullOrEmpty())
                failed.postValue(!response.isSuccess)
            } catch (e: Exception) {
                AppLogger.e(e)
                failed.postValue(true)
            } finally {
                loading.postValue(false)
            }
        }
    }
}
