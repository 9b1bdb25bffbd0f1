/*
 * Describes a card with its link, event name, wait time and media URL.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

/**
 * Fields are nullable but have no defaults, so each must be passed explicitly.
 */
data class DefaultCard(
       val id: String?,
       val cardType: String?,
       val type: String?,
       val link: String?,
       val bundleJson: Boolean?,
       val eventName: String?,
       val defaultWaitTime: Int?,
       val cardMediaUrl: String?
)
