/*
 * Sends a ValroRix request by turning its model into string form fields and posting them through
 * ValroRixApi. It returns the raw Retrofit Response.
 */
package app.valrorix

import retrofit2.Response
import app.valrorix.api.ValroRixApi
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixRequestModel
import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixResponseModel
import java.util.HashMap

class ValroRixRepository(
    private val valroRixApi: ValroRixApi
) {

    /**
     * Build and map request model to HashMap
     */
    private fun ValroRixRequestModel.toHashMap(): HashMap<String, String> {
        // Only personId and apartmentId are sent, each through toString, so a null id becomes the
        // text "null".
        return hashMapOf<String, String>().apply {
            put("personId", this@toHashMap.personId.toString())
            put("apartmentId", this@toHashMap.apartmentId.toString())
        }
    }

    /**
     * Fetch approval reminder details
     */
    suspend fun fetchValroRix(
        requestModel: ValroRixRequestModel
    ): Response<ValroRixResponseModel> {
        val params = requestModel.toHashMap()
        // HTTP error codes come back inside the Response, not as exceptions.
        return valroRixApi.postValroRix(params)
    }
}
