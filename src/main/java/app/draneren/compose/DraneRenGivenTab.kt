/*
 * Adapts the tab's argument order to DraneRenBody and takes part in Compose's restart and skip
 * protocol. Each of the ten parameters owns a three-bit slot in the changed flags. A slot left at
 * 0 by the caller is filled by comparing that argument with its previous value. When every slot
 * reads unchanged and the composer can skip, the body call is skipped. Otherwise the slots are
 * moved to match DraneRenBody's parameter order before the call. A recompose scope re-invokes the
 * function with the same arguments.
 */
package app.draneren.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import U.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import components.DraneRenBody
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import kotlin.Pair
import androidx.paging.compose.LazyPagingItems
import app.draneren.model.DraneRenStatus

/**
 * Thin wrapper that forwards every argument to DraneRenBody inside its own restart group.
 */
fun DraneRenGivenTab(
	modifier: Modifier,
	draneRenPending: LazyPagingItems<DraneRenItem>,
	draneRenActed: LazyPagingItems<DraneRenItem>,
	isLoading: Boolean,
	selectedTab: DraneRenStatus,
	onUIAction: (DraneRenAction) -> Unit,
	showEmptyState: Boolean,
	pendingCount: Int?,
	actedCount: Int?,
	pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
	composer: Composer,
	i: Int
) {
	// Parameter n owns bits 3n+1 to 3n+3. For example, modifier uses mask 14, writing 4 if it
	// changed and 2 if it is the same, and pendingActionBtnLoadingState uses mask 1879048192.
	var dirty = i
	val composerStartRestartGroup = composer.startRestartGroup(425467931)
	// A non-zero slot means the caller already knows the state of that argument, so no comparison
	// is made for it.
	if ((i and 14) == 0) {
		dirty = (if (composerStartRestartGroup.changed(modifier)) 4 else 2) or i
	}
	if ((i and 112) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(draneRenPending)) 32 else 16)
	}
	if ((i and 896) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(draneRenActed)) 256 else 128)
	}
	if ((i and 7168) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(isLoading)) 2048 else 1024)
	}
	if ((i and 57344) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(selectedTab)) 16384 else 8192)
	}
	if ((i and 458752) == 0) {
		// The callback is compared with changedInstance, meaning by reference, while the other
		// arguments go through changed.
		dirty = dirty or (if (composerStartRestartGroup.changedInstance(onUIAction)) 131072 else 65536)
	}
	if ((i and 3670016) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(showEmptyState)) 1048576 else 524288)
	}
	if ((i and 29360128) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(pendingCount)) 8388608 else 4194304)
	}
	if ((i and 234881024) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(actedCount)) 67108864 else 33554432)
	}
	if ((i and 1879048192) == 0) {
		dirty = dirty or (if (composerStartRestartGroup.changed(pendingActionBtnLoadingState)) 536870912 else 268435456)
	}
	// Skip when no argument changed since the last composition
	if ((dirty and 0x5b6db6db) == 306783378 && composerStartRestartGroup.skipping) {
		// 306783378 is the sum of every slot's "same" value (2 + 16 + … + 268435456). The mask
		// also keeps bit 0, so a forced call or any changed slot prevents the skip.
		composerStartRestartGroup.skipToGroupEnd()
	} else {
		if (isTraceInProgress()) {
			traceEventStart(
				425467931,
				dirty,
				-1,
				"com.app.nobrokerhood.features.visit_pass.presentation.screens.DraneRenGivenTab (DraneRenGivenTab.kt:22)"
			)
		}
		val modifierFlags = dirty and 14
		val pagingStable = 0 // LazyPagingItems.`$stable`: the paging-compose stand-in is not marked stable
		// Shifting by 3 moves a slot up by one parameter position. isLoading goes from bits 10–12
		// to 13–15, and selectedTab moves up in the same way.
		val shiftedDirty = dirty shl 3
		// Changed flags remapped to DraneRenBody's parameter order
		DraneRenBody(
			modifier,
			draneRenPending,
			draneRenActed,
			pendingActionBtnLoadingState,
			isLoading,
			selectedTab,
			showEmptyState,
			pendingCount,
			actedCount,
			onUIAction,
			composerStartRestartGroup,
			modifierFlags or (pagingStable shl 3) or (dirty and 112) or (pagingStable shl 6) or (dirty and 896) or ((dirty shr 18) and 7168) or (57344 and shiftedDirty) or (shiftedDirty and 458752) or (3670016 and dirty) or (29360128 and dirty) or (dirty and 234881024) or ((dirty shl 12) and 1879048192),
			0
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
	// A scope is returned only when recomposition may need to rerun this group.
	val scopeEndRestartGroup = composerStartRestartGroup.endRestartGroup()
	if (scopeEndRestartGroup != null) {
		// Passing i or 1 sets bit 0, so the re-invoked call cannot skip through the check above.
		scopeEndRestartGroup.updateScope { nextComposer: Composer, _: Int ->
			DraneRenGivenTab(
				modifier,
				draneRenPending,
				draneRenActed,
				isLoading,
				selectedTab,
				onUIAction,
				showEmptyState,
				pendingCount,
				actedCount,
				pendingActionBtnLoadingState,
				nextComposer,
				RecomposeScopeImplKt.updateChangedFlags(i or 1)
			)
		}
	}
}
