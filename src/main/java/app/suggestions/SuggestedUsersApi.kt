/*
 * Retrofit interface for a facility's suggested users; facilityId fills the path segment of the
 * GET request, and the call suspends.
 */
package app.suggestions

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUsersResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface SuggestedUsersApi {

    @GET("facility/v2/secured/resident/suggestions/{facilityId}")
    suspend fun fetchSuggestedUsers(@Path("facilityId") facilityId: String?): SuggestedUsersResponse
}
