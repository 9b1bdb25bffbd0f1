package profile.detail.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet as MaterialBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.profile.ProfileField
import com.app.nobrokerhood.features.profile.data.remote.model.InterestItem
import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import result.ApiResult

/**
 * The bottom sheet the profile editors open in: a header with [title] between a close button ([onDismiss]) and an
 * apply button ([onApply]), then the editor [content]. Dismissing the sheet also calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    modifier: Modifier = Modifier,
    title: String?,
    content: @Composable () -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    MaterialBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        containerColor = ColorPalette.surface()
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding()) {
            BottomSheetHeader(
                modifier = Modifier.fillMaxWidth(),
                title = title,
                onCrossClicked = onDismiss,
                onCheckClicked = onApply
            )
            content()
        }
    }
}

/**
 * The About Me editor: [age] (digits), [location] and [profession] can be edited and report their changes as AGE,
 * LOCATION and OCCUPATION, the age with [ageError] in red below it; [gender] and [education], when given, are shown as
 * they are.
 */
@Composable
fun AboutMeEditView(
    age: String,
    gender: String,
    education: String,
    profession: String?,
    location: String = "",
    ageError: String? = null,
    onTextChangedFilter: (String, ProfileField) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        ProfileTextField(
            value = age,
            onValueChange = { onTextChangedFilter(it, ProfileField.AGE) },
            modifier = Modifier.fillMaxWidth(),
            label = "Age",
            errorMessage = ageError,
            supportingText = { ageError?.let { Text(it, color = Color.Red) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        ProfileTextField(
            value = location,
            onValueChange = { onTextChangedFilter(it, ProfileField.LOCATION) },
            modifier = Modifier.fillMaxWidth(),
            label = "Location"
        )
        if (gender.isNotEmpty()) CustomTextField(modifier = Modifier.fillMaxWidth(), hint = "Gender", value = gender, readOnly = true, onTextChange = {})
        if (education.isNotEmpty()) CustomTextField(modifier = Modifier.fillMaxWidth(), hint = "Education", value = education, readOnly = true, onTextChange = {})
        ProfileTextField(
            value = profession ?: "",
            onValueChange = { onTextChangedFilter(it, ProfileField.OCCUPATION) },
            modifier = Modifier.fillMaxWidth(),
            label = "Profession"
        )
    }
}

/** The LinkedIn editor: the profile URL, reported as LINKEDIN on each change. */
@Composable
fun linkedInEditView(profileURL: String, onTextChange: (String, ProfileField) -> Unit) {
    ProfileTextField(
        value = profileURL,
        onValueChange = { onTextChange(it, ProfileField.LINKEDIN) },
        modifier = Modifier.fillMaxWidth(),
        label = "LinkedIn profile URL",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri)
    )
}

/**
 * The interests editor: a loader while [interestApiResult] loads, its message on an error, otherwise the interests
 * as chips; a chip is dimmed unless selected, and a tap reports the interest through [onClicked].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun interestEditView(interestApiResult: ApiResult<InterestList>, onClicked: (InterestItem) -> Unit) {
    when (interestApiResult) {
        is ApiResult.Loading, is ApiResult.Progress -> Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = ColorPalette.loaderColor())
        }
        is ApiResult.Error -> Text(
            text = interestApiResult.message ?: "Something went wrong",
            modifier = Modifier.padding(vertical = 16.dp),
            color = ColorPalette.subtitleText()
        )
        else -> FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            interestApiResult.data?.data.orEmpty().forEach { item ->
                ChipItem(
                    modifier = Modifier
                        .alpha(if (item.checkSelected) 1f else 0.5f)
                        .clickable { onClicked(item) },
                    interestItem = item
                )
            }
        }
    }
}
