/*
 * Holds one carousel profile entry as a plain data class with no logic of its own; callers build
 * it, read its properties, and may reassign the var fields after construction, while the val
 * fields are fixed once it is built.
 */
package com.app.nobrokerhood.models

import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentIcon
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentType
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.google.gson.JsonArray

/**
 * Only the first five parameters lack defaults, and of those only name is non-null. Header starts
 * as an empty string rather than null, and nonEmptyStateStaticIcon is the only non-nullable flag,
 * defaulting to false. Generated equals and copy cover every property, including intentArray.
 */
data class CarouselProfile(
    var name: String,
    var description: String?,
    var imageUrl: String?,
    var iconShape: String?,
    var type: String?,
    var isInside: Boolean? = null,
    var hide: Boolean? = null,
    var btnText: String? = null,
    var header: String? = "",
    var featureName: String? = null,
    var additionalData: CarouselItemModel? = null,
    var buttonUrl: String? = null,
    var footerText: String? = null,
    var nonEmptyStateStaticIcon: Boolean = false,
    var moreCountData: TitleData? = null,
    val iconLabel: TitleData? = null,
    val leftIcon: TitleData? = null,
    val contentAction: ContentIcon? = null,
    val contentFooter: TitleData? = null,
    val contentDescription: TitleData? = null,
    val gaForCountButton: String? = null,
    val gaForCard: String? = null,
    val gaForProfileContentIcon: String? = null,
    val redirectionAction: String? = null,
    val defaultRedirection: String? = null,
    val intentArray: JsonArray? = null,
    val rightHeader: TitleData? = null,
    val contentType: ContentType? = null,
    val contentIcon: ContentIcon? = null,
    val indicatorColor: String? = null
)
