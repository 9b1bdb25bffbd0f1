package profile.components

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

/**
 * No-op handler for profile item clicks
 */
object NoOpItemClickHandler : (ProfileClickedItem) -> Unit {
    /**
     * Clicks are swallowed silently; use this only where items should not react.
     */
    override fun invoke(item: ProfileClickedItem) {
    }
}
