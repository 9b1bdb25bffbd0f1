/*
 * Each named colour resolves either to one of the private base tones or, for a few names, to a
 * literal of its own. Many names are synonyms for the same tone, so retinting a base tone changes
 * every name built on it, while the literals stay as they are.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's named colours for Compose screens. Screens read most of them as calls
 * (ColorPalette.titleText()), a few as values (ColorPalette.titleText); both forms give the same colour.
 * Greens are the app's accent, warm greys its text and borders.
 */
object ColorPalette {
    /**
     * These are the base tones. They sit above the public values because object properties
     * initialise in declaration order, and the public values copy these tones when the object
     * loads.
     */
    private val green = Color(0xFF0CB88F)
    private val greenLight = Color(0xFFE4F8F3)
    private val text = Color(0xFF363636)
    private val textMuted = Color(0xFF8B8984)
    private val borderGrey = Color(0xFFE3DFD7)
    private val red = Color(0xFFD95454)
    private val redLight = Color(0xFFFFEFEF)
    private val orange = Color(0xFFE18430)
    private val orangeLight = Color(0xFFFFF5EC)
    private val white = Color(0xFFFFFFFF)
    private val screen = Color(0xFFF7F6F4)
    private val shadow = Color(0x1A000000)

    val Black = Color(0xFF000000)
    val DividerColorLightGray = Color(0xFFF0EEEB)
    val ProgressIndicator = green
    /** Shadow spot colour of the profile cards. */
    val S1 = shadow
    val background = white
    val chipBorder = borderGrey
    val passcodeTextColor = text
    val primary = green
    val screenBackground = screen
    val selectedChipBackground = greenLight
    val selectedChipBorder = green
    val selectedChipContent = green
    val subtitleText = textMuted
    val surface = white
    val titleText = text

    fun accent() = green
    fun accentColor() = green
    fun actionText() = green
    fun appBarBackground() = white
    fun approveButtonColor() = green
    fun approvedReceivedButtonColor() = green
    /**
     * avatarBackground and avatarBackgroundColor each carry their own literal rather than a base
     * tone, so editing one leaves the other unchanged.
     */
    fun avatarBackground() = Color(0xFFF0E7FE)
    fun avatarBackgroundColor() = Color(0xFFF0E7FE)
    fun avatarBorder() = white
    fun avatarText() = Color(0xFF6236A5)
    /**
     * Inside the object, background here resolves to the property of the same name, so the call
     * form and the value form give the same colour. screenBackground(), subtitleText(), surface(),
     * titleText() and primary() follow the same pattern.
     */
    fun background() = background
    fun border() = borderGrey
    fun borderColor() = borderGrey
    fun buttonContentColor() = white
    /**
     * Cancel buttons take the divider grey, so changing DividerColorLightGray also recolours them.
     */
    fun cancelButtonContainerColor() = DividerColorLightGray
    fun cancelButtonContentColor() = text
    fun cancelRequestButtonColor() = redLight
    fun cancelRequestTextColor() = red
    fun cardBackground() = white
    fun cardBackgroundColor() = white
    fun cardBorder() = borderGrey
    fun cardBorderColor() = borderGrey
    fun cardColor() = white
    fun cardShadow() = shadow
    fun chipBackground() = white
    fun chipText() = text
    fun defaultButtonColor() = green
    fun defaultLoaderColor() = white
    fun deniedColor() = red
    fun dialerBorderColor() = borderGrey
    fun dialogContainer() = white
    fun dividerColor() = DividerColorLightGray
    fun expiredColor() = red
    fun footerIconTintColor() = textMuted
    fun headerTextColor() = text
    fun labelColor() = textMuted
    fun labelText() = textMuted
    fun loaderColor() = green
    fun pendingColor() = orange
    fun placeholderBorder() = borderGrey
    fun primary() = primary
    fun primaryText() = text
    fun primaryTextColor() = text
    fun qrCardColor() = white
    fun reRequestAccentColor() = orange
    fun reRequestButtonColor() = orangeLight
    fun reRequestTextColor() = orange
    fun rejectButtonColor() = red
    fun remindButtonContentColor() = green
    fun screenBackground() = screenBackground
    fun secondaryColor() = green
    fun secondaryText() = textMuted
    /**
     * selectedBackground is its own literal and is separate from selectedChipBackground.
     */
    fun selectedBackground() = Color(0xFFECF9F6)
    fun shadowColor() = shadow
    fun sharePassAccentColor() = greenLight
    fun sharePassTextColor() = green
    fun subtitleText() = subtitleText
    fun surface() = surface
    fun textColor() = text
    fun textPrimary() = text
    fun tint() = text
    fun titleText() = titleText
    /**
     * validColor and visitedColor are literals outside the base tones; validColor is a different
     * value from green.
     */
    fun validColor() = Color(0xFF1DA987)
    fun visitedColor() = Color(0xFF6676AC)
}
