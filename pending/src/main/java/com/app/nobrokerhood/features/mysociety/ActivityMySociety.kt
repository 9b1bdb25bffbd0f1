package com.app.nobrokerhood.features.mysociety

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.approval.composables.CarouselHelper
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity
import com.app.nobrokerhood.adapters.StaffDirectoryActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment
import com.app.nobrokerhood.fragments.NearByAmenitiesScanDialogueFragment
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ActivityMySociety: Hilt_ActivityMySociety() {

    private val viewModel: MySocietyViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.act_my_society_refactor,
            container,
            false
        )
    }

    /**
     * Reloads from page 1 on every resume, so data changed in a launched screen shows up when the
     * user returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reloadPage(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in lifecycleScope, not the view lifecycle, so events keep being handled until
        // the fragment itself is destroyed, even after its view is gone.
        viewModel.navigationEvents.onEach { event ->
            when (event) {
                is MySocietyViewModel.NavigationEvent.OpenScreen -> {
                    navigateToScreen(event.type, event.deepLink, event.tab)
                }

                is MySocietyViewModel.NavigationEvent.SendEventToServer -> {
                    // Every insights event from this screen is tagged with screen_name SOC_PAGE so
                    // it can be told apart from the same action elsewhere.
                    val additionalPayload = HashMap<String, String>()
                    additionalPayload["screen_name"] = "SOC_PAGE"

                    AppHelper.getInstance2().postEventToInsights(
                        event.ec, "",
                        event.action, event.ea, "", additionalPayload
                    )
                }

                is MySocietyViewModel.NavigationEvent.SendEventToFirebase -> {
                    val payload: MutableMap<String?, String?> = HashMap<String?, String?>()
                    payload.put("entity_context_action", event.action)
                    payload.put("screen_name", "SOC_PAGE")
                    payload.put("city", AppHelper.getInstance2().city2)
                    payload.put("platform", "ANDROID")
                    // Sent as a fixed string, not read from the build, so it does not change when
                    // the app version changes.
                    payload.put("versionCode", "606")
                    payload.put(
                        "manufacturer",
                        Build.MANUFACTURER
                    )
                    payload.put(
                        "model",
                        Build.MODEL
                    )
                    payload.put("hasNotch", "false")

                    // Falls back to the current time if the package info lookup fails, so fInstall
                    // is never empty.
                    var tempfirstInstallTime = "" + System.currentTimeMillis()

                        try {
                            tempfirstInstallTime = "" + DoorAppController.getSharedInstance().packageManager.getPackageInfo(
                                DoorAppController.getSharedInstance().packageName,
                                0
                            ).firstInstallTime
                        } catch (e: java.lang.Exception) {
                           AppLogger.e(e)
                        }

                    payload.put("fInstall", tempfirstInstallTime)

                    AppHelper.getInstance2().logEventWithExtras(event.ec,event.ea, payload)

                }
            }
        }.launchIn(lifecycleScope)

        val composeView: ComposeView = view.findViewById(R.id.composeViewNew)
        composeView.setContent {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SocietyDashboard(viewModel)
            }
        }

        // A null pair, or a pair with a null intent, is ignored; a null request code means a plain
        // start with no result expected.
        viewModel.startActivityLiveData.observe(viewLifecycleOwner) { pair ->
            pair?.let {
                val intent = pair.first
                val requestCode = pair.second
                if (intent != null) {
                    if (requestCode != null) {
                        startActivityForResult(intent, requestCode)
                    } else {
                        startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * The type picks the routing family and deepLink is read by that family: a class name or
     * keyword for NATIVE, a notice id or "ALL" for NOTICE, a phone number for DIALER, a link for
     * HYBRID and for any unknown type.
     */
    private fun navigateToScreen(type: String, deepLink: String, tab: String) {
        when (type) {
            "NATIVE" -> {
                // This check does not return, so a "FINISH" link still runs the checks below; none
                // of them match "FINISH", so it falls through to the generic Class.forName
                // attempt, whose ClassNotFoundException is caught and logged.
                if (deepLink == "FINISH" && requireActivity() != null) {
                    CarouselHelper().launchFeature(
                        requireActivity(), "com.app.nobrokerhood.activities.HomeActivity", "", "", "", ""
                    )
                }
                // Case-sensitive match (ignoreCase = false), so "search" in lower case skips this
                // branch and reaches the generic class lookup.
                if (deepLink.equals("SEARCH", false)) {
                    val addNewHelpDialogFragment = AddNewHelpDialogFragment()
                    val bundleData = Bundle()
                    bundleData.putBoolean("openMyService", true)
                    addNewHelpDialogFragment.arguments = bundleData
                    addNewHelpDialogFragment.show(
                        parentFragmentManager, "AddNewHelpDialogFragment"
                    )
                    return
                }
                // Substring match: the deep link must hold a full class name, since it is passed
                // straight to Class.forName. The tab value travels as "feature_name".
                if (deepLink.contains("VisitorsActivity")) {
                    val newClass = Class.forName(deepLink)

                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("feature_name", tab)
                        }
                        startActivity(intent)

                    }
                    return
                }
                if (deepLink.contains("FacilitiesActivity")) {
                    val newClass = Class.forName(deepLink)
                    requireActivity()?.let {
                        val intent = Intent(
                            it, newClass
                        ).apply {
                            putExtra("feature_name", tab)
                        }
                        startActivity(intent)

                    }
                    return
                }
                // A tab of "ALL" opens the same help dialog as "SEARCH" instead of the activity;
                // any other tab is passed to the activity as "bundleItem".
                if (deepLink.contains("AddSolreMexActivity")) {
                    if (tab.equals("ALL")) {
                        val addNewHelpDialogFragment = AddNewHelpDialogFragment()
                        val bundleData = Bundle()
                        bundleData.putBoolean("openMyService", true)
                        addNewHelpDialogFragment.arguments = bundleData
                        addNewHelpDialogFragment.show(
                            parentFragmentManager, "AddNewHelpDialogFragment"
                        )
                        return
                    }
                    val newClass = Class.forName(deepLink)
                    requireActivity()?.let {
                        val intent = Intent(
                            it,
                            newClass
                        ).apply {
                            putExtra("bundleItem", tab)
                        }
                        startActivity(intent)
                    }
                    return
                }

                // The society and apartment ids are read at launch time from AppHelper rather than
                // taken from the deep link.
                if (deepLink.contains("MaintenanceActivity")) {
                    val newClass = Class.forName(deepLink)

                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("societyId",  AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()))
                            putExtra("apartmentId",  AppHelper.getInstance2().apartment.id)
                        }
                        startActivity(intent)
                    }
                    return
                }

                // Exact, case-sensitive matches; "forum" and "chats" both open HomeActivity on the
                // FORUM feature and differ only in the sub-tab passed.
                if (deepLink == "forum") {
                    requireActivity()?.let {

                        CarouselHelper().launchFeature(
                            it, "com.app.nobrokerhood.activities.HomeActivity", "", "",
                            "FORUM", "FORUM"
                        )
                    }
                    return
                }
                if (deepLink == "chats") {
                    requireActivity()?.let {

                        CarouselHelper().launchFeature(
                            it, "com.app.nobrokerhood.activities.HomeActivity", "", "",
                            "FORUM", "CHATS"
                        )
                    }
                    return
                }
                if (deepLink == "BEACON") {
                    CarouselHelper().showDialogByName(
                        "com.app.nobrokerhood.fragments.NearByAmenitiesScanDialogueFragment", parentFragmentManager
                    )
                    return
                }

                // Any other native deep link is treated as an activity class name
                try {
                    val newClass = Class.forName(deepLink)
                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("fragment_whats_new", "PROFILE_DETAIL")
                            putExtra("feature_name", "MY_BOOKINGS")
                        }
                        // Marks the page for refresh before leaving, so the view model can reload
                        // when the user comes back from the launched screen.
                        viewModel.markShouldRefresh()
                        startActivity(intent)
                    }

                } catch (ex: ClassNotFoundException) {
                   AppLogger.e(ex)
                }
            }

            "NOTICE" -> {
                // "ALL" is matched ignoring case and opens the full board; any other value is
                // treated as a single notice id.
                if (deepLink.equals("ALL", true)) {
                    requireActivity()?.let {
                        startActivity(
                            Intent(
                                it,
                                NoticeBoardActivity::class.java
                            )
                        )

                    }
                } else {
                    requireActivity()?.let {
                        startActivity(
                            Intent(
                                it, NoticeBoardDetailsActivity::class.java
                            ).putExtra("noticeId", deepLink)
                        )
                    }
                }
            }

            "CONTACT" -> {
                // Only "ALL" (any case) is handled; other CONTACT links do nothing.
                if (deepLink.equals("ALL", true)) {
                    requireActivity()?.let {

                        val intent = Intent(requireActivity(), StaffDirectoryActivity::class.java)
                        startActivity(
                            intent
                        )

                    }
                }
            }

            "DIALER" -> {
                // Caught because startActivity throws ActivityNotFoundException when no app can
                // handle ACTION_DIAL, for example on devices without a dialer.
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The number is not encoded, so characters such as '#' in deepLink are read as
                    // URI syntax rather than as dial digits.
                    intent.data = Uri.parse("tel:$deepLink")
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    AppLogger.e(e)
                }

            }

            "HYBRID" -> {
                requireActivity()?.let {
                    HybridDeeplinkActivity.openDeeplink(it, deepLink)
                }
            }

            else -> {
                // Unknown types are not rejected; the deep link is handed to the generic hybrid
                // screen as a fallback.
                HybridGenericActivity.openInActivity(requireActivity(), deepLink)
            }
        }
    }

    fun loadData() {
        viewModel.loadDataIfNeeded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        context?.let {
            // The scan sheet opens only if Bluetooth is actually on after the request returns; the
            // result code is not checked, so a refusal just shows nothing.
            if (requestCode == viewModel.BLUETOOTH_REQUEST_CODE) {
                val bluetoothManager = ContextCompat.getSystemService(
                    it, BluetoothManager::class.java
                )
                if (bluetoothManager != null) {
                    val bluetoothAdapter = bluetoothManager.adapter
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                        val nearByAmenitiesScanFragment = NearByAmenitiesScanDialogueFragment()
                        nearByAmenitiesScanFragment.show(
                            parentFragmentManager,
                            "bottomSheet"
                        )
                    }
                }
            }
        }
    }
}
