package com.app.nobrokerhood.features.polls.api

import com.app.nobrokerhood.features.polls.model.CreatePollRequest
import com.app.nobrokerhood.features.polls.model.EditPollRequest
import com.app.nobrokerhood.features.polls.model.EditPollResponseSuccess
import com.app.nobrokerhood.features.polls.model.FileUploadResponse
import com.app.nobrokerhood.features.polls.model.PollsResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/** Polls: create and edit a poll, and upload a file attached to one. */
interface PollsApi {
    @POST("api/v1/secured/polls/create")
    suspend fun createPoll(@Body request: CreatePollRequest): Response<PollsResponse>

    @POST("api/v1/secured/polls/edit")
    suspend fun editPoll(@Body request: EditPollRequest): Response<EditPollResponseSuccess>

    /** The user's auth id goes in the same header as on every other secured request. */
    @Multipart
    @POST("api/v1/fileupload/add")
    suspend fun uploadFile(
        @Header("x_da_user_auth") userAuthId: String?,
        @Part file: MultipartBody.Part,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<FileUploadResponse>
}
