/*
 * Retrofit calls for lists: states of country IN from a fixed path, cities from a caller-supplied
 * relative URL.
 */
package app.statecity

import retrofit2.http.GET
import retrofit2.http.Url
import com.app.nobrokerhood.newnobrokerhood.referFom.model.StateCityResponseModel

interface StateCityApi {
    @GET("api/v1/app-content/get/states?country=IN")
       suspend fun getStates(): StateCityResponseModel?

    /*cities*/
    @GET
    suspend fun getCities(@Url url:String): StateCityResponseModel?
}
