/*
 * Renders the email field of a profile edit form, with a feature flag deciding whether the field
 * can be edited. When the flag is on, typed changes are dropped, and gaining focus logs a denied
 * event and shows an alert. When it is off, each change is forwarded as ProfileField.EMAIL, and
 * gaining focus logs a plain click event. An error string, when present, marks the field as
 * errored and is shown beneath it in red.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileField

@Composable
internal fun PersonDetailEditView(
    text: String? = null,
    error: String? = null,
    onTextChange: (String, ProfileField) -> Unit
) {
    rememberCoroutineScope()
    val context = LocalContext.current
    // Read from the flag on every recomposition; true only when isFeatureEnabled returns true for
    // this key.
    val freezeEmailAddress = when {
        DoorUtilities.isFeatureEnabled(
            "FREEZE_USER_NAME_EMAIL",
            false
        ) -> true
        else -> false
    }

    // A null text shows as an empty field; because the displayed value comes only from text,
    // dropped edits leave the field unchanged.
    ProfileTextField(value = text ?: "", onValueChange = { value ->
        if (!freezeEmailAddress) {
            onTextChange(value, ProfileField.EMAIL)
        }
    }, modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .onFocusChanged {
            // Only gaining focus triggers logging; losing focus does nothing.
            if (it.isFocused) {
                when (freezeEmailAddress) {
                    true -> {
                        // With the flag on, the denied event is logged and an alert is shown;
                        // edits are not passed to onTextChange.
                        DoorUtilities.getInstance2().logEventWithExtras(
                            "EditProfile",
                            "edit_email_clicked_access_denied", HashMap<String, Any>()
                        )
                        // The alert text is the edit_profile string with " to change email"
                        // appended.
                        DoorUtilities.getInstance2().showUniqueAlert(
                            "${
                                context.getString(R.string.edit_profile)
                            } to change email",
                            context.applicationContext
                        )
                    }
                    else -> {
                        DoorUtilities.getInstance2().logEventWithExtras(
                            "EditProfile",
                            "edit_email_clicked", HashMap<String, Any>()
                        )
                    }
                }
            }
        }, label = "Email", errorMessage = error, isError = (error) != null,

        supportingText = {
            error?.let {
                Text(it, color = Color.Red)
            }
        }, keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email)
    )
    Spacer(modifier = Modifier.height(10.dp))
}
