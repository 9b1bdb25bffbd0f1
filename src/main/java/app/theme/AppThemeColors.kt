/*
 * Plain top-level Compose colours and two colour functions that screens import directly;
 * accentTextColor, approveButtonColor, approveBorderColor and colorPrimary hold the same value, so
 * a retint must change each of them.
 */
package app.theme

import androidx.compose.ui.graphics.Color

// Colours of the pre-approval nudge and the visit-pass success card.

val primaryTextColor = Color(0xFF363636)
val secondaryTextColor = Color(0xFF8B8984)
val accentTextColor = Color(0xFF0CB88F)
val companyTextColor = Color(0xFF484540)
val approveButtonColor = Color(0xFF0CB88F)
val approveBorderColor = Color(0xFF0CB88F)
val callIconBackgroundColor = Color(0xFFE4F8F3)
val callIconBorderColor = Color(0xFFA8E0D3)
val cardBackgroundColor = Color(0xFFFFFFFF)
val gradientEndColor = Color(0xFFFFFFFF)
val imageBorderColor = Color(0xFFE3DFD7)
val logoBackgroundColor = Color(0xFFF7F6F4)

fun colorPrimary(): Color = Color(0xFF0CB88F)
fun colorBackground(): Color = Color(0xFFFFFFFF)
