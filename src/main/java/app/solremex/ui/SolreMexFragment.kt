/*
 * Shows a list of daily helps from MyDailyHelpViewModel and lets the user add, remove, call or
 * change the notification level of each entry. onViewCreated first builds the progress dialog and
 * the adapter, then collects four view-model flows while the view is at least STARTED: list
 * refresh signals, loading state, message events and the list result. Adapter callbacks go back
 * into the view model, or into callPhone, which either dials at once or shows a permission dialog.
 * The binding exists only between onCreateView and onDestroyView.
 */
package app.solremex.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import result.ApiResult
import app.databinding.LoadingLayoutBinding
import listeners.PermissionTask
import prefs.PrefsManager
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.add_daily_help_fragment.MyDailyHelpViewModel
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment
import com.app.nobrokerhood.fragments.PermissionDialogFragment
import com.app.nobrokerhood.fragments.ProgressDialogFragment
import com.app.nobrokerhood.models.DailyHelps
import kotlinx.coroutines.launch

class SolreMexFragment : HiltFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the fragment's removal.
     */
    private val viewModel: MyDailyHelpViewModel by viewModels()

    private val tag = "MySolreMexFragment"
    /**
     * Created once in initViews and reused, then shown and dismissed by the loadingState
     * collector.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Kept so onActivityResult can dismiss the dialog that started the add flow.
     */
    private var addHelpDialog: AddNewHelpDialogFragment? = null
    private var helpAdded = false
    /**
     * Nullable because onDestroyView clears it; read it through getBinding.
     */
    private var binding: LoadingLayoutBinding? = null
    /**
     * Assigned only in initRecyclerView, and only when the host activity is a VisitorsActivity.
     */
    lateinit var listAdapter: DailyHelpsAdapter
    private var pendingPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadingLayoutBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must run before observeFlows so the adapter and the progress dialog exist
        // before any collected value is handled.
        initViews()
        observeFlows()

        initClickListeners()
    }

    private fun observeFlows() {
        // viewLifecycleOwner's scope cancels the collectors when the view is destroyed, and
        // repeatOnLifecycle stops them below STARTED and restarts them each time the view returns
        // to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own launch because collect suspends until its flow ends,
                // so sequential collects would block the later ones.
                launch {
                    viewModel.notifyList.collect { refresh ->
                        if (refresh)
                            listAdapter.notifyDataSetChanged()
                    }
                }

                launch {
                    viewModel.loadingState.collect { isLoading ->
                        if (isLoading) {
                            // Shows the dialog only when it is not already added, since adding the
                            // same fragment twice throws IllegalStateException.
                            if (progressDialog != null && progressDialog?.isVisible==false && progressDialog?.isAdded==false)
                                progressDialog?.show(parentFragmentManager, tag)
                        }
                        else {
                            if (progressDialog != null && progressDialog?.isAdded==true)
                                // dismissAllowingStateLoss still works after the state has been
                                // saved, where dismiss would throw.
                                progressDialog?.dismissAllowingStateLoss()
                        }
                    }
                }

                launch {
                    viewModel.messageEvent.collect { data ->
                        if (data.shouldShow) {
                            // The text is the string resource from messageRes, converted to Int,
                            // followed by data.message. If messageRes is null or there is no
                            // context, the prefix is empty. For example, a resource "Saved" plus
                            // the message " 2 helps" gives "Saved 2 helps".
                            var message = with(data.messageRes){
                                this?.let {
                                    context?.getString(it.toInt())
                                }
                            } ?: ""
                            message += data.message
                            if (data.isToast) {
                                context?.let {
                                    AppHelper.getInstance2().showUniqueToast(message,it)
                                }
                            }
                            else {
                                context?.let {
                                    AppHelper.getInstance2().showUniqueAlert(message,it)
                                }
                            }
                        }
                    }
                }

                launch {
                    viewModel.dailyHelpsState.collect { result ->
                        when(result) {
                            is ApiResult.Loading -> {
                                // While loading, the list and the error are both hidden and only
                                // the spinner shows.
                                getBinding().errorLayout.visibility = View.GONE
                                getBinding().recyclerView.visibility = View.GONE
                                getBinding().progressBar.visibility = View.VISIBLE
                            }
                            is ApiResult.Error -> {
                                getBinding().errorLayout.visibility = View.VISIBLE
                                getBinding().recyclerView.visibility = View.GONE
                                getBinding().progressBar.visibility = View.GONE
                            }
                            is ApiResult.Success -> {
                                getBinding().progressBar.visibility = View.GONE
                                getBinding().errorLayout.visibility = View.GONE
                                getBinding().recyclerView.visibility = View.VISIBLE

                                // Null result data is treated as an empty list, which shows the
                                // error layout instead of the list.
                                val companies = result.data?.data ?: emptyList()
                                val dataList = companies.toMutableList()
                                if (companies.isEmpty()) {
                                    getBinding().errorLayout.visibility = View.VISIBLE
                                    getBinding().recyclerView.visibility = View.GONE
                                }
                                else {
                                    // Appends one extra DailyHelps with view type 2 after the real
                                    // entries, so the adapter gets n+1 items. For example, 3 helps
                                    // become 4 rows.
                                    val help = DailyHelps()
                                    help.setViewType(2)
                                    dataList.add(help)
                                    // The adapter's list is replaced as a whole, then fully
                                    // redrawn.
                                    listAdapter.helps = dataList
                                    listAdapter.notifyDataSetChanged()
                                }
                            }
                            is ApiResult.Progress -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Results of the reload arrive through the dailyHelpsState collector, not as a return value.
     */
    fun refreshDailyHelps() {
        viewModel.fetchDailyHelps()
    }

    private fun showAddHelpDialog() {
        // A new dialog is created on each call, and the field keeps only the latest one.
        addHelpDialog = AddNewHelpDialogFragment()
        addHelpDialog?.show(childFragmentManager, "AddNewHelpDialogFragment")
    }

    private fun initClickListeners() {
        getBinding().contentLayout.setOnClickListener { showAddHelpDialog() }
    }

    private fun initRecyclerView() {
        // With any other host activity, no adapter is created and the RecyclerView is left without
        // one.
        activity?.let {
            if (it is VisitorsActivity) {
                listAdapter = DailyHelpsAdapter(
                    emptyList(),
                    it,
                    false,
                    object : DailyHelpsAdapter.SolreMexListener{
                        override fun updateNotificationLevel(helps: DailyHelps?, state: Boolean) {
                            // The society id is looked up on each callback and must be non-null
                            // for the view-model call.
                            val societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance())
                            helps?.let {
                                viewModel.updateNotificationLevel(it,state,societyId!!)
                            }
                        }

                        override fun callHelp(phone: String?) {
                            // A null phone number is ignored.
                            phone?.let {
                                callPhone(it)
                            }
                        }

                        override fun removeHelp(helps: DailyHelps?) {
                            val societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance())
                            helps?.let {
                                viewModel.removeSolreMex(it,societyId!!)
                            }
                        }

                        override fun openVisitorForm() {
                            showAddHelpDialog()
                        }
                    }
                )
                // Runs only after listAdapter is assigned, because setUpRecyclerView reads it.
                setUpRecyclerView()
            }
        }
    }

    private fun setUpRecyclerView() {
        getBinding().recyclerView.let {
            it.layoutManager = LinearLayoutManager(activity)
            val itemAnimator = DefaultItemAnimator()
            it.itemAnimator = itemAnimator
            it.adapter = listAdapter
        }
    }

    private fun initViews() {
        progressDialog = ProgressDialogFragment().apply {
            // Not cancelable, so back presses and outside taps cannot close it. Only a false
            // loading state dismisses it.
            isCancelable = false
        }
        initRecyclerView()
    }

    private fun getBinding(): LoadingLayoutBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree reference, because the fragment can outlive its view.
        binding = null
    }

    fun hasCallPermission(): Boolean {
        // The null check runs first so requireContext cannot throw.
        return context != null &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    fun callPhone(phone: String) {
        pendingPhone = phone
        // If the permission is already granted, the call is placed immediately and the dialog path
        // is skipped.
        if (hasCallPermission()) {
            activity?.let { AppHelper.callNumber(phone, it) }
            return
        }
        context?.let {
            val prefs = PrefsManager.getInstance()
            // The stored flag picks the dialog mode. true shows the "denied" variant with no task,
            // and false shows the "permission" variant whose task dials the number.
            val permissionDenied = prefs.getBoolean(it, "permission_call", false)!!
            val bundle = Bundle().apply {
                putString("bundle_key", if (permissionDenied) "denied" else "permission")
                putString("bundleTitleKey", "permission_call")
            }
            val dialog = PermissionDialogFragment().apply {
                arguments = bundle
            }
            // The dial task is attached only in the not-denied case, so the denied dialog never
            // dials.
            if (!permissionDenied) {
                dialog.setPermissionHelper(object : PermissionTask {
                    override fun runTask() {
                        AppHelper.callNumber(phone, it)
                    }
                })
            }
            dialog.show(parentFragmentManager, PermissionDialogFragment::class.java.name)
        }
    }

    override fun getFragmentName(): String {
        return "AddSolreMexFragment"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code is handled, and requestCode is not checked.
        if (resultCode == 1276) {
            try {
                // If no add dialog reference exists, the result is ignored even when the extra is
                // present.
                addHelpDialog?.let {
                    it.dismiss()
                    // The list is reloaded only when the extra is present and true. A false extra
                    // leaves the list unchanged and resets helpAdded.
                    if (data != null && data.hasExtra("dail_help_added")) {
                        helpAdded = data.getBooleanExtra("dail_help_added", false)
                        if (helpAdded) {
                            viewModel.fetchDailyHelps()
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }
}
