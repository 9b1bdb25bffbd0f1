/*
 * Logs and runs the action set on the section itself rather than on one of its items.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.runtime.State
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section

// Handles a click on a section's own action: logs the event, then runs the action.
class ActivityMySocietySocietyDashboardClosure2x1x2x6x1(
    private val viewModel: MySocietyViewModel,
    private val section: Int,
    private val allSections: State<List<Section>>
) : () -> Unit {
    override fun invoke() {
        // The section list is read fresh from the state on each tap. Unlike the first-item
        // handler, the section's items are not checked. A missing action gives empty strings for
        // the category, name, type and target.
        allSections.value[section]?.let { sectionItem ->
            viewModel.sendEventToFirebase(
                sectionItem.action?.event?.eventCategory ?: "",
                sectionItem.action?.event?.eventName ?: "",
                "",
                "CLICK"
            )

            viewModel.onActionButtonClicked(
                sectionItem.action?.type ?: "",
                sectionItem.action?.target ?: ""
            )
        }
    }
}
