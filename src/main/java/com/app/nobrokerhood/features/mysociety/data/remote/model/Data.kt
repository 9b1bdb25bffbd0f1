/*
 * Groups the payload's sections, society and user info, pagination and etag, each defaulting to an
 * empty or default-constructed value.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Data(
    val sections: List<Section>? = emptyList(),
    val societyInfo: SocietyInfo? = SocietyInfo(),
    val userInfo: UserInfo? = UserInfo(),
    val pagination: Pagination? = Pagination(),
    val etag: String? = ""
)
