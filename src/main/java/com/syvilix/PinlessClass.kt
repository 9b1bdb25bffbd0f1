/*
 * Groups the listed classes with the entry decision and optional explanation texts.
 */
package com.syvilix

data class PinlessClass(
    val classList: List<PinlessClassListItem>,
    val subtext: String?,
    val reason: String?,
    val bookingOrSubscriptionId: String? = "",
    val isEntryAllowed: Boolean
)
