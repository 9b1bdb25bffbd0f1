package com.app.nobrokerhood.fragments

import adapters.InsideGuardsListAdapter
import analytics.CallEventType
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.models.Guard
import com.taltefen.utils.CometUtils
import com.facebook.shimmer.ShimmerFrameLayout
import app.documents.Event2
import guards.viewstate.GuardsDirectoryViewModel
import guards.viewstate.InsideGuardsDirectoryViewState
import util.AppHelper

class InsideGuardsDirectoryFragment : Fragment() {
    private val viewModel: GuardsDirectoryViewModel by viewModels()
    private lateinit var shimmerView: ShimmerFrameLayout
    private lateinit var errorView: View
    private lateinit var emptyView: View
    private lateinit var contentView: View
    private var insideGuardsListAdapter: InsideGuardsListAdapter? = null
    private var guard: Guard? = null

    /**
     * Fetches the society ID and sends a request
     * to the view model to load the inside guards list.
     */
    private fun getGuardsList() {
        val societyId: String = AppHelper.getInstance2().getSocietyId(activity)
        viewModel.loadInsideGuards(societyId)
    }

    /**
     * Checks if the [android.Manifest.permission.RECORD_AUDIO] permission is granted.
     * @return true if the permission is not granted, false otherwise
     */
    private val isPermissionRequired: Boolean
        get() {
            // Throws if the fragment is detached, as context is then null.
            val checkPermission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO)
            return (checkPermission != PackageManager.PERMISSION_GRANTED)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guards_directory, container, false)
    }

    /**
     * Makes a P2P call to the given [guard].
     *
     * Logs an event, and then, if the guard has an id, checks if the caller is already on
     * another call and if so, shows a unique alert and logs the reason.
     * Otherwise, it checks if the microphone permission is granted.
     * If it is not granted, it requests the permission and saves the guard to be used later.
     * If it is granted, it triggers the call using the CometUtils helper.
     */
    private fun makeP2PCall(guard: Guard) {
        AppHelper.getInstance2().logEventWithExtras("GuardDirectory", "InGateCall", HashMap<String, Any>())
        // Null fields become empty strings so the call helper never receives null for the photo,
        // token or area name.
        val guardname = if (guard.person.photo == null) "" else guard.person.photo!!
        val sendertoken = if (guard.person.id == null) "" else guard.person.id
        // A guard without a person id is ignored silently: no call, no alert, only the event
        // logged above.
        if (!TextUtils.isEmpty(guard.person.id)) {
            val senderId: String? = AppHelper.getInstance2().getPersonId(activity)
            val params = AppHelper.getInstance2().getCallSessionParams()
            // The busy check runs before the permission check, so a caller already on a call is
            // never asked for the microphone.
            if (CometUtils.isInCall(activity!!)) {
                AppHelper.getInstance2().showUniqueAlert(activity!!.getString(R.string.alreadyinawscall), activity)
                params!!["reason"] = "caller is already on another call"
                AppHelper.getInstance2().logEventWithParams(CallEventType.adapter.callerBusy(), params)
            } else {
                val vendorname = if (guard.person.name == null) "" else guard.person.name!!

                if (isPermissionRequired) {
                    // The guard is kept so the call can resume in onRequestPermissionsResult; only
                    // the latest tapped guard survives, and it is cleared after a successful
                    // retry.
                    this.guard = guard
                    // 1254: request code for the microphone permission
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        1254
                    )
                } else {
                    CometUtils.getInstance().callFromBeldeTro(
                        vendorname,
                        senderId!!,
                        sendertoken!!,
                        guard.person.areaName ?: "",
                        guardname,
                        "GUARD"
                    )
                }
            }
        }
    }

    /**
     * Renders the view according to the given [InsideGuardsDirectoryViewState].
     */
    private fun render(state: InsideGuardsDirectoryViewState) {
        if (state.shimmerLoading) {
            shimmerView.visibility = View.VISIBLE
            shimmerView.startShimmer()
        } else if (!state.shimmerLoading) {
            shimmerView.visibility = View.GONE
            shimmerView.stopShimmer()
        }
        if (state.showEmptyView) {
            emptyView.visibility = View.VISIBLE
        } else if (!state.showEmptyView) {
            emptyView.visibility = View.GONE
        }
        if (state.showContentView) {
            contentView.visibility = View.VISIBLE
        } else if (!state.showContentView) {
            contentView.visibility = View.GONE
        }
        if (state.showErrorView) {
            errorView.visibility = View.VISIBLE
        } else if (!state.showErrorView) {
            errorView.visibility = View.GONE
        }
        // A null list leaves the adapter showing its previous guards, so loading or error states
        // do not clear rows already shown.
        state.guardsList?.let { guards ->
            insideGuardsListAdapter?.submitGuards(guards)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant is re-checked through isPermissionRequired rather than grantResults, so an
        // empty result array from a cancelled request falls through to the denied branch instead
        // of throwing.
        if (requestCode == 1254 && !isPermissionRequired) {
            // Permission granted
            guard?.let {
                // Re-entering makeP2PCall repeats the busy check and the permission check, so a
                // call is never placed without the microphone permission even if it was revoked in
                // between.
                makeP2PCall(it)
                // reset
                guard = null
            }
        } else if (requestCode == 1254) {
            // False after a denial means the system will not prompt again, so the user is sent to
            // a dialog explaining the permission instead of a plain alert.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                val newFragment = PermissionDialogFragment()
                val arg = Bundle()
                arg.putString("bundle_key", "denied")
                arg.putString("bundleTitleKey", "permission_voice")
                newFragment.arguments = arg
                newFragment.show(childFragmentManager, PermissionDialogFragment::class.java.name)
            } else {
                // Shows unique alert
                AppHelper.getInstance2()
                    .showUniqueAlert("Microphone permission required to make call.", context)
            }
        }
    }

    /**
     * Sets up the inside guards list RecyclerView and its adapter.
     */
    private fun setupGuardsRecyclerView() {
        // The adapter needs a BaseMediaActivity; hosted elsewhere no adapter is made, clicks do
        // nothing and render skips the list update.
        if (activity != null && requireActivity() is BaseMediaActivity) {
            insideGuardsListAdapter = InsideGuardsListAdapter(requireActivity() as BaseMediaActivity)
            view?.let { view ->
                val guardRvList = view.findViewById<RecyclerView>(R.id.guardRvList)!!
                guardRvList.setLayoutManager(LinearLayoutManager(view.context))
                guardRvList.setAdapter(insideGuardsListAdapter)
            }
            insideGuardsListAdapter?.setOnGuardClickListener { guard ->
                guard?.let {
                    val params = AppHelper.getInstance2().getCallSessionParams()
                    params["ReceiverUid"] = it.person.id
                    params["ReceiverType"] = "guard"
                    AppHelper.getInstance2().logEventWithParams(CallEventType.adapter.callInitiated(), params)

                    makeP2PCall(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView must be set up before the observer starts, otherwise the first rendered
        // state would find no adapter and drop its list.
        setupGuardsRecyclerView()
        // The lateinit views are bound here before observing, because render writes to all of them
        // and would throw if reached first.
        setupViews()
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so a
        // recreated view replaces the old observer instead of adding another one.
        viewModel.insideState.observe(viewLifecycleOwner) { state: InsideGuardsDirectoryViewState? ->
            state?.let {
                render(it)
            }
        }

        // Display an error message
        viewModel.errorMessage.observe(viewLifecycleOwner) { it: Event2<String> ->
            val message = it.content as String?
            if (message != null) {
                AppHelper.getInstance2().showUniqueAlert(message, activity)
            }
        }
        // Loading starts only after the observers are attached; an immediate state is still
        // delivered since LiveData replays the latest value.
        getGuardsList()
    }

    /**
     * Sets up the views of the fragment and the error view retry button.
     */
    private fun setupViews() {
        view?.let { view ->
            shimmerView = view.findViewById<ShimmerFrameLayout>(R.id.shimmerView)!!
            errorView = view.findViewById<View>(R.id.errorLyt)!!
            emptyView = view.findViewById<View>(R.id.emptyLyt)!!
            contentView = view.findViewById<View>(R.id.guardRvList)!!
            val rtryBtn = view.findViewById<TextView>(R.id.rtryBtn)!!
            // Retry re-reads the society id and reloads the whole list.
            rtryBtn.setOnClickListener { v: View? -> getGuardsList() }
        }
    }
}
