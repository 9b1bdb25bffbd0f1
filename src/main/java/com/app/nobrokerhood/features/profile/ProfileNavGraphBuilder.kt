package com.app.nobrokerhood.features.profile

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner as v_2
import androidx.navigation.NavDeepLink as h_2
import c0.c_2
import androidx.navigation.NavGraphBuilder as k_2
import androidx.navigation.NavHostController as l_2
import androidx.navigation.compose.ComposeNavigator as e_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder as f_2

/**
 * Registers the main and detail destinations on the nav graph; the main one is added first, so
 * registration follows that order.
 */
internal class ProfileNavGraphBuilder(
    private val profile: ProfileDetailNew,
    private val owner: v_2,
    private val navController: l_2,
    private val composeView: ComposeView,
    private val flag: Boolean
) : Function1<k_2, Unit> {

    override fun invoke(navHost: k_2) = buildGraph(navHost)

    fun buildGraph(navHost: k_2) {
        val main = f_2(
            navHost.provider.getNavigator(e_2::class.java),
            NavRoute.MainScreen::class,
            emptyMap(),
            c_2.c(
                844136017,
                true,
                ProfileDetailContent(profile, owner, navController)
            ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        // The deep-link list is always empty, so no destination gets a deep link.
        for (deepLink in emptyList<h_2>()) {
            main.deepLink(deepLink)
        }
        // No enter, exit, pop or size transitions for this destination
        main.enterTransition = null
        main.exitTransition = null
        main.popEnterTransition = null
        main.popExitTransition = null
        main.sizeTransform = null
        navHost.destination(main)

        // Built like main, but its screen also receives the compose view and the flag.
        val detail = f_2(
            navHost.provider.getNavigator(e_2::class.java),
            NavRoute.DetailScreen::class,
            emptyMap(),
            c_2.c(
                -1459291526,
                true,
                ProfileDetailScreen(profile, composeView, owner, flag, navController)
            ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        for (deepLink in emptyList<h_2>()) {
            detail.deepLink(deepLink)
        }
        detail.enterTransition = null
        detail.exitTransition = null
        detail.popEnterTransition = null
        detail.popExitTransition = null
        detail.sizeTransform = null
        navHost.destination(detail)
    }
}
