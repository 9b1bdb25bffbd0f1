/*
 * Pairs a forum flag with a refresh flag, both false by default.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class RefreshDefaultModel(val fromForum:Boolean=false,val shouldRefresh:Boolean=false)
