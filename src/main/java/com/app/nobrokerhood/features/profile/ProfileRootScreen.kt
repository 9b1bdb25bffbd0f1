package com.app.nobrokerhood.features.profile

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.rememberNavController
import app.profile.event.ProfileEvent
import ui.ProfileScreenContent

/**
 * The profile page as the root destination of the profile screen: the page [viewModel] holds, its loading events
 * handled as ProfileComposeContent handles them, taps handed to the view model; the profile switch opens the
 * profile list through [onMultiProfileClick].
 */
@Composable
fun ProfileRootScreen(
    viewModel: ProfileScreenViewModel,
    onMultiProfileClick: () -> Unit,
    lifecycleOwner: LifecycleOwner,
    modifier: Modifier = Modifier
) {
    val activity = LocalContext.current as? Activity
    ObserveAsEvents(flow = viewModel.loadingEventFlow, lifecycle = lifecycleOwner.lifecycle) { visible ->
        if (visible) viewModel.fetchMainState(false)
    }
    Box(modifier = modifier) {
        ProfileScreenContent(
            navController = rememberNavController(),
            isMultipleProfileEnabledAlready = false,
            isMultipleProfileEnabled = viewModel.actionEnabledState.value ?: false,
            apiResult = viewModel.mutableState.value,
            rightSideItemsResult = viewModel.rightSideItems.value,
            onBackClick = { activity?.finish() },
            onAction = { item ->
                if (item.cardSubType == "LOGOUT_PROFILE_SWITCH_SUBCARD") onMultiProfileClick()
                else viewModel.handleAction(ProfileEvent.OnItemClicked(item))
            }
        )
    }
}
