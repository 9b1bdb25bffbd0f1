/*
 * Reports a notice carousel impression: a campaign event plus a VIEW insight carrying the
 * position, sent once per campaign, then a third-party view ping. The view model's shared
 * tileFeatureFlags map, locked here, remembers which campaigns were already reported.
 */
package com.app.nobrokerhood.viewmodels

import util.AppHelper
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import kotlinx.coroutines.CoroutineScope

internal class NoticeImpressionTracker(
    private val notice: Notice,
    private val model: HomeViewModel,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each campaign is reported only once
        synchronized(model.tileFeatureFlags) {
        // Null or empty event names skip reporting, and a missing or false entry means the
        // campaign is still unreported.
        if (notice.eventName != null && notice.eventName.length > 0 &&
            (model.tileFeatureFlags[notice.eventName] == null || model.tileFeatureFlags[notice.eventName] == false)
        ) {
            AppHelper.getInstance2().logEventName(notice.eventName)
            AppHelper.getInstance2().postEventToInsights(
                "HOMEPAGE_NOTICES_CAROUSEL",
                notice.id,
                "VIEW",
                "notices_impression",
                "",
                hashMapOf(
                    "campaign" to notice.eventName,
                    "position" to "" + position,
                ),
            )
            model.tileFeatureFlags[notice.eventName] = true
        }
        }
        // This runs outside the lock and is not deduplicated, so each call tracks the URL.
        if (notice.thirdPartyViewUrl != null && notice.thirdPartyViewUrl.isNotEmpty()) {
            AppHelper.getInstance2()
                .trackThirdPartyView("" + notice.thirdPartyViewUrl)
        }
    }
}
