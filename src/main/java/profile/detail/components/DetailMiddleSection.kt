/*
 * Chooses what the middle of the profile detail screen shows, based on the result state. A success
 * draws the full detail list, loading draws a shimmer placeholder, and an error shows its message
 * as an alert instead of drawing content. Any other result variant leaves the box empty.
 */
package profile.detail.components

import app.profile.event.ProfileEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import result.ApiResult
import app.profile.ui.ProfileDetailShimmer
import app.util.DoorUtilities

@Composable
fun DetailMiddleSection(
    modifier: Modifier = Modifier,
    state: ApiResult<ProfileUserDetail>,
    isEnabled: Boolean,
    onUiAction: (ProfileEvent) -> Unit
) {
    // Captured for the error branch, which passes its application context to the alert.
    val context = LocalContext.current
    Box(modifier = modifier) {
        when (state) {
            is ApiResult.Success -> {
                DetailSuccessState(
                    state = state,
                    isEnabled = isEnabled,
                    onUiAction = onUiAction
                )
            }

            is ApiResult.Loading -> {
                ProfileDetailShimmer()
            }

            is ApiResult.Error -> {
                DoorUtilities.getInstance().showUniqueAlert(
                    state.message,
                    context.applicationContext
                )
            }

            else -> {}
        }
    }
}
