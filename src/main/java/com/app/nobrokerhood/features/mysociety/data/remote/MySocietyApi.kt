/*
 * Retrofit endpoint that fetches one page of society data for an apartment, with pageSize
 * defaulting to 3.
 */
package com.app.nobrokerhood.features.mysociety.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import com.app.nobrokerhood.features.mysociety.data.remote.model.MySocietyResponse

interface MySocietyApi {
    /**
     * Returning Response keeps the status code readable, such as 304 when the sent etag still
     * matches.
     */
    @GET("api/v1/secured/my/society/get")
    suspend fun getMySociety(
        @Query("apartmentId") apartmentId: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String = "3",
        @Header("If-None-Match") etag: String
    ): Response<MySocietyResponse>
}
