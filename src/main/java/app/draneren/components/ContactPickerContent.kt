/*
 * Builds the contact picker: a rounded search field above the contact body, in a white, padded
 * column. Nothing here holds state. The search text, contacts, selection and progress flags come
 * from the caller. Each edit or clear of the search is reported as an OnContactSearchQueryChanged
 * action through the same onUIAction callback that the body uses for selection and sending.
 */
package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact
import app.profile.ui.hoodComposeImage
import theme.CursorColor
import theme.FieldBackground
import theme.White

/**
 * Passes every parameter on unchanged except searchText, which only the search field here reads.
 */
@Composable
fun ContactPickerContent(
    searchText: String,
    isLoading: Boolean,
    contacts: List<Contact>,
    selectedIndex: Int?,
    showProgress: Triple<Boolean, Boolean, String>,
    onUIAction: (action: DraneRenAction) -> Unit,
) {

    // Composed ahead of the column and given the same callback, so it shares one action channel
    // with the rest of the screen.
    HideKeyboardOnLifecycle(
        onUIAction = onUIAction
    )


    // The padding leaves the top edge at zero, and spacedBy puts 10 dp between the search field
    // and the body below it.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(
                color = White
            )
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 20.dp
            ),
        verticalArrangement = Arrangement.spacedBy(
            10.dp
        )
    ) {

        // The field is controlled: it shows searchText, and a keystroke only sends an action, so
        // typed text appears once the caller passes the new query back. RoundedCornerShape(50)
        // means 50 percent of the height, which gives pill-shaped ends. Both indicator lines are
        // transparent, so only the filled background shows.
        TextField(
            value = searchText,
            onValueChange = { query ->
                onUIAction(
                    DraneRenAction.OnContactSearchQueryChanged(
                        query = query
                    )
                )
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(text = "Search")
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null
                )
            },
            trailingIcon =
                {
                    if (searchText.isNotEmpty()) {
                        // Shown only while the query is non-empty. Tapping it sends an empty query
                        // through the same action as typing, with no ripple because indication is
                        // null. The remembered interaction source keeps one instance across
                        // recompositions.
                        hoodComposeImage(
                            modifier = Modifier
                                .size(24.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        onUIAction(
                                            DraneRenAction.OnContactSearchQueryChanged(
                                                query = ""
                                            )
                                        )
                                    }
                                ),
                            drawableId = R.drawable.cross,
                            contentDescription = "Clear search"
                        )
                    }
                },
            shape = RoundedCornerShape(
                50
            ),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = FieldBackground,
                unfocusedContainerColor = FieldBackground,
                cursorColor = CursorColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )


        // Gets the remaining state unchanged, and its list and send button sit below the search
        // field inside the padded column.
        ContactPickerBodyView(
            isLoading = isLoading,
            contacts = contacts,
            selectedIndex = selectedIndex,
            showProgress = showProgress,
            onUIAction = onUIAction
        )
    }

}
