package com.app.nobrokerhood.features.profile

import kotlinx.serialization.Serializable

/** The profile screen's navigation destinations (type-safe routes): the profile page, and one person's details. */
@Serializable
sealed interface ProfileRoute {
    @Serializable
    data object ProfileRootRoute : ProfileRoute

    @Serializable
    data class ProfileDetailRoute(val personId: String = "") : ProfileRoute
}
