/*
 * Wraps the polls API calls and builds multipart uploads from content URIs. createPoll and
 * editPoll run on the IO dispatcher and turn every outcome into a Resource, so callers never see
 * exceptions from them. createUriPart resolves a file name and MIME type and wraps the URI in a
 * UriRequestBody, so bytes are streamed only when the request is sent. uploadFileAndUpdateStatus
 * adds text fields from DoorUtilities and returns a cold Flow that does nothing until collected.
 */
package com.app.nobrokerhood.features.polls.repository

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.app.nobrokerhood.features.polls.api.PollsApi
import com.app.nobrokerhood.features.polls.model.CreatePollRequest
import com.app.nobrokerhood.features.polls.model.EditPollRequest
import com.app.nobrokerhood.features.polls.model.EditPollResponseSuccess
import com.app.nobrokerhood.features.polls.model.FileUploadResponse
import com.app.nobrokerhood.features.polls.model.PollsResponse
import com.app.nobrokerhood.features.polls.model.UploadedFileData
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import app.util.DoorUtilities

class PollsRepository(val attachmentApi: PollsApi) {

    suspend fun createPoll(request: CreatePollRequest): Resource<PollsResponse> =
        withContext(Dispatchers.IO) {
            // Exceptions thrown by the call itself, such as network failures, end here as an error
            // Resource before any response is inspected.
            val response: Response<PollsResponse> = try {
                attachmentApi.createPoll(request)
            } catch (e: Exception) {
                return@withContext Resource.error(
                    data = null,
                    message = "Something Went Wrong"
                )
            }

            return@withContext try {
                // A non-2xx status gives an error with null data; a 2xx with an empty body still
                // gives success, with null data.
                if (response.isSuccessful) {
                    Resource.success(
                        data = response.body()
                    )
                } else {
                    Resource.error(
                        data = null,
                        message = "Something went wrong"
                    )
                }
            } catch (e: Exception) {
                Resource.error(data = null, message = "Something Went Wrong")
            }
        }


    private fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // use closes the cursor on every exit, including the early return inside the block.
            cursor?.use {
                if (it.moveToFirst()) {
                    val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    return if (displayNameIndex != -1) it.getString(displayNameIndex) else null
                }
            }
            return null
        }
        return uri.lastPathSegment
    }

    /**
     * Falls back to unknown_file and application/octet-stream when the name or type can't be
     * resolved, and returns null if any step throws.
     */
    fun createUriPart(context: Context, uri: Uri, partName: String): MultipartBody.Part? {
        val contentResolver = context.contentResolver

        return try {
            val fileName = getFileName(context, uri) ?: "unknown_file"
            val mimeTypeString = contentResolver.getType(uri) ?: "application/octet-stream"
            val mediaType = mimeTypeString.toMediaTypeOrNull()
            // Nothing is read here; the bytes are read in UriRequestBody.writeTo when OkHttp sends
            // the request.
            val requestBody = UriRequestBody(contentResolver, uri, mediaType)

            MultipartBody.Part.createFormData(partName, fileName, requestBody)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same handling as createPoll: a thrown call or a non-2xx status becomes an error, and a 2xx
     * becomes success with a possibly null body.
     */
    suspend fun editPoll(request: EditPollRequest): Resource<EditPollResponseSuccess> =
        withContext(Dispatchers.IO) {
            val response: Response<EditPollResponseSuccess> = try {
                attachmentApi.editPoll(request)
            } catch (e: Exception) {
                return@withContext Resource.error(
                    data = null,
                    message = "Something Went Wrong"
                )
            }

            return@withContext try {
                if (response.isSuccessful) {
                    Resource.success(
                        data = response.body()
                    )
                } else {
                    Resource.error(
                        data = null,
                        message = "Something went wrong"
                    )
                }
            } catch (e: Exception) {
                Resource.error(data = null, message = "Something Went Wrong")
            }
        }







    /**
     * Uploads the file behind [fileUri] and emits its data on success.
     *
     * @param context The application context.
     * @return A Flow that emits the data of the successfully uploaded file.
     */
    fun uploadFileAndUpdateStatus(
        context: Context,
        fileUri: Uri,
        newStatusValue: String,
    ): Flow<UploadedFileData> = flow {

        // A null part ends the flow with an exception before any field is built.
        val filePart = createUriPart(context, fileUri, "file")
            ?: throw Exception("File part creation failed")

        val userAuthId = DoorUtilities.getInstance().getUserId(context)

        // LinkedHashMap keeps insertion order, so the fields go into the form in the order they
        // are added.
        val paramsMap = LinkedHashMap<String, RequestBody>()
        paramsMap["type"] = "MAINTENANCE_TRANSACTION".toRequestBody("text/plain".toMediaTypeOrNull())
        // identifier and apartmentId both carry the apartment id and are both left out when it is
        // null; personId is likewise left out when there is no user id.
        DoorUtilities.getInstance().apartment.id?.let {
            paramsMap["identifier"] = it.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        DoorUtilities.getInstance().apartment.id?.let {
            paramsMap["apartmentId"] = it.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        DoorUtilities.getInstance().getUserId(context)?.let {
            paramsMap["personId"] = it.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // Exceptions from the call are not caught, so they reach the collector as a flow failure.
        val response = withContext(Dispatchers.IO) {
            attachmentApi.uploadFile(userAuthId, filePart, paramsMap)
        }

        // Emitting needs a 2xx response, body status 1 and a non-null fileUrl. A status-1 body
        // without file data or without fileUrl throws. A non-2xx response or any other status
        // completes the flow with nothing emitted.
        if (response.isSuccessful) {
            val data: FileUploadResponse? = response.body()
            if (data?.status == 1) {
                data.getUploadedFileData()?.let {
                    if (it.fileUrl != null) {
                        // ✅ Emit the uploaded file data on success
                        emit(it)
                    } else {
                        throw Exception("Upload successful, but couldn't parse file data from response.")
                    }
                } ?: throw Exception("Upload successful, but couldn't parse file data from response.")
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the provider's size, or -1 when there is no row, no size column or a null size; the
     * MIME lookup only sets the body's content type.
     */
    fun getFileSizeFromUri(context: Context, uri: Uri): Long {
        val contentResolver = context.contentResolver
        val mimeTypeString = contentResolver.getType(uri) ?: "application/octet-stream"
        val mediaType = mimeTypeString.toMediaTypeOrNull()

        // Create the RequestBody without actually reading the whole stream
        val requestBody = UriRequestBody(contentResolver, uri, mediaType)

        // Get the length from the content provider's size column
        return requestBody.contentLength()
    }

}
