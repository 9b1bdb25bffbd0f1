package com.app.nobrokerhood.newnobrokerhood.document_repository.data

import com.app.nobrokerhood.newnobrokerhood.document_repository.model.DocumentResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The society's document repository: folders and files (at the top or in a folder), one page at a time, optionally searched. */
class DocumentRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/document/list")
        suspend fun getDocuments(
            @Query("societyId") societyId: String?,
            @Query("query") query: String?,
            @Query("viewSource") viewSource: String,
            @Query("filterType") filterType: Int,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("parentId") parentId: String?
        ): DocumentResponse
    }

    /** Throws when the request fails. */
    suspend fun getDocuments(
        societyId: String?,
        query: String?,
        viewSource: String,
        filterType: Int,
        page: Int,
        pageSize: Int,
        parentId: String? = null
    ): DocumentResponse = api.getDocuments(societyId, query, viewSource, filterType, page, pageSize, parentId)
}
