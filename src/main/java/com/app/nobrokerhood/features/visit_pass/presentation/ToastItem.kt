/*
 * Couples a toast message with the ToastType that styles it.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

data class ToastItem(
    val type:ToastType,
    val message:String
)
