/*
 * Registers two Compose navigation destinations on a NavGraphBuilder: the main profile content and
 * the detail screen. Each destination is keyed by a NavRoute class and takes its navigator from
 * the builder's provider. Each wraps a content object in a composable lambda. Both share the
 * profile, lifecycle owner and nav controller. Only the detail screen also receives the
 * ComposeView and the flag.
 */
package com.app.nobrokerhood.features.profile

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDeepLink
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder

internal class ProfileNavGraphBuilder(
    private val profile: ProfileDetailNew,
    private val owner: LifecycleOwner,
    private val navController: NavHostController,
    private val composeView: ComposeView,
    private val flag: Boolean
) : Function1<NavGraphBuilder, Unit> {

    /**
     * Function1<NavGraphBuilder, Unit> matches NavGraphBuilder.() -> Unit, so an instance can be
     * passed directly as a graph-building lambda.
     */
    override fun invoke(navHost: NavGraphBuilder) = buildGraph(navHost)

    fun buildGraph(navHost: NavGraphBuilder) {
        // The empty map means the route class declares no custom argument types.
        val main = ComposeNavigatorDestinationBuilder(
            navHost.provider.getNavigator(ComposeNavigator::class.java),
            NavRoute.MainScreen::class,
            emptyMap(),
            composableLambdaInstance(
                844136017,
                true,
                ProfileDetailContent(profile, owner, navController)
            ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        for (deepLink in emptyList<NavDeepLink>()) {
            main.deepLink(deepLink)
        }
        // No enter, exit, pop or size transitions for this destination
        main.enterTransition = null
        main.exitTransition = null
        main.popEnterTransition = null
        main.popExitTransition = null
        main.sizeTransform = null
        // The destination joins the graph only here; the builder alone has no effect.
        navHost.destination(main)

        val detail = ComposeNavigatorDestinationBuilder(
            navHost.provider.getNavigator(ComposeNavigator::class.java),
            NavRoute.DetailScreen::class,
            emptyMap(),
            composableLambdaInstance(
                -1459291526,
                true,
                ProfileDetailScreen(profile, composeView, owner, flag, navController)
            ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        for (deepLink in emptyList<NavDeepLink>()) {
            detail.deepLink(deepLink)
        }
        // As with the main screen, null transitions leave animation to whatever the enclosing
        // graph or NavHost defines.
        detail.enterTransition = null
        detail.exitTransition = null
        detail.popEnterTransition = null
        detail.popExitTransition = null
        detail.sizeTransform = null
        navHost.destination(detail)
    }
}
