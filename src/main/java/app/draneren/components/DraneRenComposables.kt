/*
 * Shows modal bottom-sheet content chosen by the sheet type held in BottomSheetState, plus a
 * success view that plays once and closes itself. draneRenBottomSheet passes the visibility flag
 * and a content lambda to modalCustomBottomSheet. The lambda switches on the sheet type and
 * forwards only the parameters that branch needs to one content composable. Every branch reports
 * user input through the same onUIAction callback. The success branch wires onDismiss to a
 * ToggleBottomSheetState action with show = false, so that sheet closes without user input once
 * its animation ends.
 */
package app.draneren.components

import app.draneren.components.SelectSocietyApartmentDate
import app.draneren.components.AppNotAvailableComposableView
import app.draneren.components.ContactPickerContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.profile.ui.hoodComposeText
import app.theme.colorBackground
import app.theme.colorPrimary
import app.ui.theme.appFontFamily
import app.draneren.models.BottomSheetType
import app.draneren.model.DateOption
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.BottomSheetState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact

@Composable
fun successComposable(
    name: String,
    onDismiss: () -> Unit,
) {
    // The composition loads from the raw resource asynchronously and is null until loaded, so the
    // animation draws nothing for those first frames.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.raw_success_animation,
        ),
    )
    // With iterations = 1, progress runs from 0 to 1 a single time and then stays at 1f; reading
    // it through `by` recomposes on every frame.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = 1,
    )
    // Dismiss shortly after the animation has played once
    LaunchedEffect(progress) {
        // The effect restarts on every progress change, and only the final value passes this exact
        // check, so onDismiss fires once per completed play.
        if (progress == 1f) {
            // If progress changes or the composable leaves composition during these 50 ms, the
            // effect is cancelled and onDismiss is not called.
            kotlinx.coroutines.delay(50)
            onDismiss()
        }
    }
    // Only the top corners are rounded (20 dp) because the sheet is attached at the bottom; the 80
    // dp vertical padding sets most of the sheet's height.
    Column(
        modifier = Modifier.wrapContentSize().fillMaxWidth().background(colorBackground(), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).padding(vertical = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.FillBounds,
        )

        Spacer(modifier = Modifier.height(22.dp))

        hoodComposeText(
            modifier = Modifier.fillMaxWidth().wrapContentSize(),
            text = stringResource(R.string.visit_pass_success_text),
            style =
                TextStyle(
                    color = colorPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily(),
                ),
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Shows the caller's name under the fixed success text, in a larger, normal-weight style.
        hoodComposeText(
            modifier = Modifier.fillMaxWidth().wrapContentSize(),
            text = name,
            style =
                TextStyle(
                    color = colorPrimary(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily(),
                ),
        )
    }
}

/**
 * The DateOption parameter named bottomSheetType is separate from the BottomSheetType read from
 * bottomSheetState, which alone picks the branch.
 */
@Composable
fun draneRenBottomSheet(
    isLoading: Boolean?,
    bottomSheetType: DateOption?,
    selectedDate: Pair<String, Long>?,
    averageDailyRequests: Int?,
    selectedContactDetails: Contact?,
    searchText: String,
    showSuccessPage: Boolean,
    flatDetails: Pair<Int, List<RequesteeDetail>>,
    contacts: List<Contact>,
    bottomSheetState: BottomSheetState,
    showProgress: Triple<Boolean, Boolean, String>,
    onUIAction: (DraneRenAction) -> Unit,
) {
    modalCustomBottomSheet(
        bottomSheetState.showBottomSheet,
        bottomSheetContent = {
            when (val sheetType = bottomSheetState.bottomSheetType) {
                is BottomSheetType.Apartment -> {
                    // Receives the Apartment sheet's value along with the date, flat details,
                    // loading and progress inputs.
                    SelectSocietyApartmentDate(
                        sheetType.value,
                        isLoading,
                        selectedDate,
                        flatDetails,
                        bottomSheetType,
                        showProgress,
                        onUIAction,
                    )
                }

                is BottomSheetType.Success -> {
                    // This local shadows the DateOption parameter of the same name inside this
                    // branch only; it holds the Success sheet's value, shown as the name.
                    val bottomSheetType = sheetType.value
                    // On dismiss the sheet is hidden by sending a toggle with show = false and
                    // both remaining arguments null.
                    successComposable(
                        name = bottomSheetType,
                        onDismiss = {
                            onUIAction(
                                DraneRenAction.ToggleBottomSheetState(
                                    show = false,
                                    null,
                                    null,
                                ),
                            )
                        },
                    )
                }

                // NotAvailable is matched as a single object. When selectedContactDetails is null,
                // the sheet opens with no content.
                BottomSheetType.NotAvailable -> {
                    selectedContactDetails?.let { contactDetails ->
                        AppNotAvailableComposableView(contactDetails, onUIAction)
                    }
                }

                // The default sheet is the contact picker, driven by the search text, contact
                // list, average daily requests and progress triple.
                BottomSheetType.Default -> {
                    ContactPickerContent(
                        searchText,
                        showSuccessPage,
                        contacts,
                        averageDailyRequests,
                        showProgress,
                        onUIAction,
                    )
                }

                // A null sheet type leaves the sheet content empty.
                null -> {
                    Unit
                }
            }
        },
        onUIAction,
    )
}
