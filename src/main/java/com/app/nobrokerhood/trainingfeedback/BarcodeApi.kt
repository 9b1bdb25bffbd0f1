/*
 * Declares the Retrofit endpoints for training feedback. A GET looks up scanned data for an
 * apartment, and a POST sends a rating with a comment. Both suspend, so callers must run them
 * inside a coroutine.
 */
package com.app.nobrokerhood.trainingfeedback

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BarcodeApi {

    @GET("api/v1/secured/training-feedback/apartmentId/{apartmentId}/data/{data}")
    suspend fun getBarcodeResult(
        @Path("apartmentId") apartmentId: String,
        @Path("data") data: String
    ): BarcodeResponse

    /**
     * Every field travels as a query parameter rather than a request body.
     */
    @POST("api/v1/secured/training-feedback/add?")
    suspend fun submitFeedback(
        @Query("personId") personId : String,
        @Query("apartmentId") apartmentId : String,
        @Query("societyId") societyId : String,
        @Query("rating") rating: Double,
        @Query("comment") comment: String,
        @Query("kamId") kamId: String,
        @Query("activityId") activityId: String,
        @Query("validationCode") validationCode: String,
        @Query("emailId") emailId: String,
    ): BarcodeResponse

}
