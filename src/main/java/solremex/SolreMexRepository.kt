/*
 * Passes calls straight through to FeedApi's suspend functions and returns the Retrofit Response
 * as is, so callers check status and body themselves.
 */
package solremex

import api.FeedApi
import com.app.nobrokerhood.models.DailyHelpsWrapper
import com.app.nobrokerhood.models.Response

class SolreMexRepository(private val mySolreMexApi: FeedApi) {

    /**
     * If omitted, path defaults to the string "false".
     */
    suspend fun getService(
        path: String = "false",
        auth: String,
        activeSubJsonInString: String
    ): retrofit2.Response<Response> {
        return mySolreMexApi.getService(path, auth, activeSubJsonInString)
    }

    suspend fun getSolreMex(type: String): retrofit2.Response<DailyHelpsWrapper> {
        return mySolreMexApi.getSolreMex(type)
    }

    suspend fun exitSolreMex(
        path: String,
        type: String,
        id: String
    ): retrofit2.Response<Response> {
        return mySolreMexApi.exitSolreMex(path, type, id)
    }
}
