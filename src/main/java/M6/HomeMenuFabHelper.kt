package M6

import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuFabConfig
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuItem
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData
import com.google.gson.Gson
import prefs.PrefsManager
import util.AppLogger

/**
 * The home screen's floating menu button, configured remotely ("home_menu_fab_config_v3", kept as
 * JSON by RemoteConfigListener; the bundled default until then). The button and each of its menu items show only when enabled and
 * allowed for the selected society: its type (club, commercial), its features and the user's
 * admin role.
 */
object HomeMenuFabHelper {

    /** The configuration when the button is to be shown, else null. */
    @JvmStatic
    fun getFabConfig(): HomeMenuFabConfig? {
        val config = readConfig() ?: return null
        val allowed = config.enabled && isAllowed(
            config.societyFeatureName, config.enabledForClub, config.enabledForCommercial, config.adminRequired
        )
        return if (allowed) config else null
    }

    /** The button's text and quick-action look; the defaults when nothing is configured. */
    @JvmStatic
    fun getFabTextConfig(): QuickData = readConfig()?.quickData ?: QuickData()

    /** The menu's entries that are enabled and allowed for the selected society, in configured order. */
    @JvmStatic
    fun getMenuItems(): ArrayList<HomeMenuItem> {
        val items = getFabConfig()?.items ?: return ArrayList()
        return items.filterTo(ArrayList()) {
            it.headerItem || it.enabled && isAllowed(
                it.societyFeatureName, it.enabledForClub, it.enabledForCommercial, it.adminRequired
            )
        }
    }

    /** The remote setting, else the bundled default (home_menu_fab_config.json). */
    private fun readConfig(): HomeMenuFabConfig? {
        val json = PrefsManager.getInstance()
            .getString(DoorAppController.getSharedInstance(), "home_menu_fab_config_v3", "")
            .takeUnless { it.isNullOrEmpty() } ?: DoorUtilities.readAssetFile("home_menu_fab_config")
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, HomeMenuFabConfig::class.java)
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    private fun isAllowed(featureName: String?, forClub: Boolean, forCommercial: Boolean, adminRequired: Boolean): Boolean {
        val apartment = DoorUtilities.getInstance2().selectedApartment
        if (DoorUtilities.isClubSociety(apartment) && !forClub) return false
        if (DoorUtilities.isCommercialSociety(apartment) && !forCommercial) return false
        if (adminRequired && !PrefsManager.getInstance()
                .getBoolean(DoorAppController.getSharedInstance(), "is_admin", false)
        ) return false
        return featureName.isNullOrEmpty() || DoorUtilities.isFeatureEnabled(featureName, true)
    }
}
