package repository

import com.app.nobrokerhood.newnobrokerhood.forum.data.model.ForumNudgeRequestModel
import com.app.nobrokerhood.newnobrokerhood.forum.data.model.ForumNudgeResponseModel
import retrofit2.http.Body
import retrofit2.http.POST

/** The forum's nudges: asks the server which nudge (if any) to show for the request. */
class ForumRepository(private val api: Api) {

    interface Api {
        @POST("api/v1/secured/forum/nudge")
        suspend fun postNudge(@Body request: ForumNudgeRequestModel): ForumNudgeResponseModel
    }

    /** Throws when the request fails; the caller turns that into an error state. */
    suspend fun postNudge(request: ForumNudgeRequestModel): ForumNudgeResponseModel = api.postNudge(request)
}
