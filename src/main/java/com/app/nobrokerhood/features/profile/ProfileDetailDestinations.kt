package com.app.nobrokerhood.features.profile

import U.callComposable
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import profile.detail.components.DetailMiddleSection

// The two destinations of the profile page inside the home screen (ProfileNavGraphBuilder), as the compiled
// (AnimatedContentScope, NavBackStackEntry, Composer, Int) content the builder registers.

/** The profile page; the profile switch opens the profile list as the page's own card does. */
internal class ProfileDetailContent(
    private val profile: ProfileDetailNew,
    private val owner: LifecycleOwner,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) =
        callComposable(composer) {
            ProfileRootScreen(
                viewModel = profile.viewModel,
                onMultiProfileClick = {
                    profile.handleClickedItem(
                        ProfileClickedItem(redirectType = "NATIVE", cardSubType = "LOGOUT_PROFILE_SWITCH_SUBCARD")
                    )
                },
                lifecycleOwner = owner
            )
        }
}

/** One person's details (the route's personId); back returns to the page. */
internal class ProfileDetailScreen(
    private val profile: ProfileDetailNew,
    private val composeView: ComposeView,
    private val owner: LifecycleOwner,
    private val flag: Boolean,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) =
        callComposable(composer) {
            val personId = remember(entry) { entry.toRoute<NavRoute.DetailScreen>().personId }
            ProfileDetailBody(profile.viewModel, personId, onBack = { navController.navigateUp() })
        }
}

/**
 * A person's detail sections from the view model; the person is set before the detail flow is first collected,
 * so its first collection loads that person.
 */
@Composable
fun ProfileDetailBody(viewModel: ProfileScreenViewModel, personId: String, onBack: () -> Unit) {
    remember(personId) { viewModel.currentPersonId = personId.ifEmpty { viewModel.currentPersonId } }
    val state by viewModel.userDetailFlow.collectAsState()
    BackHandler(onBack = onBack)
    DetailMiddleSection(
        modifier = Modifier.fillMaxSize(),
        state = state,
        isEnabled = viewModel.actionEnabledState.value ?: false,
        onUiAction = viewModel::handleAction
    )
}
