package repository

import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettingsWrapper
import retrofit2.http.GET
import retrofit2.http.Query

/** The notification channels' settings of a person in a society (the troubleshoot screen). */
class NotificationSettingRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/notification/settings/person")
        suspend fun getSettings(
            @Query("societyId") societyId: String,
            @Query("personId") personId: String
        ): NotificationSettingsWrapper
    }

    /** The answer's data; throws when the request fails, and the caller turns that into an error state. */
    suspend fun getSettings(societyId: String, personId: String): NotificationSettings =
        api.getSettings(societyId, personId).data
}
