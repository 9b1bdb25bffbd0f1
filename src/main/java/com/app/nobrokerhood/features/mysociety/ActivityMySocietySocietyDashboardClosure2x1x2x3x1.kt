/*
 * Turns a tap on a dashboard section into a logged click followed by an action, taking both from
 * the section's first item. The sections are read from a Compose State each time it runs, so a tap
 * uses whatever list the state holds at that moment.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.runtime.State
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section

// Handles a click on a section's first item: logs the event, then runs the item's action.
class ActivityMySocietySocietyDashboardClosure2x1x2x3x1(
    private val section: Int,
    private val viewModel: MySocietyViewModel,
    private val allSections: State<List<Section>>
) : () -> Unit {
    override fun invoke() {
        // The section index must fall inside the current list. A null item list falls through and
        // does nothing.
        if (allSections.value[section]?.items != null) {
            // An empty item list also does nothing, so nothing is logged without an action.
            if (allSections.value[section]?.items?.isNotEmpty() == true) {
                // Only the first card counts; any missing event or action field becomes an empty
                // string.
                allSections.value[section]?.items?.let { cards ->
                    viewModel.sendEventToFirebase(
                        cards.getOrNull(0)?.action?.event?.eventCategory ?: "",
                        cards.getOrNull(0)?.action?.event?.eventName ?: "",
                        "",
                        "CLICK"
                    )
                    // The action runs after the click is logged.
                    viewModel.onActionButtonClicked(
                        cards.getOrNull(0)?.action?.type ?: "",
                        cards.getOrNull(0)?.action?.target ?: ""
                    )
                }
            }
        }
    }
}
