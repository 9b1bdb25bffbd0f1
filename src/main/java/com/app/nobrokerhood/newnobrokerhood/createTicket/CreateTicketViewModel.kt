/*
 * Loads ticket time slots from the repository for the current society and publishes them as
 * LiveData. fetchTimeSlots fills either the per-date list and dateSlotMap (all dates) or the slot
 * list for one date. restoreDateSlots later takes one date's slots out of that map, and selectSlot
 * tracks which slot is checked. Every update runs on the main dispatcher, so LiveData values are
 * set directly. selectedIndex, shared by selectSlot and getSelectedSlot, indexes into whatever
 * list timeSlots holds at the time.
 */
package com.app.nobrokerhood.newnobrokerhood.createTicket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import util.AppHelper
import util.AppLogger

import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.TimeSlot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import repository.CreateTicketRepository

class CreateTicketViewModel(private val createTicketRepository: CreateTicketRepository) : ViewModel() {
    private val mutableTimeSlots = MutableLiveData<List<TimeSlot>>()
    val timeSlots: LiveData<List<TimeSlot>> = mutableTimeSlots

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private var mutableDates = MutableLiveData<List<TimeSlotDate>>()
    val dates: LiveData<List<TimeSlotDate>> = mutableDates

    private val mutableNoSlots = MutableLiveData<Boolean>()
    val noSlots: LiveData<Boolean> = mutableNoSlots

    private val mutableSelection = MutableLiveData<Pair<Int,Int>>()
    val selection: LiveData<Pair<Int,Int>> = mutableSelection

    /**
     * -1 means nothing is selected, so getSelectedSlot returns null through elementAtOrNull.
     */
    var selectedIndex = -1
    var isSlotRequired = false
    var isInFlight = false

    // Position of each date in the fetched list, mapped to that date and its time slots
    val dateSlotMap = HashMap<Int ,Pair<String,List<TimeSlot>>>()
    var selectedDate = ""

    fun getSelectedSlot(): TimeSlot? {
        return timeSlots.value?.elementAtOrNull(selectedIndex)
    }

    /**
     * The assignment runs in a coroutine of its own, so selectedDate changes when that coroutine
     * is dispatched, not at the moment of the call.
     */
    private fun launchSelectDate(date: String)
    {
        viewModelScope.launch(Dispatchers.Main) {
            selectedDate = date
        }
    }

    fun fetchTimeSlots(parentCategoryId: String, subCategory:String, date:String, allDates:Boolean){
        viewModelScope.launch(Dispatchers.Main) {
            launchSelectDate(date)
            mutableLoading.value = true
            // A null society id throws at the !! below, inside the try, so it reaches the catch.
            val societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance())
            try {
                val data = createTicketRepository.getTimeSlots(societyId!!, parentCategoryId, subCategory, date, allDates)
                // Only an all-dates request whose slotsAvailable is explicitly false counts as
                // empty, and a null flag counts as available. With allDates false and
                // slotsAvailable false, noSlots is still false.
                if(data == null || (allDates && data.slotsAvailable != null && !data.slotsAvailable)) {
                    mutableNoSlots.value = true
                } else {
                    mutableNoSlots.value = false
                }

                // A null response or a null flag leaves this false.
                isSlotRequired = data?.isSlotRequired == true

                mutableLoading.value = false

                if(allDates) {
                    val list = ArrayList<TimeSlotDate>()

                    // Null dates are dropped before indexing, so map keys are positions in the
                    // filtered list.
                    data?.dates?.filterNotNull()?.let { list.addAll(it) }
                    dateSlotMap.clear()

                    // Dates with no date string or no slot list get no key. For [A with slots, B
                    // without, C with slots], the keys are 0 and 2.
                    for (index in list.indices)
                        if (list[index].timeSlots != null && list[index].date != null)
                            dateSlotMap[index] = Pair(list[index].date!!, list[index].timeSlots!!)

                    // An empty list leaves dates at its previous value.
                    if (list.isNotEmpty()) mutableDates.value = list
                } else {
                    // A single-date request uses only the first date's slots. A null slot list
                    // gives an empty list.
                    mutableTimeSlots.value = data?.dates?.get(0)?.timeSlots?: emptyList()
                }
            } catch (e: Exception) {
                // Failures are logged and loading is cleared; no other value changes.
                AppLogger.logException(e)
                mutableLoading.value = false
            }
        }
    }

    /**
     * A null list is ignored, so the current slots stay as they are.
     */
    fun setTimeSlots(list: List<TimeSlot>?) {
        viewModelScope.launch(Dispatchers.Main) {
            if(list != null) {
                mutableTimeSlots.value = list
            }
        }
    }

    /**
     * Shows the slots of the date at this position from the last all-dates fetch.
     */
    fun restoreDateSlots(index:Int){
        viewModelScope.launch(Dispatchers.Main) {
            // Checks the key itself, since keys can have gaps.
            if(dateSlotMap.containsKey(index)) {
                mutableTimeSlots.value = dateSlotMap.getValue(index).second
                selectedDate = dateSlotMap.getValue(index).first
            } else {
                mutableTimeSlots.value = emptyList()
                selectedDate = ""
            }
        }
    }

    fun selectSlot(currentIndex: Int){
        viewModelScope.launch(Dispatchers.Main) {
            // timeSlots must already hold a list. An index at or past its size changes nothing.
            if(timeSlots.value!!.size > currentIndex) {
                if (selectedIndex != -1) {
                    // Unchecks the previous selection in the current list.
                    timeSlots.value?.get(selectedIndex)?.setChecked(false)
                }
                timeSlots.value?.get(currentIndex)?.setChecked(true)
                // Emits (previous, new) indices, for example (-1, 0) on the first pick or (2, 5)
                // when moving from slot 2 to slot 5.
                mutableSelection.value = Pair(selectedIndex, currentIndex)

                selectedIndex = currentIndex
            }
        }
    }
}
