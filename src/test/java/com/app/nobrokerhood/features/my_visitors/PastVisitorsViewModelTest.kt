/*
 * Checks PastVisitorsViewModel against a fake API behind a real MyVisitorsRepository. The fake
 * answers the EXPIRED category with an empty success and any other category with HTTP 500, and it
 * records each request. After one PAST load and one DENIED load, pastVisitors must hold a Success
 * and deniedVisitors an Error.
 */
package com.app.nobrokerhood.features.my_visitors

import android.os.Looper
import app.access.AccessStatus
import com.app.nobrokerhood.features.my_visitors.past_visitors.PastVisitorsViewModel
import com.app.nobrokerhood.models.VisitorWrapper
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.MyVisitorsRepository
import result.ApiResult
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PastVisitorsViewModelTest {

    /** Answers the past (EXPIRED) list and fails the denied one with an HTTP error. */
    private val api = object : MyVisitorsRepository.MyVisitorsApi {
        // The list is synchronized because the calls run on IO dispatcher threads and may append
        // at the same time.
        val asked: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        override suspend fun fetchVisitors(page: Int, pageSize: Int, apartmentId: String, visitorCategory: String): Response<VisitorWrapper> {
            // Each entry joins category, apartment, page and page size, for example
            // "EXPIRED/apt1/1/5".
            asked += "$visitorCategory/$apartmentId/$page/$pageSize"
            return if (visitorCategory == "EXPIRED") Response.success(VisitorWrapper(null))
            else Response.error(500, "".toResponseBody(null))
        }
    }

    @Test
    fun eachTypeIsPublishedToItsOwnListAndHttpErrorsBecomeErrors() {
        val viewModel = PastVisitorsViewModel(MyVisitorsRepository(api))
        viewModel.loadVisitors(AccessStatus.PAST, 1, 5, "apt1", "EXPIRED")
        viewModel.loadVisitors(AccessStatus.DENIED, 1, 5, "apt1", "DENIED")

        // The calls run on the IO dispatcher and post their results to the main thread.
        val deadline = System.currentTimeMillis() + 5000
        // The main looper is idled on each pass so that posted values land. After five seconds the
        // loop gives up and the asserts report what arrived.
        while (System.currentTimeMillis() < deadline &&
            (viewModel.pastVisitors.value !is ApiResult.Success || viewModel.deniedVisitors.value !is ApiResult.Error)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(viewModel.pastVisitors.value is ApiResult.Success)
        assertTrue(viewModel.deniedVisitors.value is ApiResult.Error)
        // Both lists are sorted because the two calls may reach the API in either order.
        assertEquals(listOf("EXPIRED/apt1/1/5", "DENIED/apt1/1/5").sorted(), api.asked.sorted())
    }
}
