package repository

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingsData
import com.app.nobrokerhood.newnobrokerhood.notificationData.UpdateSettingResponse
import notifications.SessionApi
import retrofit2.Response
import util.AppLogger

/**
 * The notification settings of the signed-in person: the server's setting groups and snooze
 * choices, and the update of one setting (on/off and snooze).
 */
class NotificationsRepository(private val api: SessionApi) {

    /** The settings data, or null when the request fails or the server does not answer sts 1. */
    suspend fun fetchSettings(userId: String, societyId: String): NotificationSettingsData? {
        return try {
            val response = api.fetchSettings(userId, societyId)
            val body = response.body()
            if (response.isSuccessful && body != null && body.sts == 1) body.data else null
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    /** Sends one setting; the caller reads the status and the updated groups from the answer. */
    suspend fun updateSetting(
        key: String,
        enabled: Boolean,
        personId: String,
        societyId: String,
        snoozeMinutes: Int?,
        snoozeType: String?
    ): Response<UpdateSettingResponse> {
        return api.updateSetting(key, enabled, personId, societyId, snoozeMinutes, snoozeType)
    }
}
