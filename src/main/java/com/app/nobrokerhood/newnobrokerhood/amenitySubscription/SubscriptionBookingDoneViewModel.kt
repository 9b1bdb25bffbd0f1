package com.app.nobrokerhood.newnobrokerhood.amenitySubscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel
import subscription.AmenitySubscriptionRepository

/**
 * The confirmation screen after subscribing to a facility: holds the subscription just made, which
 * the screen's layout shows (fragment_subscription_booking_done binds `subscription`).
 */
class SubscriptionBookingDoneViewModel(
    private val repository: AmenitySubscriptionRepository
) : ViewModel() {

    private val _subscription = MutableLiveData<MySubscriptionModel?>()
    val subscription: LiveData<MySubscriptionModel?> = _subscription

    fun setSubscription(subscription: MySubscriptionModel?) {
        _subscription.value = subscription
    }
}
