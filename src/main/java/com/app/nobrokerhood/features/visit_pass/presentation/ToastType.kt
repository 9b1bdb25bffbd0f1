/*
 * Has only two values, so a `when` over ToastType needs just GREEN and RED branches.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

enum class ToastType{
    GREEN,
    RED
}
