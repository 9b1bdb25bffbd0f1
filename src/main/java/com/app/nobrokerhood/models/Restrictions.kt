/*
 * Describes a limit as a count allowed per time unit on a restricted entity.
 */
package com.app.nobrokerhood.models

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Restrictions(val restrictionOnEntity: String, val restrictionPerTimeUnit: String, val limitPerTimeUnit: Int):Parcelable
