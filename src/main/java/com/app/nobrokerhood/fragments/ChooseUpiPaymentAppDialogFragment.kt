package com.app.nobrokerhood.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.UpiAppsAdapter
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.UpiConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class ChooseUpiPaymentAppDialogFragment : BottomSheetDialogFragment() {
    /**
     * Called with the chosen app's package name just before the sheet dismisses. If it is null, a
     * tap only closes the sheet.
     */
    var upiAppSelectedListener: ((packageName: String) -> Unit)? = null

    private var upiConfig: UpiConfig? = null
    private val upiAppsAdapter = UpiAppsAdapter()
    private lateinit var upiAppsRecyclerView: RecyclerView

    companion object {
        /**
         * The config goes into the arguments bundle so it is still there when the fragment is
         * recreated. A null config is allowed and means no app is excluded.
         */
        fun newInstance(upiConfig: UpiConfig?): ChooseUpiPaymentAppDialogFragment {
            val args = Bundle().apply {
                putParcelable("extra_upi_config", upiConfig)
            }

            return ChooseUpiPaymentAppDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.choose_payment_app_bottomsheet, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            upiConfig = it.getParcelable("extra_upi_config")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUpiAppsRecyclerView(view)
        // The adapter must be attached before this call fills its items.
        displayAvailableUpiApps()

        view.findViewById<View>(R.id.close)!!.setOnClickListener {
            dismiss()
        }
    }

    private fun setupUpiAppsRecyclerView(view: View) {
        upiAppsRecyclerView = view.findViewById(R.id.upi_apps)!!

        upiAppsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        upiAppsRecyclerView.adapter = upiAppsAdapter

        upiAppsAdapter.setOnAppClickListener {
            val packageName = it.activityInfo.applicationInfo.packageName
            upiAppSelectedListener?.invoke(packageName)
            dismiss()
        }
    }

    private fun displayAvailableUpiApps() {
        val filteredAppsPackageNames = upiConfig?.filteredApps
        val upiIntent = Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"))

        context?.let {
            val resInfoList = it.getPackageManager()
                .queryIntentActivities(upiIntent, 0);
            val pm = it.packageManager
            // Drop excluded apps and sort the rest by their visible label
            val filteredList = resInfoList
                .filter { info ->
                    val packageName =
                        info.activityInfo.applicationInfo.packageName
                    // A null exclusion list keeps every resolved app. Otherwise an app is dropped
                    // only when its exact package name appears in filteredApps.
                    filteredAppsPackageNames == null || !filteredAppsPackageNames.contains(
                        packageName
                    )
                }
                .sortedBy { info ->
                    info.loadLabel(pm).toString().lowercase(Locale.getDefault())
                }

            // Items are replaced rather than appended, so running this again never duplicates
            // rows. If the fragment has no context, the list is left as it was.
            upiAppsAdapter.items.clear()
            upiAppsAdapter.items.addAll(filteredList)

            upiAppsAdapter.notifyDataSetChanged()
        }
    }
}
