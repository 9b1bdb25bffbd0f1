/*
 * Turns a tap on one right-side item into a navigation request. When invoked, it reads the entry
 * at index from items and passes that entry's redirect type, web URL, activity, event name and
 * card sub-type to onItemClicked.
 */
package profile.components

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail

internal class RightSideItemClickHandler(
    private val onItemClicked: (ProfileClickedItem) -> Unit,
    private val items: List<RightSideItemDetail>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The index is read on each invocation, not at construction, so it must be within items'
        // bounds when the tap happens. Otherwise list indexing throws IndexOutOfBoundsException.
        val redirectType = items[index].redirectType
        val webUrl = items[index].webUrl
        val activityToLaunch = items[index].activityToLaunch
        val eventName = items[index].eventName
        val cardSubType = items[index].cardSubType
        onItemClicked(
            ProfileClickedItem(
                activityToLaunch = activityToLaunch,
                eventName = eventName,
                webUrl = webUrl,
                redirectType = redirectType,
                cardSubType = cardSubType
            )
        )
    }
}
