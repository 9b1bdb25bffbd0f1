/*
 * Wraps the suggestions API and returns only the response's data list; exceptions from the call
 * reach the caller unchanged.
 */
package app.suggestions

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

class SuggestedUsersRepository(private val suggestedUsersApi: SuggestedUsersApi) {
    suspend fun getSuggestedUsers(facilityId: String?): List<SuggestedUser> =
        suggestedUsersApi.fetchSuggestedUsers(facilityId).data
}
