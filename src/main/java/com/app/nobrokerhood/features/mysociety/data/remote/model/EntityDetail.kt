/*
 * Holds one entity's display, contact and media text plus nested tag, action, event, button and
 * metadata parts, all optional.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

/**
 * Nested objects default to empty instances while strings default to null, so EntityDetail() has
 * non-null sub-objects but no text.
 */
@Keep
data class EntityDetail(
    val subTitle: String? = null,
    val title: String? = null,
    val id: String? = null,

    val phone: String? = null,
    val name: String? = null,
    val userId: String? = null,
    val iconSvg: String? = null,
    val createdOn: String? = null,
    val profilePic: String? = null,
    val tag: Tag? = Tag(),
    val action: Action? = Action(),
    val event: Event? = Event(),
    val location: String? = null,
    val button: Button? = Button(),
    val iconMediaType: String? = null,
    val metadataMap: MetadataMap? = MetadataMap()
)
