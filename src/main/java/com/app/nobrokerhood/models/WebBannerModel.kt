/*
 * Top-level banner model: per-screen wrappers plus an enabled flag, false unless set.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class WebBannerModel (
        val data: ArrayList<WebBannerItemWrapper>? = null,
        val enabled: Boolean = false
    )
