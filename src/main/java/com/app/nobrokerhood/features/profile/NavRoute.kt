package com.app.nobrokerhood.features.profile

import kotlinx.serialization.Serializable

/** The destinations of the profile page inside the home screen (type-safe routes): the page, and one person's details. */
@Serializable
sealed interface NavRoute {
    @Serializable
    data object MainScreen : NavRoute

    @Serializable
    data class DetailScreen(val personId: String = "") : NavRoute
}
