package app.home.menu

import M6.HomeMenuFabHelper
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuCardScreenDetails
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData

/** The look of the home menu's card, taken from the floating menu button's remote configuration. */
object ActionEvent {

    /** The configured card style; the defaults when the button is not configured. */
    @JvmStatic
    fun getCardScreenDetails(): HomeMenuCardScreenDetails {
        val config = HomeMenuFabHelper.getFabConfig() ?: return HomeMenuCardScreenDetails()
        return HomeMenuCardScreenDetails(
            config.enabled, config.gaPrefix, config.cardBgColor, config.cardRadius, config.headerColor,
            config.textColor, config.headerTextSize, config.textSize, config.iconDimension,
            config.cardWidth, config.cardHeight
        )
    }

    /** The quick-action look of the floating button (text, colours, icons, how long it stays open). */
    @JvmStatic
    fun getQuickData(): QuickData = HomeMenuFabHelper.getFabTextConfig()
}
