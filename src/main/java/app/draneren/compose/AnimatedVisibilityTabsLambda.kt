/*
 * Composes draneRenBottomSheet as AnimatedVisibility content, feeding it the values captured in
 * the constructor; the animation scope is received but not passed on.
 */
package app.draneren.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.BottomSheetState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact
import kotlin.Pair
import kotlin.Triple
import app.draneren.components.draneRenBottomSheet
import app.draneren.model.DateOption

internal class AnimatedVisibilityTabsLambda(
    private val isLoading: Boolean?,
    private val dateOption: DateOption?,
    private val dateRange: Pair<String, Long>?,
    private val selectedIndex: Int?,
    private val contact: Contact?,
    private val passId: String,
    private val isSelf: Boolean,
    private val requesteeDetails: Pair<Int, List<RequesteeDetail>>,
    private val contacts: List<Contact>,
    private val bottomSheetState: BottomSheetState,
    private val flags: Triple<Boolean, Boolean, String>,
    private val onAction: (DraneRenAction) -> Unit
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        drawTabs(scope = scope)
    }

    @Composable
    fun drawTabs(scope: AnimatedVisibilityScope) {
        // The field names do not match the sheet's parameters: dateOption fills bottomSheetType,
        // dateRange fills selectedDate, selectedIndex fills averageDailyRequests, passId fills
        // searchText, isSelf fills showSuccessPage, requesteeDetails fills flatDetails and flags
        // fills showProgress, so a change on either side must keep this mapping.
        draneRenBottomSheet(
            isLoading = isLoading,
            bottomSheetType = dateOption,
            selectedDate = dateRange,
            averageDailyRequests = selectedIndex,
            selectedContactDetails = contact,
            searchText = passId,
            showSuccessPage = isSelf,
            flatDetails = requesteeDetails,
            contacts = contacts,
            bottomSheetState = bottomSheetState,
            showProgress = flags,
            onUIAction = onAction
        )
    }
}
