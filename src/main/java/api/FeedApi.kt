package api

import com.app.nobrokerhood.models.DailyHelpsWrapper
import com.app.nobrokerhood.models.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Retrofit service that ApiModule builds under this name: the flat's daily helps, as SolreMexRepository
 * (MyDailyHelpViewModel's repository) calls them.
 */
interface FeedApi {
    /** Mutes ([path] "true") or unmutes ("false") the entry notifications of daily help [activeSubJsonInString] (its id) in society [auth]. */
    @FormUrlEncoded
    @POST("api/v1/secured/daily-help/notification/{mute}")
    suspend fun getService(
        @Path("mute") path: String,
        @Field("societyId") auth: String,
        @Field("dailyHelpId") activeSubJsonInString: String
    ): retrofit2.Response<Response>

    /** The daily helps of the flat in society [type]. */
    @GET("api/v1/secured/daily-help/list")
    suspend fun getSolreMex(@Query("societyId") type: String): retrofit2.Response<DailyHelpsWrapper>

    /** Removes daily help [id] (of kind [type]) from the flat in society [path]. */
    @FormUrlEncoded
    @POST("api/v1/secured/daily-help/remove")
    suspend fun exitSolreMex(
        @Field("societyId") path: String,
        @Field("type") type: String,
        @Field("dailyHelpId") id: String
    ): retrofit2.Response<Response>
}
