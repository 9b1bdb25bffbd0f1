/*
 * Collapses the view model's slot selection to one slot by updating the checked flags in
 * mutableTimeSlots, the selectedSlotIndices set and the mutableSlotRange pair.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import kotlinx.coroutines.CoroutineScope

// Clears any previous slot selection and selects only the slot at slotIndex.
class SlotSelectionCoroutine(private val viewModel: QuavoNorViewModel, private val slotIndex: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With {2,3,4} selected and slotIndex 7, slots 2, 3 and 4 are unchecked and the range is
        // set to (2,2), (3,3), (4,4), then (7,7).
        viewModel.selectedSlotIndices.forEach {
            viewModel.mutableTimeSlots.getValue()?.get(it)?.isChecked = false
            viewModel.mutableSlotRange.setValue(Pair(it, it))
        }
        // A new sorted set replaces the old one, so it ends up holding only slotIndex.
        viewModel.selectedSlotIndices = sortedSetOf<Int>()
        viewModel.selectedSlotIndices.add(slotIndex)
        viewModel.mutableTimeSlots.getValue()?.get(slotIndex)?.isChecked = true
        viewModel.mutableSlotRange.setValue(Pair(slotIndex, slotIndex))
    }
}
