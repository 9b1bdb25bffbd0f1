/*
 * Pairs a nullable enabled flag with a nested configuration; both default to null.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep

@Keep
data class HoodDiwaliWrapper(
    val enabled: Boolean? = null,
    val hoodDiwaliWrapper: HoodDiwaliWrapperConfig? = null
)
