/*
 * Wraps three review endpoints as RxJava Singles: a category list, the latest review for a
 * society, apartment and person, and a review submission. Each method builds its URL or parameter
 * map first and only then runs ApiRequest inside Single.create, so no request is sent until
 * subscription, and each subscription sends a new one. The listeners forward to the emitter only
 * while it is not disposed. Only the category call reshapes its result.
 */
package com.app.nobrokerhood.inappreview

import io.reactivex.Single
import app.maintenance.RequestFactory
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import com.android.volley.VolleyError
import com.app.nobrokerhood.models.FeedbackCategory
import com.app.nobrokerhood.models.InAppReviewSubmitResponse
import com.app.nobrokerhood.models.LatestInAppReviewResponse
import network.ResponseListener
import java.util.LinkedHashMap

class AppReviewApiClient : RequestFactory() {

    fun getFeedbackCategories(): Single<List<FeedbackCategory>> {
        // The URL is built eagerly with no query parameters; because of !!, a null from buildUrl
        // throws from this call itself rather than through the Single.
        val url = AppHelper.buildUrl(ApiUrls.GET_FEEDBACK_CATEGORIES, LinkedHashMap())!!
        return Single.create<FeedbackCategoriesResponse> { emitter ->
            ApiRequest(
                url,
                null,
                RequestType.GetMethod.code,
                object : ResponseListener<FeedbackCategoriesResponse> {
                    override fun onError(error: VolleyError?) {
                        if (!emitter.isDisposed) error?.let { emitter.onError(it) }
                    }

                    override fun onSuccess(response: FeedbackCategoriesResponse?) {
                        if (!emitter.isDisposed) response?.let { emitter.onSuccess(it) }
                    }
                },
                FeedbackCategoriesResponse::class.java
            ).execute()
        }.map { resp ->
            val result = mutableListOf<FeedbackCategory>()
            // A missing data object gives an empty list, as does any sts other than 1 below.
            if (resp.data == null) {
                return@map result
            }
            // Each entry of the data object becomes one category, sorted by its value
            if (resp.sts == 1) {
                // Each key becomes the category's first argument and the value's string form its
                // second; data {"b":"Zeta","a":"Alpha"} ends as [(a, Alpha), (b, Zeta)] after
                // sorting. An object-valued entry makes asString throw, which map turns into an
                // error on the Single.
                resp.data.entrySet()?.forEach { (key, value) ->
                    result.add(
                        FeedbackCategory(
                            key,
                            value.asString
                        )
                    )
                }
            }
            // sortedBy is stable, so categories with equal values keep the data object's order.
            result.sortedBy { it.value }
        }
    }

    fun getLatestReview(
        societyId: String,
        apartmentId: String,
        personId: String
    ): Single<LatestInAppReviewResponse> {
        val url = ApiUrls.GET_LATEST_FEEDBACK
        // The three ids go into the URL as query parameters, so ApiRequest gets null for its
        // parameter argument.
        val params = mutableMapOf<String, String>()
        params["societyId"] = societyId
        params["apartmentId"] = apartmentId
        params["personId"] = personId
        val finalUrl = AppHelper.buildUrl(url, params)!!
        return Single.create<LatestInAppReviewResponse> { emitter ->
            ApiRequest(
                finalUrl,
                null,
                RequestType.GetMethod.code,
                object : ResponseListener<LatestInAppReviewResponse> {
                    override fun onError(error: VolleyError?) {
                        if (!emitter.isDisposed) error?.let { emitter.onError(it) }
                    }

                    override fun onSuccess(response: LatestInAppReviewResponse?) {
                        if (!emitter.isDisposed) response?.let { emitter.onSuccess(it) }
                    }
                },
                LatestInAppReviewResponse::class.java
            ).execute()
        }
    }

    fun saveAppReview(
        societyId: String,
        apartmentId: String,
        personId: String,
        ratingStars: String? = null,
        ratingCategory: String? = null,
        ratingDescription: String? = null,
        canceled: Boolean = false
    ): Single<InAppReviewSubmitResponse> {
        // Ids are always sent; rating fields are added only when non-null, so a cancel call with
        // just the ids sends four keys.
        val params = mutableMapOf<String, String>()
        params["apartmentId"] = apartmentId
        params["personId"] = personId
        params["societyId"] = societyId
        ratingStars?.let {
            params["ratingStars"] = it
        }
        ratingCategory?.let {
            params["ratingCategory"] = it
        }
        ratingDescription?.let {
            params["ratingDescription"] = it
        }
        // canceled is always present, as the string "true" or "false", since the map holds only
        // strings.
        params["canceled"] = if (canceled) "true" else "false"
        // Unlike the GET calls, the map goes to ApiRequest as-is with the plain endpoint URL and
        // the POST code.
        return Single.create<InAppReviewSubmitResponse> { emitter ->
            ApiRequest(
                ApiUrls.SUBMIT_FEEDBACK,
                params,
                RequestType.PostMethod.code,
                object : ResponseListener<InAppReviewSubmitResponse> {
                    override fun onError(error: VolleyError?) {
                        if (!emitter.isDisposed) error?.let { emitter.onError(it) }
                    }

                    override fun onSuccess(response: InAppReviewSubmitResponse?) {
                        if (!emitter.isDisposed) response?.let { emitter.onSuccess(it) }
                    }
                },
                InAppReviewSubmitResponse::class.java
            ).execute()
        }
    }

}
