/*
 * Composable body of the profile screen. It reads the view model's current API result,
 * action-enabled flag and right-side items. It routes loading events to a listener and renders
 * ProfileScreenContent, whose back press finishes the activity with a result and whose item clicks
 * go to the view model.
 */
package com.app.nobrokerhood.features.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.ProfileScreenContent

class ProfileComposeContent(
    private val activity: ProfileComposeActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val navController: NavHostController
) {

    @Composable
    fun composeContent(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val apiResult = activity.viewModel.mutableState.value

        // A null action-enabled state counts as false, so the multiple-profile option stays off
        // until the view model sets it.
        val multipleProfileListener = activity.viewModel.actionEnabledState.value ?: false

        val rightSideItems = activity.viewModel.rightSideItems.value

        // Each loading event is handed to ProfileMultipleProfileListener, which refetches the main
        // state only for true.
        ObserveAsEvents(
            flow = activity.viewModel.loadingEventFlow,
            lifecycle = lifecycleOwner.lifecycle,
            onEvent = ProfileMultipleProfileListener(activity)
        )

        ProfileScreenContent(
            navController = navController,
            isMultipleProfileEnabledAlready = false,
            isMultipleProfileEnabled = multipleProfileListener,
            apiResult = apiResult,
            rightSideItemsResult = rightSideItems,
            onBackClick = ProfileBackNavigationAction(activity),
            onAction = ProfileItemClickListener(activity)
        )
    }
}
