/*
 * Names the colours of the society screens. Many of them alias shared theme colours, so they
 * follow the theme, while fixed ARGB values cover borders, tags, badges and backgrounds. Two
 * objects group a few more colours under their own names.
 */
package com.app.nobrokerhood.features.mysociety.ui.theme

import androidx.compose.ui.graphics.Color
import theme.PrimaryColor
import theme.PrimaryText
import theme.SubtitleText
import theme.White

// Colours of the society screens (dashboard, activities, notice board, quick actions).

val PrimaryTextColor = PrimaryText
val SecondaryTextColor = SubtitleText
val ItemTitleColor = PrimaryText
val ItemSubtitleColor = SubtitleText
val SectionTitleColor = PrimaryText
val IconTintColor = SubtitleText
val CardBorderColor = Color(0xFFE3DFD7)
val SeeAllColor = PrimaryColor
val FooterActionColor = PrimaryColor
val progressRingColor = PrimaryColor
val TagBackgroundColor = Color(0xFFF0EEEB)
val TagTextColor = Color(0xFF5F5F5F)
val BadgeBackgroundColor = Color(0xFFE4F8F3)
val BadgeContentColor = PrimaryColor
val screenBackground = Color(0xFFF7F6F4)
/** Far end of the society banner's fade to black. */
val gradientEnd = Color(0x00000000)

object BaseColors {
    val cardBackground = White
}

object ColorTokens {
    /**
     * Fully qualified because inside this object the bare name would resolve to this property
     * itself.
     */
    val White = theme.White
    /**
     * Same value as TagBackgroundColor but a separate constant, so changing one leaves the other
     * as it is.
     */
    val LightGray = Color(0xFFF0EEEB)
    val TitleText = PrimaryText
    val OffBlue = Color(0xFFE1EBFC)
    val LinkText = Color(0xFF007BB5)
}
