/*
 * Draws the contact list with a send button pinned over its bottom edge, and turns a tap on that
 * button into a SendRequestClicked action for the selected contact. All state comes from the
 * caller, and every user action goes back through onUIAction. The button is enabled only when the
 * selection points at an existing contact with at least one phone number, and the click handler
 * checks this again.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact
import app.draneren.components.CustomButton
import theme.PrimaryColor
import theme.White

/**
 * Holds no state and recomposes from its parameters alone. Of showProgress, only the second flag
 * is read, to show the button's loading state.
 */
@Composable
fun ContactPickerBodyView(
    isLoading: Boolean,
    contacts: List<Contact>,
    onUIAction: (action: DraneRenAction) -> Unit,
    showProgress: Triple<Boolean, Boolean, String>,
    selectedIndex: Int?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {


        // Composed first, so the button declared after it in the Box draws on top, aligned to the
        // bottom over the list.
        ContactListView(
            contacts = contacts,
            isLoading = isLoading,
            selectedIndex = selectedIndex,
            onUIAction = onUIAction
        )


        // Example: with two contacts and selectedIndex 2, the test contacts.size > 2 fails, so the
        // button is disabled. A null or negative index fails earlier, before contacts is indexed.
        CustomButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight(),
            padding = Modifier.padding(
                horizontal = 36.dp,
                vertical = 14.dp
            ),
            backgroundColor = PrimaryColor,
            shape = RoundedCornerShape(8.dp),
            text = stringResource(R.string.send_visit_request),
            textStyle = TextStyle(
                color = White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            ),
            enabled = selectedIndex != null
                    && selectedIndex >= 0
                    && contacts.size > selectedIndex
                    && contacts[selectedIndex].phoneList.isNotEmpty(),
            showLoading = showProgress.second,
            onClick = {
                if (selectedIndex != null
                    && selectedIndex >= 0
                    && contacts.size > selectedIndex
                    && contacts[selectedIndex].phoneList.isNotEmpty()
                ) {
                    // Reached only after the same guard passes, so the click never indexes past
                    // the list or sends a contact that has no phones.
                    onUIAction(
                        DraneRenAction.SendRequestClicked(
                            contact = contacts[selectedIndex]
                        )
                    )
                }
            }
        )
    }
}
