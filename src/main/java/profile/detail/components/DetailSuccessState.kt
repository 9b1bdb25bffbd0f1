/*
 * Renders a successful profile detail result as one lazily laid out column of sections: profile
 * image, personal details, about me, interests and bio, in that order. Each section is read from
 * the nested result data up front and added only when its value is non-null, so a partial response
 * just drops the missing sections. Every section gets the same onUiAction callback, which passes
 * user events back up unchanged.
 */
package profile.detail.components

import app.profile.event.ProfileEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import result.ApiResult

@Composable
fun DetailSuccessState(
    state: ApiResult<ProfileUserDetail>,
    isEnabled: Boolean,
    onUiAction: (ProfileEvent) -> Unit
){
    // A null at any level of the nested data yields null here, which hides the matching section
    // below.
    val profileImage = state.data?.data?.profileNameAndPic
    val personDetail = state.data?.data?.personDetails
    val aboutMe = state.data?.data?.aboutMe
    val interests = state.data?.data?.interests
    val bio = state.data?.data?.bio
    val isSheetOpen = remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    // The bottom padding is larger than the top, leaving 60dp of empty scroll space after the last
    // section.
    val padding = PaddingValues(
        top = 12.dp,
        bottom = 60.dp,
        start = 14.dp,
        end = 14.dp
    )
    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentPadding = padding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 30dp spacer sits inside the image item, so the gap disappears along with the image
        // when it is absent.
        if (profileImage != null){
            // Fixed string keys give each section a stable identity in the list, so items keep
            // their state when earlier sections appear or vanish.
            item(key = "HoodProfileImage") {
                Spacer(
                    modifier = Modifier
                        .height(30.dp)
                )
                ProfileImageSection(
                    profileImage = profileImage,
                    onUiAction = onUiAction
                )
            }
        }
        if (personDetail != null){
            item(key = "HoodPersonalDetails") {
                renderDetail(
                    personDetail = personDetail,
                    onUiAction = onUiAction
                )
            }
        }

        if (aboutMe != null){
            item(key = "HoodAboutMe") {
                ProfileAboutMeSection(aboutMe = aboutMe, onUiAction = onUiAction)
            }
        }
        if (interests != null){
            item(key = "HoodInterests") {
                ProfileInterestsSection(
                    onUiAction = onUiAction,
                    interest = interests
                )
            }
        }

        // This let acts like the null checks above: when there is no bio, no item is added.
        bio?.let {
            item(key = "HoodBio") {
                renderBio(
                    bioDetails = it,
                    onUiAction = onUiAction
                )
            }
        }
    }
}
