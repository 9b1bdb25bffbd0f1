/*
 * Declares the two Retrofit calls behind a user's notification settings: one reads every setting
 * for a user and society, the other form-posts a change to a single setting.
 */
package notifications

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingsDataWrapper
import com.app.nobrokerhood.newnobrokerhood.notificationData.UpdateSettingResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The notification-settings endpoints that NotificationsRepository calls. */
interface SessionApi {
    /**
     * Both ids travel in the query string; the body arrives inside Retrofit's Response, so callers
     * check the status before reading it.
     */
    @GET("api/v1/secured/notification/settings")
    suspend fun fetchSettings(
        @Query("userId") userId: String,
        @Query("societyId") societyId: String
    ): Response<NotificationSettingsDataWrapper>

    /**
     * Changes one key at a time; Retrofit leaves a null form field out of the body, so the snooze
     * values are sent only when given.
     */
    @FormUrlEncoded
    @POST("api/v1/secured/notification/settings/update")
    suspend fun updateSetting(
        @Field("key") key: String,
        @Field("enabled") enabled: Boolean,
        @Field("personId") personId: String,
        @Field("societyId") societyId: String,
        @Field("snoozeMinutes") snoozeMinutes: Int?,
        @Field("snoozeType") snoozeType: String?
    ): Response<UpdateSettingResponse>
}
