/*
 * Holds the CTA button's look for its expanded and collapsed states; either may be null.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep

@Keep
data class CtaButtonConfig(
    val btnExpandedProperty: CtaProperty? = null,
    val btnCollapsedProperty: CtaProperty? = null,
)
