package app.discover

import app.maintenance.RequestFactory
import app.util.ApiUrls
import com.app.nobrokerhood.models.InsideGuardsDirectoryResponse
import com.app.nobrokerhood.models.OutsideGuardsDirectoryResponse
import io.reactivex.Single

/**
 * The guards directory requests: the society's own guards grouped by gate area, and the guards posted outside it.
 * Each call is a cold Single; the request goes out when it is subscribed.
 */
class GuardsApiService : RequestFactory() {

    fun getInsideGuards(societyId: String): Single<InsideGuardsDirectoryResponse> =
        makeGetRequest(URL_INSIDE_GUARDS) { put("societyId", societyId) }

    fun getOutsideGuards(societyId: String): Single<OutsideGuardsDirectoryResponse> =
        makeGetRequest(URL_OUTSIDE_GUARDS) { put("societyId", societyId) }

    companion object {
        private val URL_INSIDE_GUARDS = ApiUrls.BASE_URL + "api/v1/secured/guard/directory/inside"
        private val URL_OUTSIDE_GUARDS = ApiUrls.BASE_URL + "api/v1/secured/guard/directory/outside"
    }
}
