/*
 * Shows the confirmation for a facility subscription. newInstance puts the subscription into the
 * fragment's arguments. Once the view exists, onViewCreated binds the layout to the view model and
 * hands the subscription to it. The binding is kept only between onCreateView and onDestroyView.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.SubscriptionBookingDoneBinding
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown once a facility subscription is made (FacilitiesActivity.showSubscriptionDone): the
 * subscription, bound through the layout (fragment_subscription_booking_done).
 */
@AndroidEntryPoint
class SubscriptionBookingDoneFragment : BaseFragment() {

    /**
     * viewModels() scopes this to the fragment, so it outlives the view and survives configuration
     * changes; setSubscription runs again on each onViewCreated.
     */
    private val viewModel: SubscriptionBookingDoneViewModel by viewModels()

    private var binding: SubscriptionBookingDoneBinding? = null

    override fun getFragmentName(): String = "SubscriptionBookingDoneFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SubscriptionBookingDoneBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the view's lifecycle, not the fragment's, lets the layout's observed values update
        // only while this view exists.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setViewModel(viewModel)
        // If the fragment was built without newInstance, there are no arguments and
        // setSubscription receives null.
        viewModel.setSubscription(arguments?.getParcelable(ARG_SUBSCRIPTION))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the old view hierarchy while it stays alive
        // without a view.
        binding = null
    }

    companion object {
        private const val ARG_SUBSCRIPTION = "subscription"

        fun newInstance(subscription: MySubscriptionModel): SubscriptionBookingDoneFragment {
            val fragment = SubscriptionBookingDoneFragment()
            fragment.arguments = Bundle().apply { putParcelable(ARG_SUBSCRIPTION, subscription) }
            return fragment
        }
    }
}
