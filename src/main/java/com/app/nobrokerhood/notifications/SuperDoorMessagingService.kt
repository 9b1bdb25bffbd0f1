/*
 * Receives Firebase push messages. For a message that removes the alert screen or marks an entry
 * approved, it schedules three delayed stopRingtone calls; stopRingtone sends a stop-ringtone
 * message to AlertVolumeManager's log. One background coroutine scope also runs the
 * verified-status upload and the troubleshooting report. Other public helpers queue a forum sync
 * job and cancel a tagged notification group, dropping the group's summary when only one or two
 * notifications share that group.
 */
package com.app.nobrokerhood.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.session.AlertVolumeManager
import app.session.SessionManager
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.SyncForumFirebaseWorker
import com.app.nobrokerhood.models.Verified
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import json.JsonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

open class SuperDoorMessagingService : FirebaseMessagingService(){


    /**
     * The SupervisorJob keeps a failure in one launched coroutine from cancelling the others in
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Exceptions are caught here so that one failing call does not end the repeat loop in
     * scheduleRingtoneStop.
     */
    private fun stopRingtone() {
        try {
            AlertVolumeManager.getInstance().log("SuperDoorFirebaseMessagingService stop ringtone")
        }catch (e:Exception){
            AppLogger.e(e)
        }
    }



    /**
     * The delay runs before each call, so stopRingtone runs about 1.5 s, 3 s and 4.5 s later; the
     * method returns at once.
     */
    private fun scheduleRingtoneStop() {
        scope.launch {
            repeat(3) {
                delay(1500)  // 1500ms
                stopRingtone()
            }
        }
    }






    /**
     * Queues a SyncForumFirebaseWorker with the three values as string input under the keys
     * societyId, threadId and chatType. The request asks for expedited running; once the expedited
     * quota is used up, it runs as ordinary work.
     */
    fun enqueueSyncForumWork(
        societyId: String,
        threadId: String,
        chatType: String
    ) {
        // Get a reference to the WorkManager instance
        val workManager = WorkManager.getInstance(this)

        // Create data to pass to the worker
        val inputData = Data.Builder()
            .putString("societyId", societyId)
            .putString("threadId", threadId)
            .putString("chatType", chatType)
            .build()

        // Define constraints (none are required)
        val constraints = Constraints.Builder()
            .build()

        // Create a OneTimeWorkRequest
        val syncForumWorkRequest = OneTimeWorkRequestBuilder<SyncForumFirebaseWorker>()
            .setInputData(inputData)  // Attach the input data
            .setConstraints(constraints)  // Set the constraints
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        // Enqueue the work request
        workManager.enqueue(syncForumWorkRequest)
    }





    
    /**
     * Does nothing when notificationInfo is null. Missing string fields become empty strings
     * through optString. Malformed JSON throws inside the try and is only logged.
     */
    fun sendVerifiedStatus(notificationInfo: String?, key: String?) {
        scope.launch {
            try {
                // Parse the notificationInfo string into JSON
                val jsonObject: JSONObject? = if (notificationInfo != null) JSONObject(notificationInfo) else null

                if (jsonObject != null) {
                    val notificationStatus: String = jsonObject.optString("notificationStatus")
                    val approverType: String = jsonObject.optString("approverType")
                    val approverName: String = jsonObject.optString("approverName")
                    // An absent key stays null, so it stays distinct from false:
                    // {"collectionStatus":true} gives true and {} gives null.
                    val collectionStatus = if (jsonObject.has("collectionStatus"))
                        jsonObject.optBoolean("collectionStatus")
                    else
                        null
                    // Create a Verified object and set its properties
                    val verified = Verified()
                    verified.approverName = approverName
                    verified.approverType = approverType
                    verified.notificationStatus = notificationStatus
                    verified.collectionStatus = collectionStatus

                    withContext(Dispatchers.Main){
                        // The API call runs on the main thread and is skipped when apiClient is
                        // null.
                        SessionManager.apiClient?.updateVerifiedStatus(verified, key)
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        val doorAppNotificationType = data["doorAppNotificationType"]

        // messageType is compared case-sensitively, but ENTRY_APPROVED is matched ignoring case.
        // All other messages trigger nothing here.
        if("REMOVE_NOTI_SCREEN" == data["messageType"] || (
                    "GENERAL" == data["messageType"] &&
                            "ENTRY_APPROVED".equals(doorAppNotificationType, ignoreCase = true)
                    )){
            scheduleRingtoneStop()
        }

    }





    /**
     * Takes the group key from the active notification whose tag matches notificationTag ignoring
     * case; if several match, the last one wins. It then counts the notifications in that group.
     */
    fun cancelNotificationGroup(notificationTag: String, summaryTag: String) {
        val notificationManager = DoorAppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val activeNotifications = notificationManager.activeNotifications

        var alertGroupKey = ""

        for (sbn in activeNotifications) {
            if (notificationTag.equals(sbn.tag, ignoreCase = true)) {
                alertGroupKey = sbn.groupKey
            }
        }

        var count = 0
        val alertIdList = mutableListOf<Int>()
        var summaryId: Int? = null

        for (sbn in activeNotifications) {
            if (alertGroupKey == sbn.groupKey) {
                count++
            }
            // This match is case-sensitive, unlike the first loop. A tag that differs only in case
            // still sets the group key, but its id is not collected or cancelled.
            if (notificationTag == sbn.tag) {
                alertIdList.add(sbn.id)
            }
            if (summaryTag == sbn.tag) {
                summaryId = sbn.id
            }
        }

        // Cancel logic for notifications, handle 1 or 2 notifications
        if (count == 1 || count == 2) {
            // With one or two notifications in the group, such as an alert plus its summary, the
            // summary is cancelled so it is not left alone. A count of zero or three and more
            // keeps the summary.
            summaryId?.let {
                notificationManager.cancel(summaryTag, it)
            }
            alertIdList.forEach {
                notificationManager.cancel(notificationTag, it)
            }
        } else {
            // Otherwise only cancel the alert notifications
            alertIdList.forEach {
                notificationManager.cancel(notificationTag, it)
            }
        }
    }

    /**
     * Collects device info, channels, FCM token, Play Services status and app and device settings,
     * most of them as JSON. It adds the do-not-disturb mode and sends everything as a TROUBLESHOOT
     * event; errors are only logged.
     */
    fun reportTroubleshoot() {
        scope.launch {
            try {
                val deviceInfoData = HashMap<String, String>()
                deviceInfoData["deviceInfo"] = JsonHelper.toJson(
                    DoorUtilities.getInstance2().getDeviceInfo()
                )
                deviceInfoData["notificationChannels"] = JsonHelper.toJson(
                    DoorUtilities.getInstance2().getNotificationChannels()
                )
                deviceInfoData["fcm_token"] = DoorUtilities.getFcmToken()
                deviceInfoData["playServicesData"] = JsonHelper.toJson(
                    DoorUtilities.getInstance2().isPlayServicesAvailable()
                )
                deviceInfoData["appSettings"] = JsonHelper.toJson(
                    DoorUtilities.getInstance2().getAppSettings()
                )
                deviceInfoData["deviceSettings"] = JsonHelper.toJson(
                    DoorUtilities.getInstance2().getDeviceSettingsStatus()
                )

                // There is no else branch, so a filter value outside these five constants leaves
                // dnd out of the map.
                when (DoorUtilities.getInstance2().getInterruptionFilter()) {
                    NotificationManager.INTERRUPTION_FILTER_ALARMS -> deviceInfoData["dnd"] =
                        "INTERRUPTION_FILTER_ALARMS"

                    NotificationManager.INTERRUPTION_FILTER_ALL -> deviceInfoData["dnd"] =
                        "INTERRUPTION_FILTER_ALL"

                    NotificationManager.INTERRUPTION_FILTER_NONE -> deviceInfoData["dnd"] =
                        "INTERRUPTION_FILTER_NONE"

                    NotificationManager.INTERRUPTION_FILTER_PRIORITY -> deviceInfoData["dnd"] =
                        "INTERRUPTION_FILTER_PRIORITY"

                    NotificationManager.INTERRUPTION_FILTER_UNKNOWN -> deviceInfoData["dnd"] =
                        "INTERRUPTION_FILTER_UNKNOWN"
                }

                DoorUtilities.getInstance2().sendEvent(
                    "TROUBLESHOOT", DoorUtilities.getInstance2().getEventSource(DoorAppController.getInstance().applicationContext),
                    "Silent_Push",
                    "TROUBLESHOOT_SILENT_NOTIFICATION",
                    "", deviceInfoData
                )
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }




}
