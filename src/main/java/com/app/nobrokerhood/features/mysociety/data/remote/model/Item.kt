/*
 * Describes one entry that can nest child Items through items, forming a tree, with its own entity
 * and person details.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

/**
 * Unlike EntityDetail, text defaults to empty strings and numbers to zero; only footerText is
 * non-nullable.
 */
@Keep
data class Item(
    val action: Action? = Action(),
    val badge: Badge? = Badge(),
    val count: Int? = 0,
    val entityDetails: EntityDetail? = EntityDetail(),
    val featureName: String? = "",
    val icon: String? = "",
    val id: String? = "",
    val title: String? = "",
    val subTitle: String? = "",
    val items: List<Item>? = listOf(),
    val order: Int? = 0,
    val type: String? = "",
    val personDetails: PersonDetails?=PersonDetails(),
    val footerText: List<EntityDetail> = listOf(),
)
