/*
 * Draws the editable name field and reports each edit tagged as the name field. A feature flag can
 * freeze the name. When it is set, the field is read-only, and focusing it logs a denied-access
 * event and shows a permission alert instead of allowing edits.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileField
import app.util.DoorUtilities

@Composable
fun EditNameView(
    nameValue: String,
    errorText: String?,
    onTextChange: (String, ProfileField) -> Unit
) {

    val context = LocalContext.current

    // Defaults to false, so the name stays editable unless the flag is turned on.
    val isFreezeEnabled = DoorUtilities.isFeatureEnabled("FREEZE_USER_NAME_EMAIL", false)

    CustomTextField(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onFocusChanged { focusState ->
                // Name is locked: explain why when the user tries to edit it
                if (focusState.isFocused && isFreezeEnabled){
                    DoorUtilities.getInstance().logEventWithExtras(
                        "EditProfile",
                        "edit_name_clicked_access_denied",
                        hashMapOf<String, Any>()
                    )
                    DoorUtilities.getInstance().showUniqueAlert(
                        "${context.getString(R.string.you_do_not_have_permission)} to change name"
                        , context.applicationContext
                    )
                }
            },
        hint = "Name",
        value = nameValue,
        caption = {
            errorText?.let {
                Text(text = it, color = Color.Red)
            }
        },
        readOnly = isFreezeEnabled,
        isError = !errorText.isNullOrEmpty(),
        onTextChange = { text -> onTextChange(text, ProfileField.NAME) }
    )
    Spacer(modifier = Modifier.height(10.dp))
}
