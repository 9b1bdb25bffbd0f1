/*
 * Parcelable flags and count for whether extra users are allowed and whether they must be family.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AdditionUser(
    val isAdditionalUserAllowed: Boolean,
    val onlyFamilyMemberAllowed: Boolean,
    val totalAdditionalUsersCount: Int,
) : Parcelable
