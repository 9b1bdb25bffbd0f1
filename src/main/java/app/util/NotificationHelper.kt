/*
 * Collects notification and device helpers behind one stateless class, where each method fetches
 * the application context through the shared controller instance and talks to the platform or to
 * stored preferences. The channel methods read the system NotificationManager on API 26 and up and
 * either flatten each channel into JSON or reduce all channels to a single yes/no answer. Device
 * identifiers are mapped to approval numbers under "approval_identifier_map", and society types
 * under "society_type_map". Every read of those maps deserializes the whole map, and every write
 * re-saves it in full. The network helpers fire asynchronous requests and report the outcome
 * through insight events or logs, never to the caller.
 */
package app.util

import util.AppHelper

import util.AppLogger
import app.util.UserDataStore

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import json.JsonHelper
import app.prefs.PreferenceManager
import app.prefs.TrackIdHolder
import app.session.SessionManager

import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.Area
import com.app.nobrokerhood.newnobrokerhood.eventFramework.data.SendEventRequest
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.reflect.TypeToken

import app.profile.ui.AlertComposeDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Declares no fields, so instances are interchangeable and calls to it can come in any order; all
 * state sits in preferences or platform services.
 */
open class NotificationHelper {

    /**
     * Reads the object stored under "notification_settings_list" and returns its settings map, or
     * an empty map when nothing is stored or the map field is null.
     */
    public fun getNotificationSettingsMap(): Map<String, Any> {
        val list = UserDataStore.getObject(
            DoorAppController.getSharedInstance().applicationContext,
            "notification_settings_list",
            NotificationSettings::class.java
        )
        return list?.notificationSettings ?: mapOf()
    }

    /**
     * Returns true only when notifications are not reported as disabled for the app and the
     * package is exempt from battery optimizations.
     */
    fun isBackgroundUnrestricted(): Boolean {
        val notificationEnabled =
            AppHelper.getInstance2().isNotificationsDisabled(DoorAppController.getSharedInstance().applicationContext)
        val pm = DoorAppController.getSharedInstance().applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isBatteryUnrestricted = pm.isIgnoringBatteryOptimizations(DoorAppController.getSharedInstance().applicationContext.packageName)
        return !notificationEnabled && isBatteryUnrestricted
    }

    /**
     * Returns one entry per notification channel, keyed by channel id, whose value is a JSON
     * string holding name, id, importance and three enabled/disabled flags; below API 26 the
     * result is empty.
     */
    fun getNotificationChannelSettings(): HashMap<String, String> {
        val notificationsChannels = HashMap<String, String>()
        val mNotificationManager: NotificationManager =
            DoorAppController.getSharedInstance().applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannelList: List<NotificationChannel> = mNotificationManager.getNotificationChannels()
            for (nc in mChannelList) {
                val extras = HashMap<String, String>()
                val channelName = nc.name.toString()
                val channelId = nc.id
                val importance = nc.importance
                extras["channelName"] = channelName
                extras["channelId"] = channelId!!
                extras["importance"] = "" + importance
                if (importance == NotificationManager.IMPORTANCE_NONE) {
                    extras["value"] = "disabled"
                } else {
                    extras["value"] = "enabled"
                }
                // The popup flag needs IMPORTANCE_HIGH or more, so a channel at IMPORTANCE_DEFAULT
                // reports value "enabled" but popup "disabled".
                if (importance < NotificationManager.IMPORTANCE_HIGH) {
                    extras["popup"] = "disabled"
                } else {
                    extras["popup"] = "enabled"
                }
                if (nc.canShowBadge()) {
                    extras["badge"] = "enabled"
                } else {
                    extras["badge"] = "disabled"
                }
                val json = JsonHelper.toJson(extras)
                // A duplicate channel id would overwrite the earlier entry, though the platform
                // keeps channel ids unique per app.
                notificationsChannels[channelId] = json
            }
        }
        return notificationsChannels
    }

    /**
     * Treats every result other than ConnectionResult.SUCCESS, such as a missing or outdated
     * services install, as unavailable.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        var servicesAvailable = false
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(DoorAppController.getSharedInstance().applicationContext)
        if (result == ConnectionResult.SUCCESS) {
            servicesAvailable = true
        }
        return servicesAvailable
    }

    /**
     * Adds or replaces the approval number for one device identifier, and ignores the call when
     * either argument is null.
     */
    fun saveApprovalIdentifier(approvalIdentifier: Int?, deviceidentifier: String?) {
        if (approvalIdentifier == null || deviceidentifier == null) {
            return
        }

        var map: MutableMap<String?, Int?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "approval_identifier_map",
                "",
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            // A stored value that isn't a LinkedHashMap, such as the empty-string default, leaves
            // the empty map in place, so the save below then writes a map holding only this entry.
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, Int?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // Putting an existing key into a LinkedHashMap keeps its original position, so re-saving
        // device "A" after "B" still leaves "A" first.
        map[deviceidentifier] = approvalIdentifier
        PreferenceManager.getInstance().saveObject(
            DoorAppController.getSharedInstance().applicationContext,
            "approval_identifier_map",
            map
        )
    }

    /**
     * Reads the stored map, drops the entry for this device identifier and saves the rest back; a
     * missing key still triggers the save.
     */
    fun removeApprovalIdentifier(deviceidentifier: String?) {
        if (deviceidentifier == null) {
            return
        }

        var map: MutableMap<String?, Int?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "approval_identifier_map",
                "",
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, Int?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        map.remove(deviceidentifier)
        PreferenceManager.getInstance().saveObject(
            DoorAppController.getSharedInstance().applicationContext,
            "approval_identifier_map",
            map
        )
    }

    /**
     * Stores one society type under the given key, and returns early when the key or the value is
     * null or empty.
     */
    fun saveSocietyType(key: String?, value: String?) {
        if (value == null || value.isEmpty() || key == null || key.isEmpty()) {
            return
        }

        var map: MutableMap<String?, String?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "society_type_map",
                "",
                object : TypeToken<LinkedHashMap<String, String>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, String?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        map[key] = value
        PreferenceManager.getInstance().saveObject(
            DoorAppController.getSharedInstance().applicationContext,
            "society_type_map",
            map
        )
    }

    /**
     * Returns the society type saved under the key, or null when the key is null, absent, or the
     * stored map can't be read.
     */
    fun getSocietyType2(key: String?): String? {
        if (key == null) {
            return null
        }

        var map: MutableMap<String?, String?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "society_type_map",
                "",
                object : TypeToken<LinkedHashMap<String, String>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, String?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        return map[key]
    }

    /**
     * Returns null for a null or unknown key and for an unreadable map, so null can't tell these
     * cases apart.
     */
    fun getApprovalIdentifier(key: String?): Int? {
        if (key == null) {
            return null
        }

        var map: MutableMap<String?, Int?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "approval_identifier_map",
                "",
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, Int?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        return map[key]
    }

    /**
     * Uses containsKey, so a key stored with a null value still counts as present.
     */
    fun hasApprovalIdentifier(key: String?): Boolean {
        if (key == null) {
            return false
        }

        var map: MutableMap<String?, Int?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "approval_identifier_map",
                "",
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, Int?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        return map.containsKey(key)
    }

    /**
     * Returns the key of the first entry in the deserialized map's iteration order, or null when
     * the map is empty or unreadable.
     */
    fun getFirstApprovalIdentifier(): String? {
        var map: MutableMap<String?, Int?> = LinkedHashMap()
        try {
            val json = PreferenceManager.getInstance().getObject(
                DoorAppController.getSharedInstance().applicationContext, "approval_identifier_map",
                "",
                object : TypeToken<LinkedHashMap<String, Int>>() {}.type
            )
            if (json is LinkedHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                map = json as MutableMap<String?, Int?>
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        val firstEntry = map.entries.firstOrNull()
        return firstEntry?.key
    }

    /**
     * Opens the priority/do-not-disturb settings screen on API 26 and up and the sound settings
     * screen below it; a null activity does nothing.
     */
    fun openNotificationSettings(activity: BaseMediaActivity?) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_ZEN_MODE_PRIORITY_SETTINGS)
        } else {
            Intent(Settings.ACTION_SOUND_SETTINGS)
        }
        activity?.startActivity(intent)
    }

    /**
     * Below API 26 there are no channels, so the check passes; otherwise any channel named in the
     * list with importance below IMPORTANCE_HIGH makes it fail.
     */
    fun areImportantChannelsEnabled(): Boolean {
        val channelNames =
            listOf("Delivery", "Cab", "Guest", "Hood Approval Notification", "Service Maintenance")
        val mNotificationManager: NotificationManager =
            DoorAppController.getSharedInstance().applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val channels: List<NotificationChannel> = mNotificationManager.notificationChannels
        for (channel in channels) {
            // Channels not named in the list are skipped whatever their importance.
            if (channelNames.contains(channel.name)) {
                val importance = channel.importance
                if (importance < NotificationManager.IMPORTANCE_HIGH) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns false as soon as any channel is fully blocked (IMPORTANCE_NONE), and true below API
     * 26 or when no channel is blocked.
     */
    fun areAllChannelsEnabled(): Boolean {
        val mNotificationManager: NotificationManager =
            DoorAppController.getSharedInstance().applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val channels: List<NotificationChannel> = mNotificationManager.notificationChannels
        for (channel in channels) {
            if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the device's current do-not-disturb filter constant, for example
     * INTERRUPTION_FILTER_ALL when nothing is being suppressed.
     */
    fun getInterruptionFilter(): Int {
        val notMan: NotificationManager =
            DoorAppController.getSharedInstance().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notMan.getCurrentInterruptionFilter()
    }

    /**
     * Returns an empty string when the area or its name is null.
     */
    fun getAreaName(area: Area?): String {
        return area?.name ?: ""
    }

    /**
     * Substitutes runtime values for placeholder tokens in a tracking URL and fires a GET without
     * waiting; success, failure and thrown errors are each reported as a BRAND_EVENT insight.
     */
    fun sendBrandUrlEvent(url: String) {
        var tempBrandUrl = url
        try {
            // Fill in the placeholder tokens of the tracking URL
            if (!TextUtils.isEmpty(url)) {
                // Each check tests the original url while replacements build on tempBrandUrl, so
                // "?ts=timestamp&id=deviceid" ends with the current epoch milliseconds and the
                // tracking id filled in.
                if (url.contains("timestamp")) {
                    tempBrandUrl = tempBrandUrl.replace("timestamp", "" + System.currentTimeMillis())
                }
                if (url.contains("deviceid")) {
                    tempBrandUrl = tempBrandUrl.replace("deviceid", TrackIdHolder.getInstance().getTrackId())
                }
                if (url.contains("CACHEBUSTER")) {
                    tempBrandUrl = tempBrandUrl.replace("CACHEBUSTER", "" + System.currentTimeMillis())
                }
                if (url.contains("dc_rdid")) {
                    // Only the "dc_rdid=" form gets the id appended; a bare "dc_rdid" without '='
                    // passes the check but is left unchanged.
                    tempBrandUrl = tempBrandUrl.replace("dc_rdid=", "dc_rdid=" + TrackIdHolder.getInstance().getTrackId())
                }
            }
            val request: Request = Request.Builder()
                .url(tempBrandUrl)
                .get()
                .build()
            // A new client is built on every call, and the Firebase Performance wrapper traces the
            // enqueued call.
            val client = OkHttpClient()
            val extras = HashMap<String, String>()
            // Only one of the two callbacks runs per call, so the shared extras map is filled
            // once.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    extras["brandUrl"] = url
                    extras["errorMessage"] = "" + e.message
                    AppHelper.getInstance2().postEventToInsights("BRAND_EVENT", "", "view", "send_fail", "", extras)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Success reports the substituted URL, while failure and the catch block
                    // report the URL as passed in.
                    extras["brandUrl"] = tempBrandUrl
                    extras["response"] = "" + response.code
                    AppHelper.getInstance2().postEventToInsights("BRAND_EVENT", "", "view", "send_success", "", extras)
                    // Closing the response releases its connection, since the body is never read.
                    response.close()
                }
            })
        } catch (e: Exception) {
            // Catches synchronous errors such as OkHttp rejecting a malformed or empty URL while
            // building the request.
            AppLogger.logException(e)
            val extras = HashMap<String, String>()
            extras["brandUrl"] = url
            extras["exception"] = "" + e
            AppHelper.getInstance2().postEventToInsights("BRAND_EVENT", "", "view", "exception", "", extras)
        }
    }

    /**
     * Overlays a full-screen ComposeView on top of the activity's content and renders the alert
     * dialog in it; the view isn't removed here, so repeated calls stack overlays.
     */
    fun showAlertCompose(
        activity: Activity,
        title: String,
        subtitle: String,
        heading: String,
        buttonText: String
    ) {
        val composeView = ComposeView(activity)
        composeView.setContent {
            // Passes heading first, ahead of title and subtitle, so the order differs from this
            // method's parameters.
            AlertComposeDialog(
                heading,
                title,
                subtitle,
                buttonText,
            )
        }
        activity.addContentView(
            composeView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Posts the event on a new IO-dispatcher coroutine scope that isn't tied to any lifecycle, and
     * returns at once without a result.
     */
    fun sendEventRequest(url: String, request: SendEventRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = SessionManager.ApiClientHolder.getApiService().sendEvent(url, request)
                // Treats a 2xx response with a non-null body as success; any other response is
                // only logged, while thrown exceptions also record an "event_sent_failed" event.
                if (result.isSuccessful && result.body() != null) {
                    AppLogger.logDebug("Event_framework", result.message())
                } else {
                    AppLogger.logError("Event_framework", "Something went wrong")
                }

            } catch (e: Exception) {
                AppHelper.getInstance2().logEventName("event_sent_failed")
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Builds a fresh card from fixed values on every call, without reading stored or network data.
     */
    fun getDefaultPostApprovalCard(): PostApprovalCardResponseData {
        return PostApprovalCardResponseData(
            "default_pac_home_services",
            "IMAGE",
            "HOME SERVICES",
            "Default Local PAC",
            "",
            "",
            "#FFFFFF",
            "#FFFFFF",
            "https://explore.app.example/home-services?openInHybrid=true&fromHomePage=false&nativeLoader=loader_home_service&sub_source=app_default_local_pac&utm_source=app_default_local_pac&utm_medium=app_default_local_pac&utm_campaign=app_default_local_pac",
            "https://cdn.app.example/static-contents/painting_default.jpg",
            "",
            "",
            "",
            "https://explore.app.example/home-services?openInHybrid=true&fromHomePage=false&nativeLoader=loader_home_service&sub_source=app_default_local_pac&utm_source=app_default_local_pac&utm_medium=app_default_local_pac&utm_campaign=app_default_local_pac",
            "DEFAULT_HOME_SERVICES",
            null,
            null,
            "default_local_pac",
            "#FFFFFF",
            "#FFFFFF",
            "",
            "UNLIMITED",
            "#FFFFFF",
            true,
            "#FFFFFF",
            "#FFFFFF",
            null,
            null
        )
    }
}
