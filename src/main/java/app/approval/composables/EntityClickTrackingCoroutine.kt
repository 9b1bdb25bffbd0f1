package app.approval.composables

import app.session.SessionManager
import util.AppHelper
import com.app.nobrokerhood.models.HomeGridItem
import kotlinx.coroutines.CoroutineScope

// Posts a click event for the grid item, falling back to "APP" when it has no entity type
internal class EntityClickTrackingCoroutine(
    private val item: HomeGridItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty entity type is treated like null, so both report as "APP"; the current id is
        // sent as text.
        val entityType = item.entityType
        AppHelper.getInstance2().postEventToInsights(
            if (!entityType.isNullOrEmpty()) item.entityType else "APP",
            "${SessionManager.getInstance().getCurrentId()}",
            "CLICK",
            item.eventName,
            "",
            HashMap()
        )
    }
}
