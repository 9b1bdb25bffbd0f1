/*
 * Mutable received-item record in which every field has a default, so Item() builds an empty one.
 */
package com.app.nobrokerhood.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Item(
    var id: String? = null,
    var receivedFrom: String? = null,
    var receivedBy: String? = null,
    var receivedOn: Long = 0,
    var imageUrl: String? = null,
    var status: String? = null,
    var receivedByPhone: String? = null,
    var isReceivedUsingOtp: Boolean = false
) : Parcelable
