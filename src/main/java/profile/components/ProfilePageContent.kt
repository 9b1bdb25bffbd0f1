/*
 * Wraps profile page state for use as AnimatedVisibility content. The instance holds the nav
 * controller, list state, loading flag, API result and click callback, and passes all of them to
 * ProfilePageLazyColumn whenever it is composed.
 */
package profile.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import com.app.nobrokerhood.features.profile.ProfileScreenMainState
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import result.ApiResult
import androidx.navigation.NavHostController

/**
 * Profile page content shown inside an AnimatedVisibility.
 */
class ProfilePageContent(
    private val navController: NavHostController,
    private val lazyListState: LazyListState,
    private val isLoading: Boolean,
    private val apiResult: ApiResult<ProfileScreenMainState>,
    private val onItemClicked: (ProfileClickedItem) -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {

    /**
     * All inputs are vals fixed at construction, so new loading or result state needs a new
     * instance.
     */
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        ProfilePageLazyColumn(
            navController = navController,
            lazyListState = lazyListState,
            isLoading =  isLoading ,
            apiResult = apiResult,
            onItemClicked = onItemClicked
        )
    }
}
