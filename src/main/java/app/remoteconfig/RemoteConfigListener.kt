/*
 * Copies a remote configuration tree into local preferences. Each top-level child of a delivered
 * snapshot is matched by its key, its value is converted to the form that consumers of that
 * setting read, and the result is written through the shared PrefsManager singleton. onDataChange
 * walks the children once, and for each child at most one branch of the long if/else chain runs,
 * so keys without a branch are skipped without notice. Stored values take one of three shapes:
 * plain strings, ints or booleans; JSON text built by JsonHelper or Gson; or objects passed to
 * putObject, and a reader must use the matching getter. onCancelled only logs, so values written
 * by the last successful delivery stay in place.
 */
package app.remoteconfig

import android.content.Context
import com.app.nobrokerhood.features.festiveChanges.models.HoodDiwaliWrapper
import com.app.nobrokerhood.models.BbpsFeatureDetails
import com.app.nobrokerhood.models.BottomNavConfigItem
import com.app.nobrokerhood.models.ConfigureKey
import com.app.nobrokerhood.models.DrawerModel
import com.app.nobrokerhood.models.HomeFloatingModel
import com.app.nobrokerhood.models.HomeGradientConfig
import com.app.nobrokerhood.models.LaunchData
import com.app.nobrokerhood.models.PetManagementFirebaseConfig
import com.app.nobrokerhood.models.StartChatModel
import com.app.nobrokerhood.models.StartChatOptionHybridModel
import com.app.nobrokerhood.models.VibrationModel
import com.app.nobrokerhood.models.WebBannerModel
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuFabConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.GenericTypeIndicator
import com.google.gson.Gson
import com.google.firebase.database.DatabaseError
import json.JsonHelper
import prefs.PrefsManager
import util.AppLogger
import app.util.ChatAuthManager
import app.util.DoorUtilities

/**
 * Callback given to RemoteConfigSync. The internal constructor keeps the context, which is passed
 * to every preference write and to ChatAuthManager when a fetch is cancelled.
 */
class RemoteConfigListener internal constructor(private val context: Context) : RemoteConfigSync.SnapshotCallback {

    /**
     * Subclassing GenericTypeIndicator keeps the List<StartChatModel?> type argument at runtime,
     * which Firebase needs to map a generic list. The create_forum_default branch uses it.
     */
    class StartChatListType : GenericTypeIndicator<List<StartChatModel?>?>()

    /**
     * Most branches compare the child key with the remote key ignoring case, so "MY_ORDER" and
     * "my_order" take the same branch. Several branches write under a preference name that differs
     * from the remote key: logo_base_url becomes logoBaseUrl and configureKey becomes
     * configuration_key, for example. Consumers must therefore read the name used in the put call,
     * not the remote key. Branches wrapped in try log a conversion failure and let the loop go on
     * to the next child. The other branches rely on the node holding the type they read.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        /**
         * A snapshot with no children writes nothing, so every stored value from earlier
         * deliveries is kept.
         */
        if (dataSnapshot.hasChildren()) {
            for (snapshot in dataSnapshot.children) {
                // The snapshot.key != null guard comes before the comparison, and the remote key
                // is matched ignoring case.
                if (snapshot.key != null && "logo_base_url".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        // The value's text form is stored under logoBaseUrl, not under the remote
                        // key name.
                        PrefsManager.getInstance().putString(context, "logoBaseUrl", snapshot.value.toString() + "")
                        AppLogger.info("alex", "saved to pref logobaseurl :: " + snapshot.value)
                    }
                } else if (snapshot.key != null && "slotDisable".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.hasChildren()) {
                        for (snapshot1 in snapshot.children) {
                            // Of the slotDisable children, only slotDisableSocieties is read; its
                            // siblings are ignored.
                            if ("slotDisableSocieties".equals(snapshot1.key, ignoreCase = true)) {
                                if (snapshot1.value != null) {
                                    val res = snapshot1.value
                                    try {
                                        AppLogger.debug("TAG", "slot disabled society list" + JsonHelper.toJson(res))
                                        // Whatever list or map Firebase delivered is stored as its
                                        // JSON text. A conversion failure is logged and the
                                        // previous value is kept.
                                        PrefsManager.getInstance().putString(context, "slot_disabled_society_list", JsonHelper.toJson(res))
                                    } catch (e: Exception) {
                                        AppLogger.error(e)
                                    }
                                }
                            }
                        }
                    }
                } else if (snapshot.key != null && "approval_ttl".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        // The value is read through its text form, so a Firebase number 30,
                        // delivered as a Long, prints as "30" and is stored as Int 30. The text
                        // must be a whole number within Int range.
                        PrefsManager.getInstance().putInt(context, "approval_ttl", Integer.parseInt(snapshot.value.toString() + ""))
                        AppLogger.info("alex", "saved to pref ttl :: " + snapshot.value)
                    }
                } else if (snapshot.key != null && "amenities_unit_node_count".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        // The value is stored under amenities_unit_count, and the same
                        // whole-number rule as approval_ttl applies.
                        PrefsManager.getInstance().putInt(context, "amenities_unit_count", Integer.parseInt(snapshot.value.toString() + ""))
                        AppLogger.info("TAG", "saved to pref amenities unit count :: " + snapshot.value)
                    }
                } else if (snapshot.key != null && "In_App_Shortcut".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        // The text is stored as is; any structure inside it is left for its
                        // readers to interpret.
                        PrefsManager.getInstance().putString(context, "In_App_Shortcut", snapshot.value.toString() + "")
                        AppLogger.info("alex", "saved to pref In_App_Shortcut :: " + snapshot.value)
                    }
                } else if (snapshot.key != null && "enable_app_update".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        // String.toBoolean() is true only for "true" in any letter case, so text
                        // such as "1" or "yes" stores false.
                        PrefsManager.getInstance().putBoolean(context, "enable_app_update", snapshot.value.toString().toBoolean())
                    }
                } else if (snapshot.key != null && "moengage_key".equals(snapshot.key, ignoreCase = true)) {
                    if (snapshot.value != null) {
                        PrefsManager.getInstance().putString(context, "moengage_key", snapshot.value.toString() + "")
                    }
                } else if (snapshot.key != null && "MY_ORDER".equals(snapshot.key, ignoreCase = true)) {
                    // This branch has no null check, and Kotlin's toString on a null value yields
                    // the text "null", which is then stored.
                    PrefsManager.getInstance().putString(context, "MY_ORDER", snapshot.value.toString() + "")
                } else if (snapshot.key != null && "market_place_bottom_item".equals(snapshot.key, ignoreCase = true)) {
                    // Any text other than "true" (ignoring case), including a missing value
                    // printed as "null", turns the bottom marketplace item off. The result is
                    // stored under pref_bottom_market_place.
                    val onOff = "true".equals(snapshot.value.toString() + "", ignoreCase = true)
                    PrefsManager.getInstance().putBoolean(context, "pref_bottom_market_place", onOff)
                } else if (snapshot.key != null && "BannerInMaintenanceSummary".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        // let skips conversion for a null value, so null itself reaches putString
                        // instead of JSON text.
                        PrefsManager.getInstance().putString(context, "BannerInMaintenanceSummary", snapshot.value?.let { JsonHelper.toJson(it) })
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("enableScreenShot", ignoreCase = true) == true) {
                    // getValue(Boolean) followed by !! expects the node to hold a real boolean.
                    // Every later branch that uses this pattern has the same precondition.
                    PrefsManager.getInstance().putBoolean(context, "enableScreenShot", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("partial_payment_limit", ignoreCase = true) == true) {
                    // The raw Firebase value, whether map, list, number or string, goes to
                    // putObject without conversion.
                    PrefsManager.getInstance().putObject(context, "partial_payment_limit", snapshot.value)
                } else if (snapshot.key != null && "POLLS_ENABLE".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "POLLS_ENABLE", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "POLLS_URL".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putString(context, "POLLS_URL", snapshot.value.toString() + "")
                } else if (snapshot.key?.equals("recharge_bbps_details", ignoreCase = true) == true) {
                    // The node is mapped onto BbpsFeatureDetails before serializing, so the JSON
                    // stored under bbps_details carries only what that class holds.
                    val bbpsDetails: BbpsFeatureDetails? = snapshot.getValue(BbpsFeatureDetails::class.java)
                    try {
                        PrefsManager.getInstance().putString(context, "bbps_details", bbpsDetails?.let { JsonHelper.toJson(it) })
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("moengage_notification_channels", ignoreCase = true) == true) {
                    // Nothing is stored for this key.
                } else if (snapshot.key != null && "enableBeacon".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "enableBeacon", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "ENABLE_FULL_VEHICLE_NUMBER".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "ENABLE_FULL_VEHICLE_NUMBER", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("configureKey", ignoreCase = true) == true) {
                    // The key is mapped to ConfigureKey and stored as JSON under
                    // configuration_key. A missing node stores null.
                    val configureKey: ConfigureKey? = snapshot.getValue(ConfigureKey::class.java)
                    try {
                        PrefsManager.getInstance().putString(context, "configuration_key", configureKey?.let { JsonHelper.toJson(it) })
                    } catch (ex: Exception) {
                        AppLogger.error(ex)
                    }
                    // This line is logged whether or not serialization succeeded.
                    AppLogger.debug("TAG", "onDataChange: configure key")
                } else if (snapshot.key?.equals("PET_MANAGEMENT_V1", ignoreCase = true) == true) {
                    // The JSON is stored under the same name as the remote key. A missing node
                    // stores null.
                    val petManagementFirebaseConfig: PetManagementFirebaseConfig? = snapshot.getValue(PetManagementFirebaseConfig::class.java)
                    try {
                        PrefsManager.getInstance().putString(context, "PET_MANAGEMENT_V1", petManagementFirebaseConfig?.let { JsonHelper.toJson(it) })
                    } catch (ex: Exception) {
                        AppLogger.error(ex)
                    }
                } else if (snapshot.key != null && "enableHoodLogs".equals(snapshot.key, ignoreCase = true)) {
                    // Logging is turned on only when the stored flag is true.
                    val enableHoodLogs = snapshot.getValue(Boolean::class.java)!!
                    // The flag is stored under prefEnableHoodLogs, while the logger reacts to it
                    // right away.
                    PrefsManager.getInstance().putBoolean(context, "prefEnableHoodLogs", enableHoodLogs)
                    // A false value makes no call, so logging stays in whatever state it already
                    // has.
                    if (enableHoodLogs) {
                        AppLogger.enableLogs()
                    }
                } else if (snapshot.key != null && "tnc_url".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putString(context, "tnc_url", snapshot.value.toString() + "")
                } else if (snapshot.key != null && "create_forum_default".equals(snapshot.key, ignoreCase = true)) {
                    // StartChatListType lets each list element map to StartChatModel. A missing
                    // node gives a null result.
                    val result: List<StartChatModel?>? = snapshot.getValue<List<StartChatModel?>?>(StartChatListType())
                    val outputList: ArrayList<StartChatModel?> = ArrayList()
                    // Null entries are dropped, so [a, null, b] is stored as [a, b], and a null
                    // result stores an empty list under PREF_START_FORUM_LIST.
                    result?.forEach { item ->
                        if (item != null) {
                            outputList.add(item)
                        }
                    }
                    try {
                        PrefsManager.getInstance().putString(context, "PREF_START_FORUM_LIST", JsonHelper.toJson(outputList))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("launchFromApproval", ignoreCase = true) == true) {
                    var launchData: LaunchData? = snapshot.getValue(LaunchData::class.java)
                    // The value is stored under launchScreen, and a null mapping is passed through
                    // unchanged.
                    PrefsManager.getInstance().putObject(context, "launchScreen", launchData)
                } else if (snapshot.key != null && "RINGTONE_ISSUE_DEIVCES".equals(snapshot.key, ignoreCase = true)) {
                    // The raw value is stored as an object under the same name as the remote key.
                    PrefsManager.getInstance().putObject(context, "RINGTONE_ISSUE_DEIVCES", snapshot.value)
                } else if (snapshot.key?.equals("home_drawer_v12", ignoreCase = true) == true) {
                    // Unlike create_forum_default, this list keeps null entries. Each child is
                    // added in snapshot order, so positions follow the remote order.
                    val drawerList: MutableList<DrawerModel?> = ArrayList()
                    for (drawerSnap in snapshot.children) {
                        drawerList.add(drawerSnap.getValue(DrawerModel::class.java))
                    }
                    try {
                        PrefsManager.getInstance().putString(context, "home_drawer_v12", JsonHelper.toJson(drawerList))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("home_gradient_config_v1", ignoreCase = true) == true) {
                    try {
                        // getValue runs inside the try, so a mapping failure is logged as well as
                        // a storage failure.
                        val config: HomeGradientConfig? = snapshot.getValue(HomeGradientConfig::class.java)
                        PrefsManager.getInstance().putObject(context, "home_gradient_config_v1", config)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("vibrationConfig", ignoreCase = true) == true) {
                    try {
                        val model: VibrationModel? = snapshot.getValue(VibrationModel::class.java)
                        // The whole VibrationModel object is stored under pref_enable_vibration,
                        // not a boolean.
                        PrefsManager.getInstance().putObject(context, "pref_enable_vibration", model)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("tokenRegFailedMsg", ignoreCase = true) == true) {
                    try {
                        // The text form is stored under pref_token_reg_failed_msg; a missing value
                        // prints as "null".
                        val model: String = snapshot.value.toString() + ""
                        PrefsManager.getInstance().putString(context, "pref_token_reg_failed_msg", model)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("speechConfig", ignoreCase = true) == true) {
                    // The whole subtree is passed on, and DoorUtilities decides what gets stored.
                    DoorUtilities.getInstance().saveSpeechSetting(snapshot)
                } else if (snapshot.key?.equals("bottom_nav_v4", ignoreCase = true) == true) {
                    try {
                        // Each child of bottom_nav_v4 is a card, and that card's children are its
                        // navigation items.
                        for (bottomNavCard: DataSnapshot? in snapshot.children) {
                            // A fresh list is made for each card, so items from one card never
                            // carry into the next.
                            var bottomNavItemV4List: MutableList<BottomNavConfigItem?> = ArrayList()

                            if (null != bottomNavCard && bottomNavCard.hasChildren()) {
                                for (bottomNavItem: DataSnapshot? in bottomNavCard.children) {
                                    if (null != bottomNavItem)
                                        // Items that map to null are still added, so each list
                                        // keeps one entry per child.
                                        bottomNavItemV4List.add(bottomNavItem.getValue(BottomNavConfigItem::class.java))
                                }
                            }

                            // Only these four card names are stored, each under its own name. Any
                            // other card is built and then dropped.
                            if (bottomNavCard?.key != null && "bottom_nav_ihood".equals(bottomNavCard.key, ignoreCase = true)) {
                                // This branch serializes with Gson directly rather than
                                // JsonHelper.
                                PrefsManager.getInstance().putString(context, "bottom_nav_ihood", Gson().toJson(bottomNavItemV4List))
                            } else if (bottomNavCard?.key != null && "bottom_nav_club".equals(bottomNavCard.key, ignoreCase = true)) {
                                PrefsManager.getInstance().putString(context, "bottom_nav_club", Gson().toJson(bottomNavItemV4List))
                            } else if (bottomNavCard?.key != null && "bottom_nav_commercial".equals(bottomNavCard.key, ignoreCase = true)) {
                                PrefsManager.getInstance().putString(context, "bottom_nav_commercial", Gson().toJson(bottomNavItemV4List))
                            } else if (bottomNavCard?.key != null && "bottom_nav_normal".equals(bottomNavCard.key, ignoreCase = true)) {
                                PrefsManager.getInstance().putString(context, "bottom_nav_normal", Gson().toJson(bottomNavItemV4List))
                            }
                        }
                    } catch (e: Exception) {
                        // The try wraps the whole card loop. A failure in one card stops the cards
                        // after it, while cards already written stay stored.
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("startChatOptionsHybrid", ignoreCase = true) == true) {
                    // The node is mapped to StartChatOptionHybridModel and stored as an object; a
                    // missing node passes null.
                    val startChatModel: StartChatOptionHybridModel? = snapshot.getValue(StartChatOptionHybridModel::class.java)
                    PrefsManager.getInstance().putObject(context, "startChatOptionsHybrid", startChatModel)
                } else if (snapshot.key?.equals("enableChatOptionNativeSupport", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enableChatOptionNativeSupport", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("approvalCardCloseTime", ignoreCase = true) == true) {
                    try {
                        // The node is read as a string, and the try limits a failed conversion to
                        // this key.
                        PrefsManager.getInstance().putString(context, "approvalCardCloseTime", snapshot.getValue(String::class.java))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("enableCollectCourierBanner", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enableCollectCourierBanner", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("enableScrollEvent", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enableScrollEvent", snapshot.getValue(Boolean::class.java)!!)
                } else if ("notification_channel_config".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        // The cast checks only that the value is a Map at runtime. A different
                        // type raises ClassCastException, which is caught below. For example,
                        // {"orders": ["a","b"]} is stored as that JSON text.
                        PrefsManager.getInstance().putString(context, "notification_channel_config", (snapshot.value as Map<String?, List<String?>?>?)?.let { JsonHelper.toJson(it) })
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key?.equals("is_banner_visible", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "is_banner_visible", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("enable_shimmer_home_explore", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enable_shimmer_home_explore", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("nps_enable_v3", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "nps_enable_v3", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("home_explore_animation_url", ignoreCase = true) == true) {
                    // getValue(String) gives null for a missing node, and that null is stored.
                    PrefsManager.getInstance().putString(context, "home_explore_animation_url", snapshot.getValue(String::class.java))
                } else if (snapshot.key?.equals("home_forum_enable", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "home_forum_enable", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("home_native_discover_carousel_V2", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "home_native_discover_carousel_V2", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("enableForumNudge", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enableForumNudge", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("enableWalletDetails", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enableWalletDetails", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("defaultWalletRedirectionUrl", ignoreCase = true) == true) {
                    // As with the other string reads, a missing node stores null.
                    PrefsManager.getInstance().putString(context, "defaultWalletRedirectionUrl", snapshot.getValue(String::class.java))
                } else if (snapshot.key?.equals("enable_web_asset_cache", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enable_web_asset_cache", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key?.equals("web_asset_cache_expiry_time", ignoreCase = true) == true) {
                    // The same whole-number rule as approval_ttl applies, but without a try around
                    // it.
                    PrefsManager.getInstance().putInt(context, "web_asset_cache_expiry_time", Integer.parseInt(snapshot.value.toString() + ""))
                } else if (snapshot.key?.equals("amenities_tnc", ignoreCase = true) == true) {
                    // The text form is stored, and a missing value prints as "null".
                    PrefsManager.getInstance().putString(context, "amenities_tnc", snapshot.value.toString() + "")
                } else if (snapshot.key?.equals("enable_notification_redirection_v2", ignoreCase = true) == true) {
                    PrefsManager.getInstance().putBoolean(context, "enable_notification_redirection_v2", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "enable_society_corner_ui".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "enable_society_corner_ui", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "web_page_retry".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "web_page_retry", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "admin_floating_config".equals(snapshot.key, ignoreCase = true)) {
                    // The node is mapped to HomeFloatingModel and stored as an object without a
                    // try.
                    PrefsManager.getInstance().putObject(context, "admin_floating_config", snapshot.getValue(HomeFloatingModel::class.java))
                } else if (snapshot.key != null && "web_banner_config_v1".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        val config: WebBannerModel? = snapshot.getValue(WebBannerModel::class.java)
                        // The config is stored as JSON text, and a null mapping stores null.
                        PrefsManager.getInstance().putString(context, "web_banner_config_v1", config?.let { JsonHelper.toJson(it) })
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key != null && "home_menu_fab_config_v3".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        val config: HomeMenuFabConfig? = snapshot.getValue(HomeMenuFabConfig::class.java)
                        // The config is stored as JSON text under the same name as the remote key.
                        PrefsManager.getInstance().putString(context, "home_menu_fab_config_v3", config?.let { JsonHelper.toJson(it) })
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key != null && "chat_tab_title".equals(snapshot.key, ignoreCase = true)) {
                    // "CHATS" is stored when the node has no value.
                    PrefsManager.getInstance().putString(context, "chat_tab_title", if (snapshot.value != null) snapshot.value.toString() + "" else "CHATS")
                } else if (snapshot.key != null && "watchNudgeFrequency" == snapshot.key) {
                    PrefsManager.getInstance().putInt(context, "watchNudgeFrequency", Integer.parseInt(snapshot.value.toString() + ""))
                } else if (snapshot.key != null && "enableConnectedWatchNudge".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "enableConnectedWatchNudge", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "enable_join_group_carousel".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "enable_join_group_carousel", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "enable_join_group_carousel_forum".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        // Inside the try, a missing or non-boolean value is logged and this key is
                        // skipped.
                        PrefsManager.getInstance().putBoolean(context, "enable_join_group_carousel_forum", snapshot.getValue(Boolean::class.java)!!)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key != null && "home_epoxy_card_width_ratio".equals(snapshot.key, ignoreCase = true)) {
                    // This branch has no try, unlike the height and width branches below it.
                    PrefsManager.getInstance().putInt(context, "home_epoxy_card_width_ratio", Integer.parseInt(snapshot.value.toString() + ""))
                } else if (snapshot.key != null && "home_epoxy_card_height".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        // A value that is not a whole number is logged, and the previous value is
                        // kept.
                        PrefsManager.getInstance().putInt(context, "home_epoxy_card_height", Integer.parseInt(snapshot.value.toString() + ""))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if (snapshot.key != null && "home_epoxy_card_width".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        PrefsManager.getInstance().putInt(context, "home_epoxy_card_width", Integer.parseInt(snapshot.value.toString() + ""))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                } else if ("enable_parcel_new_home_design".equals(snapshot.key, ignoreCase = true)) {
                    // The boolean precondition still holds here; only the null key guard is left
                    // to String.equals.
                    PrefsManager.getInstance().putBoolean(context, "enable_parcel_new_home_design", snapshot.getValue(Boolean::class.java)!!)
                } else if ("home_hybrid_url".equals(snapshot.key, ignoreCase = true)) {
                    // A missing node stores null.
                    PrefsManager.getInstance().putString(context, "home_hybrid_url", snapshot.getValue(String::class.java))
                } else if (snapshot.key != null && "enable_lottie_cache".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "enable_lottie_cache", snapshot.getValue(Boolean::class.java)!!)
                } else if (snapshot.key != null && "show_banner".equals(snapshot.key, ignoreCase = true)) {
                    PrefsManager.getInstance().putBoolean(context, "show_banner", snapshot.getValue(Boolean::class.java)!!)
                } else if ("enable_diwali_changes".equals(snapshot.key, ignoreCase = true)) {
                    try {
                        // The stored value is the JSON of a HoodDiwaliWrapper object, not a
                        // boolean flag.
                        PrefsManager.getInstance().putString(context, "enable_diwali_changes", JsonHelper.toJson(snapshot.getValue(HoodDiwaliWrapper::class.java)))
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                }
            }
        }
    }

    /**
     * Logs whether a Firebase user is signed in, then the error message, or a generic line when no
     * error is given. No preference is touched, so values from the last delivery remain.
     */
    override fun onCancelled(error: DatabaseError?) {
        // ChatAuthManager is looked up with the same context that was used for the preference
        // writes.
        if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn()) {
            AppLogger.info("TAG", "user is authenticated")
        } else {
            AppLogger.info("TAG", "user is not authenticated")
        }
        // The error parameter is nullable here, so the null case gets its own log line.
        if (error != null) {
            AppLogger.error(error.message)
        } else {
            AppLogger.info("TAG", "secured_configuration fetch failed")
        }
    }
}
