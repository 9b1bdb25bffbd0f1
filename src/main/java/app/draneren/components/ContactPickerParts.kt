/*
 * Stateless building blocks of the pass screen: a lifecycle-bound keyboard hider, a contact row, a
 * contact list and a modal sheet. The selected index, loading flag and sheet visibility all come
 * from the caller. Every tap or dismissal leaves as a DraneRenAction through onUIAction, and the
 * screen's handler changes the state that redraws these parts.
 */
package app.draneren.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact
import composeui.Loading

/** Hides the soft keyboard whenever the screen goes to the background, so it does not stay up over another screen. */
@Composable
fun HideKeyboardOnLifecycle(onUIAction: (DraneRenAction) -> Unit) {
    // This can be null when no keyboard controller is available, which is why the calls below are
    // null-safe.
    val keyboard = LocalSoftwareKeyboardController.current
    val owner = LocalLifecycleOwner.current
    // Keyed on owner: if the lifecycle owner changes, onDispose removes the old observer before a
    // new one is added.
    DisposableEffect(owner) {
        // Only ON_PAUSE hides the keyboard; every other lifecycle event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) keyboard?.hide()
        }
        owner.lifecycle.addObserver(observer)
        // Runs when this leaves composition or owner changes. Removing the observer stops
        // callbacks to a composable that is gone, and the keyboard is hidden once more on the way
        // out.
        onDispose {
            owner.lifecycle.removeObserver(observer)
            keyboard?.hide()
        }
    }
}

/** A contact's name and number with its selection mark ([iconRes]); a tap selects the contact at [index]. */
@Composable
fun NamePhoneRadioButtonView(
    modifier: Modifier = Modifier,
    name: String,
    mobile: String,
    index: Int,
    iconRes: Int?,
    onUIAction: (DraneRenAction) -> Unit
) {
    // clickable comes before padding, so the 12 dp start padding lies inside the tappable area and
    // the whole row is the touch target.
    Row(
        modifier = modifier
            .clickable { onUIAction(DraneRenAction.RadioButtonClicked(index)) }
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the two texts all width left over after the icon, which keeps the icon
        // at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            hoodComposeText(
                text = name,
                style = TextStyle(color = ColorPalette.textPrimary(), fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
                textAlign = TextAlign.Start
            )
            hoodComposeText(
                text = mobile,
                style = TextStyle(color = ColorPalette.subtitleText(), fontSize = 12.sp, fontFamily = AppFontFamily),
                textAlign = TextAlign.Start
            )
        }
        // A null iconRes means unselected: nothing is drawn, and the text column takes the full
        // width.
        if (iconRes != null) {
            hoodComposeImage(modifier = Modifier.size(20.dp), drawableRes = iconRes, contentDescription = "selected")
        }
    }
}

/** The phone contacts (first number each); the one at [selectedIndex] carries the check mark. A spinner while loading. */
@Composable
fun ContactListView(
    contacts: List<Contact>,
    isLoading: Boolean,
    selectedIndex: Int?,
    onUIAction: (DraneRenAction) -> Unit
) {
    // The spinner replaces the list only while loading with no contacts yet. With isLoading true
    // and 3 contacts already present, the list stays visible during the reload.
    if (isLoading && contacts.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Loading(Modifier.size(40.dp)) }
        return
    }
    // The 96 dp bottom padding lets the last rows scroll that far above the list's bottom edge.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 96.dp)) {
        // A null or empty name becomes a single space. The phone is the first entry of phoneList,
        // or "" when that list is null or empty. Only the row whose index equals selectedIndex
        // gets the check icon, so a null selectedIndex marks none.
        itemsIndexed(contacts) { index, contact ->
            ContactItem(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                index = index,
                name = contact.name.orEmpty().ifEmpty { " " },
                phone = contact.phoneList?.firstOrNull().orEmpty(),
                iconRes = if (index == selectedIndex) R.drawable.ic_check_circle else null,
                onUIAction = onUIAction
            )
        }
    }
}

/** The pass screen's bottom sheet: [bottomSheetContent] while [show]; dismissing it hides the sheet through [onUIAction]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun modalCustomBottomSheet(
    show: Boolean?,
    bottomSheetContent: @Composable () -> Unit,
    onUIAction: (DraneRenAction) -> Unit
) {
    // A show of null or false draws nothing. The sheet is in composition only while show is true,
    // so it disappears when the caller flips that flag.
    if (show == true) {
        // A dismissal by swipe or outside tap only sends ToggleBottomSheetState(false, null,
        // null). The sheet leaves the screen after the handler turns show to false.
        ModalBottomSheet(
            onDismissRequest = { onUIAction(DraneRenAction.ToggleBottomSheetState(false, null, null)) },
            containerColor = ColorPalette.surface()
        ) {
            bottomSheetContent()
        }
    }
}
