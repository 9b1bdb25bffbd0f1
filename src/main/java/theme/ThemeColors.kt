/*
 * Defines the Compose colours of these screens as top-level values. Many names are aliases of a
 * few base colours, so changing a base value recolours every alias that points at it. Each value
 * is ARGB, with the first byte the alpha, so 0xFF means fully opaque.
 */
package theme

import androidx.compose.ui.graphics.Color

// Colours of the visit-pass, profile and approval screens. Green is the app's accent, warm greys its text and lines.

val White = Color(0xFFFFFFFF)
/**
 * Changing this value also changes every alias set to it, among them the accent, button, loader,
 * cursor and share button border colours.
 */
val PrimaryColor = Color(0xFF0CB88F)
val AccentColor = PrimaryColor
val ButtonColor = PrimaryColor
val ButtonTextColor = White
val LoaderColor = PrimaryColor
val CursorColor = PrimaryColor
val GreenButtonText = PrimaryColor
val GreenDashedBorder = PrimaryColor

/**
 * Base text colour; the title, passcode and grey button title names all follow it.
 */
val PrimaryText = Color(0xFF363636)
val TitleText = PrimaryText
val TitleTextColor = PrimaryText
val TextColor = PrimaryText
val PasscodeText = PrimaryText
val GrayButtonTitle = PrimaryText
val SubtitleText = Color(0xFF8B8984)
val SecondaryText = SubtitleText
val BodyTextColor = SubtitleText
val LabelTextColor = SubtitleText
val PasscodeLabel = SubtitleText
val GrayButtonSubtitle = SubtitleText
val ArrowTint = SubtitleText
val TertiaryText = Color(0xFFB3B3B3)
val CraftedText = TertiaryText
val headlineColor2 = Color(0xFF484540)

val CardBackground = White
val SurfaceColor = White
val ContainerColor = Color(0xFFF5F5F5)
val FieldBackground = Color(0xFFF7F6F4)
val ScreenBackground = Color(0xFFF7F6F4)
val screenBackgroundColor = ScreenBackground
val DarkOverlay = Color(0xFF000000)
/**
 * Alpha byte 0x1A is 26 of 255, so this black is about 10% opaque, a faint shadow.
 */
val CardShadow = Color(0x1A000000)

val CardBorder = Color(0xFFE3DFD7)
val BorderColor = CardBorder
val GrayBorder = CardBorder
val DividerColor = Color(0xFFF0EEEB)
val ShimmerBorder = Color(0xFFE9E7E2)

val ShareButtonBackground = Color(0xFFE4F8F3)
val ShareButtonBorder = PrimaryColor
val OwnerTagBackground = Color(0xFFE1EBFC)
val OwnerTagContent = Color(0xFF214FA0)
val TenantTagBackground = Color(0xFFFFF6E6)
val TenantTagContent = Color(0xFFA65D36)

/** Top-to-bottom fill of the "app not available" card: pale green fading to white. */
val cardGradientColors = listOf(Color(0xFFDDF1ED), White)
