/*
 * Shows an action button with a progress bar and a message text, taking an apartment id and a
 * person id from the fragment arguments. Tapping the button sends both ids to the view model. Its
 * result pair is shown as a toast when the first element is true, as an alert when false, and not
 * at all when null. Its loading flag swaps the button text colour and the progress bar.
 * onCreateView must run first, because the listeners and observers use the binding it inflates.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.databinding.LoadingButtonBinding
import util.AppHelper
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.approval_pending.ApprovalPendingViewModel
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixRequestModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ApprovalPendingFragment : Hilt_ApprovalPendingFragment() {

    private lateinit var binding: LoadingButtonBinding
    private val viewModel: ApprovalPendingViewModel by viewModels()
    private var apartmentId: String? = null
    private var personId: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Either id is null when its argument is absent, and the click handler checks both before
        // use.
        apartmentId = arguments?.getString("apartmentId")
        personId = arguments?.getString("personId")
        binding = LoadingButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initListeners() {
        binding.actionButton.setOnClickListener {
            // Missing ids stop the request with a toast, so the non-null assertions below cannot
            // fail.
            if(apartmentId==null || personId==null){
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            viewModel.sendValroRix(
                ValroRixRequestModel(apartmentId!!, personId!!)
            )
        }
        binding.messageText.setOnClickListener {
            HybridGenericActivity.openInActivity(
                activity,
                "https://www.residents-app.example/app-webview/move-out?openInHybrid=true"
            )
        }
    }

    private fun initObservers() {
        viewModel.result.observe(viewLifecycleOwner) {
            when (it.first) {
                true -> {
                    showGreenToast(it.second.toString())
                }

                false -> {
                    showRedToast(it.second.toString())
                }

                null -> {

                }
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    private fun showProgress() {
        // While loading, the button text turns white and the progress bar appears, but the button
        // stays visible.
        binding.actionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Makes the button visible with nb_blue text and removes the progress bar from the layout with
     * GONE.
     */
    private fun hideProgress() {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.nb_blue))
        binding.progressBar.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is set. The observers use viewLifecycleOwner, so
        // they stop when the view is destroyed.
        initListeners()
        initObservers()

    }

    private fun showToolbar(showToolbar: Boolean) {
        // Only a HomeActivity host has its bottom navigation toggled, and any other host is left
        // unchanged.
        if (activity is HomeActivity) {
            (activity as HomeActivity).toggleBottomNav(showToolbar)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes true when the fragment becomes visible and false when it is hidden.
        showToolbar(!hidden)
    }

    override fun getFragmentName(): String {
        return "ApprovalPending"
    }

    /**
     * Both message helpers use the application context from DoorAppController rather than
     * requireContext.
     */
    fun showGreenToast(msg: String) {
        AppHelper.getInstance2().showUniqueToast(msg, DoorAppController.getAppContext())
    }

    fun showRedToast(msg: String) {
        AppHelper.getInstance2().showUniqueAlert(msg, DoorAppController.getAppContext())
    }

}
