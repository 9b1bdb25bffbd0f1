/*
 * Renders one row of a lazy list. It looks up the profile item at the given index and picks a
 * section composable from its profileItemType string. Most types take the cardBasicDetails of the
 * first card detail and pass them, with the item title, to CommonSections. STORE sends the same
 * data to StorySection. PROFILE gives TopProfileSection the nav controller and the first basic
 * detail. MY_FLATS passes the whole card list to MyFlatSection. The same click callback is
 * forwarded to every section.
 */
package profile.components

import profile.components.MyFlatSection
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileDataValueItem
import androidx.navigation.NavHostController

/**
 * Renders a single profile item of a lazy list according to its type.
 */
class ProfileItemRenderer(
    private val items: List<ProfileDataValueItem>,
    private val navController: NavHostController,
    private val onItemClicked: (ProfileClickedItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The caller must keep index within items; an index outside the list makes this lookup
        // throw instead of rendering nothing.
        val item = items[index]
        // Matching uses exact, case-sensitive strings. A null or unrecognised type falls through
        // to the empty else branch, so that list row draws nothing.
        when (item.profileItemType) {
            "SETTINGS" -> {
                // Only the first card detail counts. A null or empty profileCardDetailsList, or a
                // null cardBasicDetails, gives a null list, and the section is skipped.
                val cardInfo = item.profileCardDetailsList?.firstOrNull()
                val list = cardInfo?.cardBasicDetails
                if (list != null) {
                    CommonSections(
                        item.title,
                        list,
                        onItemClicked
                    )
                }
            }
            "LOGOUT" -> {
                val cardInfo = item.profileCardDetailsList?.firstOrNull()
                val list = cardInfo?.cardBasicDetails
                if (list != null) {
                    CommonSections(
                        item.title,
                        list,
                        onItemClicked
                    )
                }
            }
            "OTHERS" -> {
                val cardInfo = item.profileCardDetailsList?.firstOrNull()
                val list = cardInfo?.cardBasicDetails
                if (list != null) {
                    CommonSections(
                        item.title,
                        list,
                        onItemClicked
                    )
                }
            }
            "STORE" -> {
                val cardInfo = item.profileCardDetailsList?.firstOrNull()
                val list = cardInfo?.cardBasicDetails
                if (list != null) {
                    // STORE items use the same data as the common sections but are drawn with
                    // StorySection's white card layout.
                    StorySection(
                        item.title,
                        list,
                        onItemClicked
                    )
                }
            }
            "PROFILE" -> {
                // PROFILE is drawn even when these lookups give null; TopProfileSection then fills
                // in empty text and null click fields.
                val profileCardDetail = item.profileCardDetailsList?.firstOrNull()
                val cardBasicDetail = profileCardDetail?.cardBasicDetails?.firstOrNull()
                TopProfileSection(
                    navController,
                    cardBasicDetail,
                    profileCardDetail?.rightSideItemDetails,
                    onItemClicked
                )
            }
            "MY_FLATS" -> {
                // All card details are passed here, not just the first. A non-null but empty list
                // still reaches MyFlatSection.
                val profileCardDetail = item.profileCardDetailsList
                if (profileCardDetail != null) {
                    MyFlatSection(
                        item.title,
                        profileCardDetail,
                        onItemClicked
                    )
                }
            }
            "SUPPORT_AND_HELP" -> {
                val cardInfo = item.profileCardDetailsList?.firstOrNull()
                val list = cardInfo?.cardBasicDetails
                if (list != null) {
                    CommonSections(
                        item.title,
                        list,
                        onItemClicked
                    )
                }
            }
            else -> {
            }
        }
    }
}
