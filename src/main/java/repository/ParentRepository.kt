package repository

import app.banner.api.AppBarBannerApi
import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerRequest
import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerResponseData
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerState
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionUpdateRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionsResponse

/**
 * The home screen's promotions and app bar banner. The last banner the server sent is kept, so
 * the next screen can show it before its own request returns.
 */
class ParentRepository(
    private val parentApi: ParentApi,
    private val bannerApi: AppBarBannerApi
) {
    /** The banner cards of the last successful banner request, or null before the first. */
    var cachedAppBarBanner: AppBarBannerResponseData? = null
        private set

    /** The promotions for the request; an unsuccessful answer throws, as the caller expects. */
    suspend fun fetchPromotion(url: String, request: PromotionRequest): PromotionsResponse? {
        val response = parentApi.fetchPromotion(url, request)
        if (!response.isSuccessful) throw IllegalStateException("Promotions request failed: " + response.code())
        return response.body()
    }

    suspend fun persistAudit(url: String, request: PromotionUpdateRequest) {
        parentApi.persistAudit(url, request)
    }

    /**
     * Fetches the banner cards. A fresh open shows them expanded (and closes them after closeAfter);
     * a resume shows them collapsed. Null when the server sent nothing usable.
     */
    suspend fun getAppBarBanner(request: AppBarBannerRequest, isFromOnResume: Boolean): BannerState? {
        val response = bannerApi.fetchAppBarBanner(request)
        val data = response.body()?.data
        if (!response.isSuccessful || data == null) return null
        cachedAppBarBanner = data
        return BannerState(false, !isFromOnResume, data.cards ?: emptyList(), data.closeAfter, !isFromOnResume)
    }
}
