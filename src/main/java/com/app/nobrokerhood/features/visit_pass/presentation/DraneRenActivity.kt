/*
 * Activity that hosts the visit-pass Compose screen and wires a view model to it.
 * GetComposeRootView collects four paged lists and many state flows from the view model and passes
 * them into DraneRenMainScreen. One-shot view-model events are routed through ObserveAsEvents to
 * small handler objects built around this activity or the permission launcher. Contact loading
 * runs through checkPermissionsAndLoad and loadContacts. It reports progress through the view
 * model's loading state, which the composable turns back into a progress dialog.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import com.app.nobrokerhood.features.profile.ObserveAsEvents
import com.app.nobrokerhood.models.Contact
import app.profile.ui.ProgressComposeDialog
import app.util.DoorUtilities
import app.draneren.components.QRCodeDetailView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.draneren.compose.DraneRenMainScreen
import theme.AppTheme
import theme.screenBackgroundColor
import kotlin.Pair
import kotlin.Triple

/**
 * getLayoutResourceId gives no layout resource, and all of the UI in this class is built by
 * GetComposeRootView.
 */
class DraneRenActivity : DraneRenActivityBase() {

    /**
     * Activity-scoped view model shared by the composable tree and loadContacts, so contacts set
     * from the IO coroutine reach the same instance the screen observes.
     */
    internal val viewModel: DraneRenViewModel by viewModels()

    /**
     * checkPermissionsAndLoad requires every entry here to be granted, so adding a permission to
     * this array also gates contact loading on it.
     */
    internal val permissions = arrayOf(Manifest.permission.READ_CONTACTS)

    // Re-checks the contacts permission when the user comes back from the launched screen
    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkPermissionsAndLoad()
    }

    override fun getActivityName(): String =
        "DraneRenActivity"

    override fun getLayoutResourceId(): Int? =
        null

    /**
     * Only delegates to super; nothing here starts contact loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun GetComposeRootView() {
        AppTheme {
            // Each flow is collected into its own lazy paging items object. These objects feed
            // draneRenData and the retry map below.
            val requestPendingItems = viewModel.requestPendingFlow.collectAsLazyPagingItems()
            val requestActedItems = viewModel.requestActedFlow.collectAsLazyPagingItems()
            val receivedPendingItems = viewModel.receivedPendingFlow.collectAsLazyPagingItems()
            val receivedActedItems = viewModel.receivedActedFlow.collectAsLazyPagingItems()
            val lifecycleOwner = LocalLifecycleOwner.current
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()
            val passDetail = viewModel.passDetailState.collectAsStateWithLifecycle().value
            val filters = viewModel.filters.collectAsStateWithLifecycle()
            val searchQuery by viewModel.searchQuery.collectAsState()
            val isSearchActive by viewModel.isSearchActive.collectAsState()
            val selectedTabIndex = viewModel.selectedTabIndex.collectAsStateWithLifecycle()
            val visitorType = viewModel.visitorType.collectAsStateWithLifecycle()
            val selectedRange = viewModel.selectedRange.collectAsStateWithLifecycle()
            val showBottomSheet = viewModel.showBottomSheet.collectAsStateWithLifecycle()
            val requesteeDetails = viewModel.requesteeDetails.value
            val selectedContact: Contact? = viewModel.selectedContact
            val permissionQueue = viewModel.permissionDialogQueue
            // The Triple holds show-dialog, a second flag that is only passed through to
            // DraneRenMainScreen, and an optional message; it starts hidden with no message.
            var loadingDialogState by remember {
                mutableStateOf(Triple<Boolean, Boolean, String?>(false, false, null))
            }
            val screenHeight = LocalConfiguration.current.screenHeightDp.dp
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            val screenWidthPx = with(LocalDensity.current) { screenWidth.toPx() }
            val screenHeightPx = with(LocalDensity.current) { screenHeight.toPx() }
            val headerHeight = viewModel.headerHeight.value
            val requestCount = viewModel.requestCount.collectAsStateWithLifecycle(null).value
            val receivedCount = viewModel.receivedCount.collectAsStateWithLifecycle(null).value
            val tabs = viewModel.tabs
            val contacts = viewModel.contacts.collectAsStateWithLifecycle()
            var dialogVisibility by remember { mutableStateOf(Pair(false, false)) }
            // remember without keys keeps the four paging objects from the first composition;
            // later recompositions reuse this same holder.
            val draneRenData = remember {
                DraneRenData(requestPendingItems, requestActedItems, receivedPendingItems, receivedActedItems)
            }
            // Retry actions per list, looked up by the list key
            val retryActions = remember {
                // The four refresh callbacks below each receive this same map, so its keys are the
                // only link between a refresh event and its list.
                mapOf(
                    "requestPending" to RetryActionOne(requestPendingItems),
                    "requestActed" to RetryActionTwo(requestActedItems),
                    "receivedPending" to RetryActionThree(receivedPendingItems),
                    "receivedActed" to RetryActionFour(receivedActedItems)
                )
            }
            // One launcher requests all permissions at once and hands the result to
            // PermissionsGrantedHandler. Both PermissionResultHandler and PermissionRequester
            // reuse this same launcher.
            val permissionsLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionsGrantedHandler(this@DraneRenActivity)
            )

            // Every loading event replaces the whole triple, so a later event fully overrides an
            // earlier one rather than merging with it.
            ObserveAsEvents(viewModel.loadingState, lifecycleOwner.lifecycle) { state ->
                loadingDialogState = state
            }
            // For example, a state of Triple(true, false, null) shows the dialog with "Please
            // wait", while Triple(false, false, null) removes it on the next composition.
            if (loadingDialogState.first) {
                ProgressComposeDialog(message = loadingDialogState.third ?: "Please wait")
            }
            ObserveAsEvents(
                viewModel.refreshRequestPending,
                lifecycleOwner.lifecycle,
                onEvent = RequestPendingCallback(retryActions)
            )
            ObserveAsEvents(
                viewModel.refreshRequestActed,
                lifecycleOwner.lifecycle,
                onEvent = RequestActedCallback(retryActions)
            )
            ObserveAsEvents(
                viewModel.refreshReceivedPending,
                lifecycleOwner.lifecycle,
                onEvent = ReceivedPendingCallback(retryActions)
            )
            ObserveAsEvents(
                viewModel.refreshReceivedActed,
                lifecycleOwner.lifecycle,
                onEvent = ReceivedActedCallback(retryActions)
            )
            ObserveAsEvents(
                viewModel.inviteGuestEvent,
                lifecycleOwner.lifecycle,
                onEvent = InviteGuestNavigator(this@DraneRenActivity)
            )
            ObserveAsEvents(
                viewModel.statusMessage,
                lifecycleOwner.lifecycle,
                onEvent = StatusMessageHandler(this@DraneRenActivity)
            )
            ObserveAsEvents(
                viewModel.permissionDeniedEvent,
                lifecycleOwner.lifecycle,
                onEvent = PermissionDeniedToast(this@DraneRenActivity)
            )
            ObserveAsEvents(
                viewModel.permissionRequestEvent,
                lifecycleOwner.lifecycle,
                onEvent = PermissionResultHandler(permissionsLauncher, this@DraneRenActivity)
            )
            // The last Pair received replaces the local dialog flags, which are then passed into
            // the main screen.
            ObserveAsEvents(viewModel.dialogVisibility, lifecycleOwner.lifecycle) { state ->
                dialogVisibility = state
            }
            ObserveAsEvents(
                viewModel.openMapEvent,
                lifecycleOwner.lifecycle,
                onEvent = MapLauncher(this@DraneRenActivity)
            )
            // Renders the dialogs from the view model's permission queue. The launcher is passed
            // in so that a request made from a dialog goes through the same result handler.
            PermissionDialogs(
                permissionQueue,
                DismissDialogRef(viewModel),
                PermissionRequester(this@DraneRenActivity, permissionsLauncher),
                ResetAndOpenAction(this@DraneRenActivity),
                PermissionRationaleChecker(this@DraneRenActivity)
            )
            // Box stacks its children in order, so QRCodeDetailView is drawn on top of the main
            // screen when it is shown.
            Box(modifier = Modifier.fillMaxSize()) {
                DraneRenMainScreen(
                    Modifier.background(screenBackgroundColor).fillMaxSize(),
                    draneRenData.requestPending,
                    draneRenData.requestActed,
                    draneRenData.receivedPending,
                    draneRenData.receivedActed,
                    contacts,
                    tabs,
                    uiState.value,
                    filters.value,
                    selectedContact,
                    selectedRange.value,
                    searchQuery,
                    isSearchActive,
                    visitorType.value,
                    showBottomSheet.value,
                    selectedTabIndex.value,
                    dialogVisibility,
                    requesteeDetails,
                    ActionDispatcher(this@DraneRenActivity),
                    requestCount,
                    receivedCount,
                    Triple(loadingDialogState.first, loadingDialogState.second, loadingDialogState.third ?: "Please wait"),
                    BackPressHandler(this@DraneRenActivity)
                )
                // Both a non-null pass detail and its show flag are needed; a detail that is
                // present but has show set to false draws nothing.
                if (passDetail != null && passDetail.show) {
                    // The user name is read again on each recomposition while the detail view is
                    // shown.
                    val userName: String = DoorUtilities.getInstance().getUserName(this@DraneRenActivity)
                    QRCodeDetailView(passDetail, userName, ActionDispatcherSecond(this@DraneRenActivity))
                }
            }
        }
    }

    private fun checkPermissionsAndLoad() {
        // all() over the array returns true only when each permission is granted; if any is
        // denied, nothing happens and no message is shown from here.
        if (permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            loadContacts()
        }
    }

    internal fun loadContacts() {
        // The contact read runs on the IO dispatcher, keeping it off the main thread; the view
        // model calls below are made from that background coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            // Setting the loading state before the read is what makes the progress dialog show
            // "Fetching Contacts..." while it runs.
            viewModel.updateLoadingState(true, false, "Fetching Contacts...")
            val contacts = Contact(this@DraneRenActivity).contactAll
            viewModel.updateLoadingState(false, false, null)
            // Contacts are handed over only after the loading state is cleared, so the dialog
            // closes before the list is updated.
            viewModel.setContacts(contacts)
        }
    }
}
