/*
 * Shows the user's subscriptions and opens a payment screen for a chosen item. When the view is
 * created, the binding is given the view model and observers are set up, and only then is a fetch
 * requested. Each time the LiveData emits, the list is made visible with a fresh adapter. Picking
 * an item starts MaintenanceActivity with request code 1000. When that activity returns,
 * onActivityResult hides the list and fetches again, and the next emission shows the list again.
 */
package com.app.nobrokerhood.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import adapters.SubscriptionsAdapter
import app.databinding.ViewModelBinding
import com.app.nobrokerhood.R
import util.AppHelper
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MySubscriptionsFragment : BaseFragment() {

    /**
     * Inflated once for each fragment instance, from the activity's inflater, so onCreateView
     * returns the same root every time and ignores the inflater and container it is given.
     */
    private val binding by lazy {
        ViewModelBinding.inflate(LayoutInflater.from(activity))
    }

    private val viewModel by viewModels<MySubscriptionsVewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's binding expressions observe LiveData in the view model and update with
        // this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        initObservers()
        viewModel.fetchSubscriptions()
    }

    private fun initObservers() {

        // Each emission builds a new adapter over the whole list and makes the list visible again
        // after onActivityResult has hidden it.
        viewModel.getSubscriptionsLiveData().observe(viewLifecycleOwner) { servicesList ->

            binding.subscriptionsList.visibility = View.VISIBLE
            val subscriptionsAdapter =
                SubscriptionsAdapter(servicesList) { id -> gotoMaintenanceActivity(id) }
            binding.subscriptionsList.adapter = subscriptionsAdapter

        }
        // The !! throws if the inflated layout has no view with the backButton id.
        binding.root.findViewById<View>(R.id.backButton)!!.setOnClickListener {
            viewModel.fetchSubscriptions()
        }
    }

    /**
     * A null id does nothing. Otherwise the invoice, society and apartment ids are passed on, and
     * request code 1000 must match the check in onActivityResult.
     */
    public fun gotoMaintenanceActivity(invoiceId: String?) {
        invoiceId?.let {
            val i = Intent(activity, MaintenanceActivity::class.java)
            i.putExtra("invoice_id", invoiceId)
            i.putExtra("title", "Payments")
            i.putExtra("societyId", AppHelper.getInstance2().getSocietyId(activity))
            i.putExtra("apartmentId", AppHelper.getInstance2().getApartment2().id)
            startActivityForResult(i, 1000)
            AppHelper.getInstance2().logEventName("BookingCardPay")
        }
    }

    override fun getFragmentName(): String {
        return "MySubscriptionsFragment"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the payment screen: hide the list and reload subscriptions
        if (requestCode == 1000) {
            binding.subscriptionsList.visibility = View.GONE
            viewModel.fetchSubscriptions()
        }
    }

}
