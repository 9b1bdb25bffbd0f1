/*
 * Holds one recharge record as a Parcelable: ids, utility details and amount are required, while
 * the transaction, token, status and error fields may be null.
 */
package com.app.nobrokerhood.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from these constructor properties.
 */
@Parcelize
data class RechargeDetails(
    val id: String,
    val type: String,
    val identifier: String,
    val utilityType: String,
    val utilityServiceProvider: String,
    val transaction: Transaction?,
    val amount: Float,
    val rechargeTokenNumber: String?,
    val showTokenNumber: Boolean?,
    val rechargeStatus:String?,
    val billId: String?,
    val orderId: String?,
    val displayName:String?,
    val lastUpdatedOn:String?,
    val errorDetails: ErrorDetailsMeterRechargeFailed?,
) : Parcelable
