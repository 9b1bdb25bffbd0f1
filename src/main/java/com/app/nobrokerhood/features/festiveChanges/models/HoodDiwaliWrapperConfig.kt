/*
 * Groups four optional sections, all defaulting to null; backgroundConfig and contentConfig share
 * the BackgroundConfig type.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep

@Keep
data class HoodDiwaliWrapperConfig(
    val backgroundConfig: BackgroundConfig? = null,
    val contentConfig: BackgroundConfig? = null,
    val ctaButtonConfig: CtaButtonConfig? = null,
    val floatingConfig: FloatingConfig? = null
)
