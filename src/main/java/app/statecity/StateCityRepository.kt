/*
 * Builds the cities path by putting state into the URL as is, so a null state becomes the text
 * null, and returns each response's data list, or null for a null response.
 */
package app.statecity

import com.app.nobrokerhood.newnobrokerhood.referFom.model.StateCity

class StateCityRepository(private val stateCityApiClient: StateCityApi) {
    suspend fun getCities(state:String?):List<StateCity>? {
        val response = stateCityApiClient.getCities("api/v1/app-content/get/cities/$state")
        return response?.data
    }
    suspend fun getStates(): List<StateCity>?  {
        val response = stateCityApiClient.getStates()
        return response?.data
    }
}
