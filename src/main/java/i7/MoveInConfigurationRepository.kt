/*
 * Passes move-in configuration requests straight to the Retrofit API with no caching, mapping or
 * error handling, so callers get the HTTP Response unchanged.
 */
package i7

import com.app.nobrokerhood.newnobrokerhood.selectlocality.models.MoveInConfigurationResponseModel
import retrofit2.Response

class MoveInConfigurationRepository(private val api: MoveInConfigurationApi) {

    suspend fun getMoveInConfiguration(
        societyId: String,
        residentType: String,
        occupancy: String
    ): Response<MoveInConfigurationResponseModel> = api.getMoveInConfiguration(societyId, residentType, occupancy)
}
