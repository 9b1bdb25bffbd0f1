package preapproval

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import preapprovalapi.PreApprovalApi

/**
 * Pages of visit passes of one side ("request" or "received") and one status ("PENDING" or "ACTED"), numbered from 1.
 * A page shorter than the page size is the last one.
 */
class DraneRenPagingSource(
    private val api: PreApprovalApi,
    private val side: String,
    private val status: String
) : PagingSource<Int, DraneRenItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DraneRenItem> {
        val page = params.key ?: 1
        return try {
            val response = api.getDraneRens(side, status, page, params.loadSize)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                LoadResult.Error(IllegalStateException(body?.msg ?: "HTTP ${response.code()}"))
            } else {
                val items = body.data.orEmpty()
                LoadResult.Page(
                    data = items,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (items.size < params.loadSize) null else page + 1
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DraneRenItem>): Int? = null
}
