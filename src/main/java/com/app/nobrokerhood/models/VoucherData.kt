/*
 * Holds an account name and amount string, made Parcelable by the Parcelize plugin.
 */
package com.app.nobrokerhood.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherData(
    val accountName: String,
    val amount: String
) : Parcelable
