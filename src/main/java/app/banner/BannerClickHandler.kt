/*
 * Reports a banner click to insights, then calls onUrl and onDone in that order.
 */
package app.banner

import util.AppHelper
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerComponentData

/**
 * Logs the banner click event, passes the redirection URL of [redirectItem] (or null) to
 * [onUrl], then calls [onDone].
 */
internal class BannerClickHandler(
    private val item: BannerComponentData,
    private val index: Int,
    private val onUrl: (String?) -> Unit,
    private val redirectItem: BannerComponentData?,
    private val onDone: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // A null event name or URL is sent as an empty string, and position is 1-based, so index 0
        // reports "1".
        val eventName = item.eventName
        val redirectionUrl = item.redirectionUrl
        AppHelper.getInstance2().postEventToInsights(
            "APP_BAR_BANNER",
            "",
            "CLICK",
            "banner_click",
            "",
            hashMapOf(
                "campaign" to (eventName ?: ""),
                "screen_name" to "HOMEPAGE",
                "position" to (index + 1).toString(),
                "redirection_url" to (redirectionUrl ?: ""),
            ),
        )
        // The URL comes from redirectItem, not from the logged item, and a null redirectItem
        // passes null.
        onUrl(redirectItem?.redirectionUrl)
        onDone()
    }
}
