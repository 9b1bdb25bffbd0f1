package preapproval

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenRequestModel
import com.app.nobrokerhood.features.visit_pass.data.remote.models.GenericResponse
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetailResponse
import com.app.nobrokerhood.features.visit_pass.data.remote.models.UpdateDraneRenRequest
import network.ApiResponse
import preapprovalapi.PreApprovalApi

/**
 * Visit passes (DraneRenViewModel). The four pagers are the screen's four lists, in the order the view model's
 * group collectors use them: D and E the passes the user asked for (pending, acted), F and G those asked of the
 * user (pending, acted). Each call makes a new pager, so its list starts again from page 1.
 */
class PreApprovalRepository(private val api: PreApprovalApi) {

    fun groupDSource(): Pager<Int, DraneRenItem> = pager(REQUEST, PENDING)

    fun groupESource(): Pager<Int, DraneRenItem> = pager(REQUEST, ACTED)

    fun groupFSource(): Pager<Int, DraneRenItem> = pager(RECEIVED, PENDING)

    fun groupGSource(): Pager<Int, DraneRenItem> = pager(RECEIVED, ACTED)

    private fun pager(side: String, status: String) =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            DraneRenPagingSource(api, side, status)
        }

    suspend fun getRequesteeDetails(phone: String): ApiResponse<RequesteeDetailResponse> =
        call { ApiResponse.from(api.getRequesteeDetails(phone)) }

    suspend fun requestDraneRen(request: DraneRenRequestModel): ApiResponse<GenericResponse> =
        call { ApiResponse.from(api.requestDraneRen(request)) }

    suspend fun updateDraneRen(request: UpdateDraneRenRequest): ApiResponse<GenericResponse> =
        call { ApiResponse.from(api.updateDraneRen(request)) }

    suspend fun deleteDraneRen(passId: String): ApiResponse<GenericResponse> =
        call { ApiResponse.from(api.deleteDraneRen(passId)) }

    suspend fun remindDraneRen(passId: String): ApiResponse<GenericResponse> =
        call { ApiResponse.from(api.remindDraneRen(passId)) }

    suspend fun reRequestDraneRen(passId: String): ApiResponse<GenericResponse> =
        call { ApiResponse.from(api.reRequestDraneRen(passId)) }

    /** A network failure comes back as an unsuccessful response with its message, like an HTTP error. */
    private inline fun <T> call(block: () -> ApiResponse<T>): ApiResponse<T> =
        try {
            block()
        } catch (e: Exception) {
            ApiResponse(false, null, e.message)
        }

    companion object {
        const val REQUEST = "request"
        const val RECEIVED = "received"
        const val PENDING = "PENDING"
        const val ACTED = "ACTED"
        const val PAGE_SIZE = 10
    }
}
