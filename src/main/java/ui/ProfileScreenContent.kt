package ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.profile.ProfileScreenMainState
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail
import profile.components.ProfilePageContent
import result.ApiResult

/**
 * The profile page: a bar with the back arrow and the title over the page's sections. The sections fade in once the
 * page has loaded; while it loads the list shows its spinner. The right-side shortcuts arrive with the page's
 * PROFILE section, so [rightSideItemsResult] and the multiple-profile flags only describe the caller's state.
 */
@Composable
fun ProfileScreenContent(
    navController: NavHostController,
    isMultipleProfileEnabledAlready: Boolean,
    isMultipleProfileEnabled: Boolean,
    apiResult: ApiResult<ProfileScreenMainState>,
    rightSideItemsResult: ApiResult<List<RightSideItemDetail>?>,
    onBackClick: () -> Unit,
    onAction: (ProfileClickedItem) -> Unit
) {
    val listState = rememberLazyListState()
    Column(modifier = Modifier.fillMaxSize().background(ColorPalette.screenBackground())) {
        Row(
            modifier = Modifier.fillMaxWidth().background(ColorPalette.appBarBackground()).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = ColorPalette.tint(),
                modifier = Modifier.size(24.dp).clickable(onClick = onBackClick)
            )
            Spacer(modifier = Modifier.width(12.dp))
            hoodComposeText(
                text = "Profile",
                style = TextStyle(color = ColorPalette.titleText(), fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
            )
        }
        AnimatedVisibility(
            visible = true,
            // Called from a lambda: the class's composable invoke has no bridge for the generic function type.
            content = { ProfilePageContent(navController, listState, apiResult is ApiResult.Loading, apiResult, onAction).invoke(this) }
        )
    }
}
