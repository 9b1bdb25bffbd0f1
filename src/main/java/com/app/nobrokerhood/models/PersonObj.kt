/*
 * Holds a person's nullable profile fields plus a status flag and two timestamps.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class PersonObj(
    var id: String?,
    var name: String?,
    var email: String?,
    var phone: String?,
    var photo: String?,
    var occupation: String?,
    var code: String?,
    @JvmField
    var status: Boolean,
    @JvmField
    var createdOn: Long,
    @JvmField
    var lastUpdatedOn: Long
)
