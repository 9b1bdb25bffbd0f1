/*
 * Shows the About Me section of a profile as three rows for age, location and occupation, each
 * falling back to an italic prompt when its value is missing. Tapping edit sends a request through
 * onUiAction to show the bottom sheet for the ABOUT_ME section.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.event.ProfileEvent
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileSection
import com.app.nobrokerhood.features.profile.data.remote.model.AboutMe
import com.app.nobrokerhood.features.profile.data.ui_model.DetailUIItemData

@Composable
internal fun ProfileAboutMeSection(
    aboutMe: AboutMe,
    onUiAction: (ProfileEvent) -> Unit
) {
    // This gap sits outside PersonalDetailsView's column, in whatever layout calls this
    // composable.
    Spacer(modifier = Modifier.height(22.dp))
    // Null and empty both count as missing: an age of null or "" shows "Add Age" in italic, while
    // "30" shows plain.
    val isAgeAdded = aboutMe.age.isNullOrEmpty().not()
    val age = if(isAgeAdded) aboutMe.age else "Add Age"
    val isLocationAdded = aboutMe.location.isNullOrEmpty().not()
    val location = if(isLocationAdded)aboutMe.location else "Add Location"
    val isOccupationAdded = aboutMe.occupation.isNullOrEmpty().not()
    val occupation = if(isOccupationAdded) aboutMe.occupation else "Add Occupation"
    // A null editable flag is treated as false.
    val isEditable = aboutMe.editable ?: false
    PersonalDetailsView(
        title = "About Me",
        isEditable = isEditable,
        list = listOf(
        DetailUIItemData(
            age,
            R.drawable.ic_outline_calendar,
            !isAgeAdded
        ),
        DetailUIItemData(
            text = location,
            drawable = R.drawable.location,
            isItalic = !isLocationAdded
        ),
        DetailUIItemData(
            text = occupation,
            drawable = R.drawable.occupation,
            isItalic = !isOccupationAdded
        )
    ), onEditClick = { onUiAction(ProfileEvent.SetShowBottomSheetVisibility(
        isVisible = true,
        section = ProfileSection.ABOUT_ME,
        eventName = "profile_detail_new_about_me_edit_clicked"
    ))
    })
}
