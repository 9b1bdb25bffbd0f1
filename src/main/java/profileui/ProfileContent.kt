/*
 * Connects the profile detail route to the screen: ProfileContent takes the route's full argument
 * list plus an explicit composer and runs ProfileContentScreen with only the values it needs. The
 * screen draws the detail sections and, when sheetState is open on a section, that section's
 * editor in a bottom sheet. Every edit and button tap leaves as a ProfileEvent through onAction,
 * so the typed values, errors and sheetState change only when the caller passes new arguments back
 * in.
 */
package profileui

import U.callComposable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.profile.event.ProfileEvent
import com.app.nobrokerhood.features.profile.ProfileField
import com.app.nobrokerhood.features.profile.ProfileSection
import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import components.validateAge
import profile.detail.components.AboutMeEditView
import profile.detail.components.BioEdit
import profile.detail.components.BottomSheetHeader
import profile.detail.components.DetailMiddleSection
import profile.detail.components.EditNameView
import profile.detail.components.PersonDetailEditView
import result.ApiResult

/**
 * ProfileContent in the compiled form the profile detail route calls it in (explicit composer, three changed masks
 * and a default mask, none of them read here): the person's details, the edit sheet of the open section, back.
 */
fun ProfileContent(
    isPersonIdProvided: Boolean, modifier: Modifier, personId: String?, isPendingRefresh: Boolean,
    isLoading: Boolean, sheetState: Pair<Boolean, ProfileSection?>?, detail: ApiResult<ProfileUserDetail>,
    interests: ApiResult<InterestList>, shareUrl: ApiResult<String>?, name: String, location: String,
    occupation: String, linkedIn: String, bio: String, email: String, age: String, ageError: String?,
    emailError: String?, nameError: String?, imageState: Pair<Boolean, String?>?, onAction: (ProfileEvent) -> Unit,
    onItemClick: (ProfileClickedItem) -> Unit, onBack: () -> Unit, composer: Composer, changed: Int, changed1: Int,
    changed2: Int, mask: Int
) {
    // The composer and masks go only to callComposable, and ProfileContentScreen itself is an
    // ordinary composable.
    callComposable(composer) {
        // Only the fields the editors and sections read are forwarded, in the order
        // ProfileContentScreen declares them.
        ProfileContentScreen(modifier, sheetState, detail, name, bio, email, nameError, emailError, onAction, onBack, age, location, occupation, ageError)
    }
}

/**
 * The detail sections; while a section's sheet is open, its editor in a bottom sheet whose check saves the section
 * (PostUserData; About Me once its age passes validateAge, else the age error shows) and whose cross closes it. Back
 * leaves the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileContentScreen(
    modifier: Modifier, sheetState: Pair<Boolean, ProfileSection?>?, detail: ApiResult<ProfileUserDetail>,
    name: String, bio: String, email: String, nameError: String?, emailError: String?,
    onAction: (ProfileEvent) -> Unit, onBack: () -> Unit, age: String, location: String, occupation: String,
    ageError: String?
) {
    // System back goes straight to onBack, even while a sheet is open.
    BackHandler(onBack = onBack)
    // One adapter is shared by every editor, and it wraps each keystroke together with its field
    // as an OnTextChange event.
    val onTextChange: (String, ProfileField) -> Unit = { text, type -> onAction(ProfileEvent.OnTextChange(text, type)) }
    Box(modifier = modifier.fillMaxSize()) {
        // The sections are drawn first, so the sheet shows above them in the Box.
        DetailMiddleSection(state = detail, isEnabled = true, onUiAction = onAction)
        val section = sheetState?.second
        // If the flag is open but the section is null, nothing is shown, because there is no
        // editor to choose.
        if (sheetState?.first == true && section != null) {
            // This is used both for the cross and for the sheet's own dismissal, so both close it
            // the same way, by sending visibility false with no section.
            val close = { onAction(ProfileEvent.SetShowBottomSheetVisibility(false, null, null)) }
            ModalBottomSheet(onDismissRequest = close) {
                Column {
                    // The header title is the raw enum name, such as ABOUT_ME, and the check on
                    // About Me goes through validateAge with the typed age, while every other
                    // section posts at once as PostUserData.
                    BottomSheetHeader(
                        title = section.name,
                        onCrossClicked = close,
                        onCheckClicked = { if (section == ProfileSection.ABOUT_ME) validateAge(age, onAction) else onAction(ProfileEvent.PostUserData(section.name)) }
                    )
                    // Sections with no case here, such as INTERESTS, open a sheet that holds only
                    // the header.
                    when (section) {
                        ProfileSection.NAME -> EditNameView(name, nameError, onTextChange)
                        ProfileSection.BIO -> BioEdit(bio, onTextChange)
                        ProfileSection.PERSONAL_DETAILS -> PersonDetailEditView(email, emailError, onTextChange)
                        // Gender and education are passed as empty strings, so those two read-only
                        // fields stay hidden.
                        ProfileSection.ABOUT_ME -> AboutMeEditView(age, "", "", occupation, location, ageError, onTextChange)
                        else -> {}
                    }
                }
            }
        }
    }
}
