package com.app.nobrokerhood.features.mysociety.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/** The society screens use the device's Roboto (sans-serif); the W-suffixed families hold one fixed weight. */
val robotoFontFamily: FontFamily = FontFamily.SansSerif
val robotoFontFamilyW500 = roboto(FontWeight.W500)
val robotoFontFamilyW600 = roboto(FontWeight.W600)
val robotoFontFamilyW700 = roboto(FontWeight.W700)

val Black = Color(0xFF000000)

private fun roboto(weight: FontWeight) = FontFamily(Font(DeviceFontFamilyName("sans-serif"), weight))
