package repository

import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import com.app.nobrokerhood.features.profile.data.remote.model.ProfilePageResponse
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import com.app.nobrokerhood.models.ShortUrlResponse
import com.app.nobrokerhood.models.UserDataWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The profile screen's calls: the profile page's sections, one person's details, the interest
 * catalogue, saving one section (interests, about me, bio), a share link to the profile, and the
 * name or photo. Each answer keeps its transport status, so the screen checks isSuccessful and sts.
 */
class ProfileRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/profile/page")
        suspend fun fetchMainState(@Query("refresh") refresh: Boolean): retrofit2.Response<ProfilePageResponse>

        @GET("api/v1/secured/profile/detail")
        suspend fun fetchProfileDetail(@Query("personId") personId: String): retrofit2.Response<ProfileUserDetail>

        @GET("api/v1/secured/profile/interests")
        suspend fun fetchInterests(): retrofit2.Response<InterestList>

        @POST("api/v1/secured/profile/section")
        suspend fun saveProfileField(@Body request: Any): retrofit2.Response<com.app.nobrokerhood.models.Response>

        @GET("api/v1/secured/profile/share")
        suspend fun shareProfile(@QueryMap params: Map<String, String>): retrofit2.Response<ShortUrlResponse>

        @POST("api/v1/secured/person/update")
        suspend fun updateName(@Body body: Map<String, String>): retrofit2.Response<UserDataWrapper>
    }

    suspend fun fetchMainState(refresh: Boolean): retrofit2.Response<ProfilePageResponse> =
        api.fetchMainState(refresh)

    suspend fun fetchProfileDetail(personId: String): retrofit2.Response<ProfileUserDetail> =
        api.fetchProfileDetail(personId)

    suspend fun fetchInterests(): retrofit2.Response<InterestList> = api.fetchInterests()

    /** The request is the section's own model (InterestRequestModel, AboutMeRequestModel or BioRequestModel). */
    suspend fun saveProfileField(request: Any): retrofit2.Response<com.app.nobrokerhood.models.Response> =
        api.saveProfileField(request)

    suspend fun shareProfile(params: Map<String, String>): retrofit2.Response<ShortUrlResponse> =
        api.shareProfile(params)

    /** One endpoint for both: only the value given (name or photo) is sent. */
    suspend fun updateName(name: String?, photo: String?): retrofit2.Response<UserDataWrapper> {
        val body = HashMap<String, String>()
        if (name != null) body["name"] = name
        if (photo != null) body["photo"] = photo
        return api.updateName(body)
    }
}
