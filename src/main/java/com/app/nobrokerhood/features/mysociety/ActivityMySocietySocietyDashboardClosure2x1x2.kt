/*
 * Each call draws the row for one index of a lazy list. It reads the current section list from
 * allSections, picks a composable by the section's type, and hands that composable one or two
 * handler objects built from the view model. Every drawn row starts from the same full-width
 * modifier with 12 dp side margins; the two card types add 16 dp below. The committee and
 * daily-help handlers also receive the index and the whole sections state, so they can look the
 * section up again when clicked.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.ui.composables.AnimatedGridItems
import com.app.nobrokerhood.features.mysociety.ui.composables.NoticeBoardCard
import com.app.nobrokerhood.features.mysociety.ui.composables.SocietyActivitiesScreen
import com.app.nobrokerhood.features.mysociety.ui.composables.ZStackExpandingList

/**
 * One row of the dashboard list: the section at the given index, drawn by the composable of its
 * type, with the click (and view) handlers of that type. Quick actions are drawn in the header
 * (ActivityMySocietySocietyDashboardClosure2x1x1), and unknown types draw nothing.
 */
internal class ActivityMySocietySocietyDashboardClosure2x1x2(
    private val allSections: State<List<Section>>,
    private val viewModel: MySocietyViewModel
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, section: Int) {
        // Reading allSections.value during composition makes this row recompose when the list is
        // replaced; the index must lie inside the current list, or the plain get throws.
        val item = allSections.value[section]
        // The card branches append their bottom padding to this chain, so the 12 dp side padding
        // is applied outside it.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp)
        // A null type is looked up as the empty string; any value that matches none of the
        // branches below falls into the empty else branch.
        when (SECTION_TYPE.fromString(item.type ?: "")) {
            // Pending actions is the only type given two handlers, both built from the same view
            // model.
            SECTION_TYPE.PENDING_ACTIONS -> ZStackExpandingList(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x1x1(viewModel),
                ActivityMySocietySocietyDashboardClosure2x1x2x1x2(viewModel)
            )

            SECTION_TYPE.FEATURE_GRID -> AnimatedGridItems(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x2x1(viewModel)
            )

            // The preview shows the icons of the section's items, skipping items that have no
            // icon; a null item list passes null rather than an empty list.
            SECTION_TYPE.SOCIETY_COMMITTEE -> DashboardCard(
                modifier.padding(bottom = 16.dp),
                item.title ?: "",
                item.subtitle ?: "",
                { OverlappingProfileImages(Modifier, item.items?.mapNotNull { it.icon }) },
                ActivityMySocietySocietyDashboardClosure2x1x2x3x1(section, viewModel, allSections)
            )

            SECTION_TYPE.SOCIETY_CONTACTS -> AnimatedGridItems(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x4x1(viewModel)
            )

            SECTION_TYPE.SOCIETY_AMENITIES -> SocietyActivitiesScreen(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x5x1(viewModel)
            )

            // Same card as the committee branch, but this handler takes its arguments in the order
            // view model, index, sections.
            SECTION_TYPE.DAILY_HELP -> DashboardCard(
                modifier.padding(bottom = 16.dp),
                item.title ?: "",
                item.subtitle ?: "",
                { OverlappingProfileImages(Modifier, item.items?.mapNotNull { it.icon }) },
                ActivityMySocietySocietyDashboardClosure2x1x2x6x1(viewModel, section, allSections)
            )

            SECTION_TYPE.FORUM_SECTION -> SocietyActivitiesScreen(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x7x1(viewModel)
            )

            // Notices go to NoticeBoardCard, which builds one card per notice with its own read
            // state.
            SECTION_TYPE.SOCIETY_NOTICES -> NoticeBoardCard(
                modifier,
                item,
                ActivityMySocietySocietyDashboardClosure2x1x2x8x1(viewModel)
            )

            else -> {}
        }
    }
}
