/*
 * Drives a class-booking screen: it loads class details from saved state, fetches time slots for a
 * chosen date range and instructor, tracks either one slot or a run of consecutive slots, keeps
 * the list of people in the booking, computes prices with GST, and submits, looks up or cancels a
 * subscription. Selection state lives in private fields (dates, slot index or sorted index set,
 * users, instructor id, GST percent, booking id), and results go out through pairs of a private
 * mutable LiveData and a read-only view returned by a getter. loadClassDetails must run first
 * because the date, slot, user and pricing methods read the class details value, and
 * setInstructorId plus a date choice must come before slots can load. Most work runs in
 * viewModelScope on the IO dispatcher and publishes with postValue, while slot selection runs on
 * Main because it changes the slot objects in place.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.amenitiesclasses.model.Slot
import com.app.nobrokerhood.fragments.CalEnum
import com.app.nobrokerhood.models.ClassDetails
import com.app.nobrokerhood.models.FacilityBookingResponse
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.models.TimeSlot
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.CancelQuavoNorModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassAdditionalConfig
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassTimeSlotResponse
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.Instructor
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassRequestModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.quavonor.api.QuavoNorRepository
import retrofit2.Response
import app.suggestions.SuggestedUsersRepository
import util.AppHelper
import util.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SortedSet
import java.util.concurrent.TimeUnit

class QuavoNorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: QuavoNorRepository,
    private val suggestedUsersRepository: SuggestedUsersRepository
) : ViewModel() {
    /**
     * GST rate as a percentage, filled from the facility's applicableGst when slots load and used
     * by every price calculation; it stays 0 until a successful slot load supplies it.
     */
    private var gstPercent = 0f;
    private val mutableClassDetails = MutableLiveData<ClassDetails>()
    private val classDetails: LiveData<ClassDetails> = mutableClassDetails
    private val mutableInstructors = MutableLiveData<List<Instructor>>()
    private val instructors: LiveData<List<Instructor>> = mutableInstructors
    internal val mutableTimeSlots = MutableLiveData<List<TimeSlot>>()
    private val timeSlots: LiveData<List<TimeSlot>> = mutableTimeSlots
    internal val mutableSlotRange = MutableLiveData<Pair<Int, Int?>>()
    private val slotRange: LiveData<Pair<Int, Int?>> = mutableSlotRange
    private val mutableAdditionalConfig = MutableLiveData<ClassAdditionalConfig>()
    private val additionalConfig: LiveData<ClassAdditionalConfig> = mutableAdditionalConfig
    private val mutableUserPairs = MutableLiveData<Pair<List<SuggestedUser>, List<SuggestedUser?>>>()
    private val userPairs: LiveData<Pair<List<SuggestedUser>, List<SuggestedUser?>>> = mutableUserPairs
    private val mutableResidents = MutableLiveData<List<SuggestedUser?>?>()
    private val residents: LiveData<List<SuggestedUser?>?> = mutableResidents
    internal val mutableMessage = MutableLiveData<String>()
    private val message: LiveData<String> = mutableMessage
    private val mutableBookingUsers = MutableLiveData<List<SuggestedUser?>>()
    private val bookingUsers: LiveData<List<SuggestedUser?>> = mutableBookingUsers
    private val mutablePriceInfo = MutableLiveData<Pair<String?, String?>>()
    private val priceInfo: LiveData<Pair<String?, String?>> = mutablePriceInfo
    internal val mutableLoading = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = mutableLoading
    private val mutableSubscribeResponse = MutableLiveData<SubscribeClassResponse?>()
    private val subscribeResponse: LiveData<SubscribeClassResponse?> = mutableSubscribeResponse
    private val mutableBookingWrapper = MutableLiveData<FacilityBookingWrapper?>()
    private val bookingWrapper: LiveData<FacilityBookingWrapper?> = mutableBookingWrapper
    private val mutableDateRange = MutableLiveData<String>()
    private val dateRange: LiveData<String> = mutableDateRange
    private val mutableCancelResult = MutableLiveData<Boolean>()
    private val cancelResult: LiveData<Boolean> = mutableCancelResult

    /**
     * Suggested people for the booking, filled by loadAdditionalUsers with the current user first
     * and then the family members, and published alongside selectedUsers by publishUserPairs.
     */
    private val additionalUsers: MutableList<SuggestedUser> = mutableListOf()
    /**
     * Both dates are kept as "dd/MM/yyyy" strings; loadTimeSlots does nothing while either is
     * empty.
     */
    private var selectedStartDate: String = ""
    private var selectedEndDate: String = ""
    /**
     * Index into the current time slot list in single-slot mode, with -1 meaning nothing is
     * chosen.
     */
    private var selectedSlotIndex: Int = -1
    private var multiSlotSelection: Boolean = false
    /**
     * Chosen slot indices in multi-slot mode; being sorted, first() and last() are the two ends of
     * the run that selectSlot grows or shrinks.
     */
    internal var selectedSlotIndices: SortedSet<Int> = sortedSetOf()
    private var bookingId: String? = null
    /**
     * Booking members, starting with the current user so a booking always begins with one person;
     * addUsers, removeUser and resetToSelf lock on this list while changing it.
     */
    private val selectedUsers = mutableListOf(
        SuggestedUser(
            true,
            extractFirstName(),
            AppHelper.getInstance2().getPersonId(DoorAppController.getInstance()),
            false,
            AppHelper.getInstance2().apartment2?.id ?: ""
        )
    )
    /**
     * Must be set through setInstructorId before loadTimeSlots will call the repository.
     */
    private var instructorId: String? = null

    private fun showMessage(message: String?) {
        // Messages for the UI go through PostStringCoroutine on the IO dispatcher with this view
        // model passed along.
        viewModelScope.launch(Dispatchers.IO, block = PostStringCoroutine(message, this))
    }

    private fun logMessageInBackground(message: String) {
        // Generic error text goes through SendRequestCoroutine on the Main dispatcher.
        viewModelScope.launch(Dispatchers.Main, block = SendRequestCoroutine(message))
    }

    /**
     * With maxBookingPerSlot of 1 and multiple users allowed, the current user's id is returned
     * only if that user is still in the list, otherwise null; in every other case the current
     * user's id is returned whether or not they are in the list.
     */
    private fun resolveBookingPersonId(users: List<SuggestedUser>?): String? {
        if (mutableAdditionalConfig.value?.maxBookingPerSlot != null && mutableAdditionalConfig.value?.maxBookingPerSlot == 1 && AppHelper.allowsMultipleUsers()) {
            users?.forEach { user ->
                if (user.personId.equals(AppHelper.getInstance2().getPersonId(DoorAppController.getInstance()))) {
                    return user.personId
                }
            }
            return null
        }
        return AppHelper.getInstance2().getPersonId(DoorAppController.getInstance())
    }

    /**
     * Both checks must pass before a subscription is sent: the member count may not exceed
     * maxBookingPerSlot (3 members with a limit of 2 fails), and at least one member must have
     * isFamilyMember set to true.
     */
    private fun validateMembers(maxBookingPerSlot: Int): Boolean {
        if (maxBookingPerSlot < selectedUsers.size) {
            showMessage("Only " + maxBookingPerSlot + " maximum members are allowed")
            return false
        }
        if (selectedUsers.any { it.isFamilyMember == true }) {
            return true
        }
        showMessage("At least one family member should be added in the booking")
        return false
    }

    /**
     * Returns the part of the trimmed person name before the first space, so " First Middle Last "
     * gives "First"; a name with no space is returned whole, and a missing name gives "".
     */
    private fun extractFirstName(): String {
        val str = AppHelper.getInstance2().getPerson2(DoorAppController.getInstance())?.name?:""
        val trim = str.trim()
        return if(trim.contains(" ")) trim.substring(0, trim.indexOf(' ')) else trim
    }

    /**
     * Turns the "dd/MM/yyyy" strings held in the selected dates into "yyyy-MM-dd" for the API; a
     * string that cannot be parsed is logged and yields "".
     */
    private fun convertDateToApiFormat(date: String): String {
        return try {
            val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val parsedDate = inputFormat.parse(date)
            outputFormat.format(parsedDate)
        } catch (e: Exception) {
            AppLogger.e(e)
            ""
        }
    }

    /**
     * Number of days ahead a booking may start; a missing config reads as 0.
     */
    private fun getFutureBookingLimit(): Int {
        return mutableClassDetails.value?.classData?.classAdditionalConfig?.futureBookingLimit ?: 0
    }

    /**
     * Every slot is placed on selectedStartDate, and each start and end string is built as the API
     * date, "T", then the slot's time string. In multi-slot mode each chosen index gives one Slot
     * in ascending order; in single mode one Slot is added only when the index is valid and both
     * time strings exist, and otherwise the list stays empty.
     */
    private fun buildSubscriptionSlots(): MutableList<Slot> {
        val slots = mutableListOf<Slot>()
        if (multiSlotSelection) {
            for (index in selectedSlotIndices) {
                val dateStr = convertDateToApiFormat(selectedStartDate)
                val startTimeStr = mutableTimeSlots.value?.get(index)?.startTimeStr
                val endTimeStr = mutableTimeSlots.value?.get(index)?.endTimeStr
                slots.add(
                    Slot(
                        dateStr + "T" + startTimeStr,
                        dateStr + "T" + endTimeStr
                    )
                )
            }
        } else if (selectedSlotIndex != -1 && mutableTimeSlots.value?.size!! > selectedSlotIndex
        ) {
            if (mutableTimeSlots.value?.get(selectedSlotIndex)?.startTimeStr != null && mutableTimeSlots.value?.get(
                    selectedSlotIndex)?.endTimeStr != null) {
                val dateStr = convertDateToApiFormat(selectedStartDate)
                slots.add(
                    Slot(
                        dateStr + "T" + mutableTimeSlots.value?.get(selectedSlotIndex)?.startTimeStr,
                        dateStr + "T" + mutableTimeSlots.value?.get(selectedSlotIndex)?.endTimeStr
                    )
                )
            }
        }
        return slots
    }

    private fun loadTimeSlots() {
        // The class id and both dates are needed; without them the coroutine ends with no request
        // and no message.
        viewModelScope.launch(Dispatchers.IO) {
            val classId = mutableClassDetails.value?.classData?.id
            if (classId == null || TextUtils.isEmpty(selectedStartDate) || TextUtils.isEmpty(
                    selectedEndDate
                )
            ) return@launch

            var resp: Response<ClassTimeSlotResponse>? = null
            // Without an instructor id no request is made, resp stays null, and nothing below
            // runs.
            if (instructorId != null) {
                try {
                    resp = repository.getTimeSlots(
                        mutableClassDetails.value?.classData?.id!!,
                        selectedStartDate,
                        selectedEndDate,
                        instructorId!!
                    )
                } catch (e: Exception) {
                    logMessageInBackground("Something went wrong")
                    AppLogger.e(e)
                }
            }

            if (resp?.isSuccessful == true) {
                val wrapper = resp.body()
                // GST is updated from any response with sts 1, even when that response carries no
                // time slots.
                if (wrapper?.sts == 1) {
                    val gstStr = wrapper.data?.`class`?.classData?.facility?.applicableGst
                    if (gstStr != null) {
                        gstPercent = gstStr.toFloat()
                    }
                }
                if (wrapper?.sts == 1 && wrapper.data?.timeSlots != null) {
                    // Old selections are cleared on Main before the new list is published, because
                    // the stored indices point into the previous list and would mark the wrong
                    // slots.
                    withContext(Dispatchers.Main) {
                        selectedSlotIndices.clear()
                        selectedSlotIndex = -1
                        mutableTimeSlots.value = wrapper.data!!.timeSlots!!
                    }
                } else if (wrapper?.sts == 0 && wrapper.msg != null) {
                    showMessage(wrapper.msg!!)
                }
            }
        }
    }

    fun loadResidentDirectory() {
        viewModelScope.launch(Dispatchers.IO) {
            // The current selectedUsers list is posted only when the resident directory feature is
            // on, and its default is off.
            if (AppHelper.isFeatureEnabled("ENABLE_RESIDENT_DIRECTORY_IN_BOOKING", false)) {
                mutableResidents.postValue(selectedUsers)
            }
        }
    }

    fun publishUserPairs() {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is posted until loadAdditionalUsers has filled additionalUsers; the pair
            // holds the suggestions first and the current members second.
            if (additionalUsers.isNotEmpty()) {
                mutableUserPairs.postValue(Pair<List<SuggestedUser>, List<SuggestedUser?>>(
                    additionalUsers,
                    selectedUsers
                ))
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // The loading flag is passed to UpdateSelectionCoroutine on the IO dispatcher, so the
        // update happens asynchronously.
        viewModelScope.launch(Dispatchers.IO, block = UpdateSelectionCoroutine(isLoading, this))
    }

    fun subscribeClass() {
        viewModelScope.launch(Dispatchers.IO) {
            // synchronous null-guard chain — fail fast before any state mutation
            val maxBookingPerSlot = (mutableClassDetails.value
                ?: return@launch).classData
                ?.classAdditionalConfig?.maxBookingPerSlot ?: return@launch
            if (!validateMembers(maxBookingPerSlot)) {
                return@launch
            }

            setLoading(true)
            // The total is the first selected slot's price times the member count, times the slot
            // count in multi-slot mode; a price of 250 with 2 members and 3 slots gives 1500. GST
            // is not added here, unlike the displayed price.
            val price = getSelectedPrice().toFloat()
            var totalPrice = price * selectedUsers.size
            if (multiSlotSelection) {
                totalPrice *= selectedSlotIndices.size
            }
            val classId = mutableClassDetails.value?.classData?.id?: ""
            val slots = buildSubscriptionSlots()
            val request = SubscribeClassRequestModel(
                selectedUsers,
                totalPrice,
                AppHelper.getInstance2().apartment2?.id ?: "",
                classId,
                selectedEndDate,
                instructorId ?: "",
                resolveBookingPersonId(selectedUsers),
                AppHelper.getInstance2()
                    .getSocietyId(DoorAppController.getInstance()),
                selectedStartDate,
                slots
            )
            // A thrown call is logged and leaves resp null, which then falls to the generic error
            // branch below.
            val resp = try {
                repository.subscribeClass(request)
            } catch (e: Exception) {
                logMessageInBackground("Something went wrong")
                AppLogger.e(e)
                null
            }
            // Loading is turned off before the response is handled, whatever the outcome.
            setLoading(false)
            if (resp?.isSuccessful == true) {
                val wrapper = resp.body()
                if (wrapper != null) {
                    if (wrapper.sts == 1) {
                        // Slot indices are cleared only after the server accepts the booking, so a
                        // rejected request keeps the user's selection.
                        selectedSlotIndices.clear()
                        wrapper.data?.let {
                            bookingId = it.booking?.id
                            // A booking reported as already paid with "PAYMENT_SUCCESSFULL" skips
                            // the subscribe response and loads the full booking through
                            // fetchFacilityBooking, which uses the bookingId stored just above;
                            // any other status posts the response for the screen to continue, such
                            // as to payment.
                            if (it.booking?.paymentStatus != null && it.booking?.paymentStatus == "PAYMENT_SUCCESSFULL") {
                                fetchFacilityBooking()
                            } else {
                                mutableSubscribeResponse.postValue(it)
                            }
                        }
                    } else {
                        showMessage(wrapper.msg)
                    }
                }
                // A successful HTTP call with an empty body gets the generic error.
                if (resp.body() == null) {
                    logMessageInBackground("Something went wrong")
                }
            } else {
                logMessageInBackground("Something went wrong")
            }
        }
    }

    fun recalculatePrice() {
        viewModelScope.launch(Dispatchers.IO) {

            // The unit price comes from getSelectedPrice, so it is 0 when no valid slot is chosen.
            var price = getSelectedPrice().toFloat()

            if (multiSlotSelection) {
                // maxOf keeps an empty multi selection counting as one slot. Example: price 100, 3
                // slots, 2 members, GST 18 gives 100 × 3 × 2 = 600, then 600 + 600 × 18 × 0.01 =
                // 708, posted as a string together with "18.0".
                price *= maxOf(1, selectedSlotIndices.size)
            }
            price *= selectedUsers.size
            val totalPrice = price+price*gstPercent*0.01
            mutablePriceInfo.postValue(Pair<String?, String?>(
                totalPrice.toString(),
                gstPercent.toString()
            ))
        }
    }

    /**
     * When both have a personId, a user counts as a duplicate only if the ids match. When either
     * lacks one, the names are compared, so two different people with the same name and no id are merged.
     */
    fun addUsers(users: List<SuggestedUser>?, forceUpdate: Boolean) {
        if (users != null) {
            var added = false
            // Locked because removeUser and resetToSelf change the same list from other threads.
            synchronized(selectedUsers) {
                for (user in users) {
                    val exists = selectedUsers.any { existing ->
                        if (existing.personId != null && user.personId != null) {
                            existing.personId == user.personId
                        } else {
                            existing.name == user.name
                        }
                    }

                    if (!exists) {
                        selectedUsers.add(user)
                        added = true
                    }
                }
            }
            // forceUpdate republishes the list and price even when every user was already present,
            // as addSelfUser relies on.
            if (added || forceUpdate) {
                recalculatePrice()
                mutableBookingUsers.postValue(selectedUsers)
            }
        }
    }

    fun addSelfUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // Rebuilds the current user's entry; addUsers skips it when the same person id is
            // already in the list, but still republishes because of forceUpdate.
            val self = SuggestedUser(
                true,
                extractFirstName(),
                AppHelper.getInstance2().getPersonId(DoorAppController.getInstance()),
                null,
                AppHelper.getInstance2().apartment2?.id ?: ""
            )
            addUsers(listOf(self), true)
        }
    }

    fun cancelSubscription(subscriptionId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null id ends the call before loading is shown.
            val id = subscriptionId ?: return@launch
            setLoading(true)
            // A thrown call is logged and leaves resp null, which reaches the generic error branch
            // because isSuccessful is not true.
            val resp: Response<CancelQuavoNorModel>? = try {
                repository.cancelSubscription(id)
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            setLoading(false)
            if (resp?.isSuccessful == true) {
                val wrapper = resp.body()
                // Only sts 1 counts as cancelled; any other status shows the server message, or
                // nothing when that message is blank.
                if (wrapper?.sts == 1) {
                    mutableCancelResult.postValue(true)
                } else {
                    val msg = resp.body()?.msg
                    if (!msg.isNullOrBlank()) showMessage(
                        msg
                    )
                }
            } else {
                logMessageInBackground("Something went wrong")
            }
        }
    }

    fun getTimeSlotsLiveData(): LiveData<List<TimeSlot>> {
        return timeSlots
    }

    override fun onCleared() {
        super.onCleared()
        // The chosen slot indices are cleared when the view model is destroyed.
        selectedSlotIndices.clear()
    }

    fun getSelectedPrice(): String {
        // In multi-slot mode the lowest chosen index sets the unit price for every slot in the
        // run; when the multi set is empty, the check falls through to the single index, which is
        // -1 after a fresh slot load. The result is "0" whenever no valid priced slot is found.
        if (multiSlotSelection && selectedSlotIndices.isNotEmpty()) {
            val index = selectedSlotIndices.first()
            if (index != -1 && mutableTimeSlots.value?.size!! > index) {
                return mutableTimeSlots.value?.get(index)?.price ?: "0"
            }
        } else if (selectedSlotIndex != -1 && mutableTimeSlots.value?.size!! > selectedSlotIndex
        ) {
            if (mutableTimeSlots.value?.get(selectedSlotIndex)?.price != null) {
                return mutableTimeSlots.value?.get(selectedSlotIndex)?.price!!
            }
        }
        return "0"
    }

    fun getSelectedUsersLiveData(): LiveData<List<SuggestedUser?>> {
        return bookingUsers
    }

    /**
     * The index is a position in selectedUsers, where position 0 is the initial current-user
     * entry; an index at or past the end is ignored.
     */
    fun removeUser(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(selectedUsers) {
                if (selectedUsers.size > index) {
                    selectedUsers.removeAt(index)
                    recalculatePrice()
                    mutableBookingUsers.postValue(selectedUsers)
                }
            }
        }
    }

    fun loadAdditionalUsers() {
        // Suggested users are only needed when the class allows additional users
        // or a single-seat booking that may include several users.
        val addUser = mutableClassDetails.value?.classData?.classAdditionalConfig?.additionUser
        val multiUserViaConfig =
            mutableClassDetails.value?.classData?.classAdditionalConfig?.maxBookingPerSlot == 1 &&
                AppHelper.allowsMultipleUsers()
        // The method returns without loading unless additional users are allowed or a single-seat
        // class permits several users.
        if (addUser?.isAdditionalUserAllowed != true && !multiUserViaConfig) return

        // Only load when the class has a facility id.
        if (mutableClassDetails.value?.classData?.facility?.id == null) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val users = suggestedUsersRepository.getSuggestedUsers(
                    mutableClassDetails.value?.classData?.facility?.id!!
                )

                // The current user is always added first, then only the suggestions marked as
                // family members; a failure is logged and leaves whatever was added so far.
                additionalUsers.add(
                    SuggestedUser(
                        true,
                        extractFirstName(),
                        AppHelper.getInstance2().getUser2(DoorAppController.getInstance()).person.id,
                        null,
                        AppHelper.getInstance2().apartment2?.id
                    )
                )
                additionalUsers.addAll(users.filter { it.isFamilyMember == true })
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun loadClassDetails() {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing happens when the saved state has no class details under "ARG_CLASS_DETAILS".
            savedStateHandle.get<ClassDetails?>("ARG_CLASS_DETAILS")?.let { classDetails ->
                multiSlotSelection =
                    classDetails.classData?.classAdditionalConfig?.allowConsecutiveSlotSelection
                        ?: false
                // postValue sets the value on the main thread later, so methods that read
                // mutableClassDetails.value right after this still see the old value.
                mutableClassDetails.postValue(classDetails)
                if (classDetails.instructors.isNullOrEmpty()) {
                    logMessageInBackground("No Instructors Found")
                } else {
                    mutableInstructors.postValue(classDetails.instructors)
                }
            }
        }
    }

    fun selectDateRange(startDate: Long, endDate: Long) {
        val todaysDate = Date()
        val startDate = Date(startDate)
        val endDate = Date(endDate)
        // Days from now to the start are counted in whole days, rounded toward zero, plus one; a
        // start 36 hours ahead gives 1 + 1 = 2, which a futureBookingLimit of 7 accepts.
        val diffInDays = (TimeUnit.DAYS.convert(
            startDate.time - todaysDate.time,
            TimeUnit.MILLISECONDS
        ) + 1).toString().toInt()
        if (diffInDays < getFutureBookingLimit()) {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val start = sdf.format(startDate)
            val end = sdf.format(endDate)
            mutableDateRange.postValue("$start - $end")
            setSelectedStartDate(start)
            setSelectedEndDate(end)
            loadTimeSlots()
        } else {
            // A range past the limit clears the shown range text and leaves the earlier dates and
            // slots in place.
            mutableDateRange.postValue("")
            showMessage("Only " + getFutureBookingLimit() + " days advance booking allowed.")
        }
    }

    fun selectDay(day: CalEnum) {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        // Any value other than TOMORROW picks today; start and end are the same day.
        if (day == CalEnum.TOMORROW) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        val today: String = format.format(calendar.time)
        setSelectedStartDate(today)
        setSelectedEndDate(today)
        loadTimeSlots()
    }

    fun setInstructorId(id: String) {
        instructorId = id
    }

    fun selectSlot(index: Int) {
        // Runs on Main because it reads mutableTimeSlots.value and calls setChecked directly on
        // the slot objects.
        viewModelScope.launch(Dispatchers.Main) {
            if (mutableTimeSlots.value?.size!! > index) {
                if (!multiSlotSelection) {
                    if (selectedSlotIndex != -1) {
                        mutableTimeSlots.value?.get(selectedSlotIndex)?.setChecked(false)
                    }
                    mutableTimeSlots.value?.get(index)?.setChecked(true)
                    // The pair is the previous index, possibly -1, and the new index, so the
                    // screen can refresh both rows.
                    mutableSlotRange.postValue(Pair<Int, Int?>(selectedSlotIndex, index))
                    if (mutableTimeSlots.value?.get(index)?.price != null) {
                        // Single-slot price with GST, for example 200 + 200 × 18 × 0.01 = 236.
                        val totalPrice = mutableTimeSlots.value?.get(index)?.price?.toFloat()
                            ?.toDouble()!! + mutableTimeSlots.value?.get(index)?.price!!.toFloat()*gstPercent*0.01
                        mutablePriceInfo.postValue(Pair<String?, String?>(
                            totalPrice.toString(),
                            gstPercent.toString()
                        ))
                    } else {
                        mutablePriceInfo.postValue(Pair<String?, String?>("0.0", "0.0"))
                    }
                    selectedSlotIndex = index
                } else {
                    if (selectedSlotIndices.isNotEmpty()) {
                        // Tapping either end of the run removes that end, and tapping the slot
                        // just after the end or just before the start extends the run by one. With
                        // {3, 4, 5}, tapping 5 gives {3, 4}, tapping 6 gives {3, 4, 5, 6}, and
                        // tapping 4 or 8 goes to the last branch.
                        if (selectedSlotIndices.first() == index) {
                            selectedSlotIndices.remove(index)
                            mutableTimeSlots.value?.get(index)?.setChecked(false)
                            mutableSlotRange.postValue(Pair<Int, Int?>(index, index))
                        } else if (selectedSlotIndices.last() == index) {
                            selectedSlotIndices.remove(index)
                            mutableTimeSlots.value?.get(index)?.setChecked(false)
                            mutableSlotRange.postValue(Pair<Int, Int?>(index, index))
                        } else if (selectedSlotIndices.last() == (index - 1)) {
                            selectedSlotIndices.add(index)
                            mutableTimeSlots.value?.get(index)?.setChecked(true)
                            mutableSlotRange.postValue(Pair<Int, Int?>(index, index))
                        } else if (selectedSlotIndices.first() == (index + 1)) {
                            selectedSlotIndices.add(index)
                            mutableTimeSlots.value?.get(index)?.setChecked(true)
                            mutableSlotRange.postValue(Pair<Int, Int?>(index, index))
                        } else {
                            // Taps in the middle of the run or away from both ends are handed to
                            // SlotSelectionCoroutine.
                            withContext(
                                Dispatchers.Main,
                                SlotSelectionCoroutine(this@QuavoNorViewModel, index)
                            )
                        }
                    } else {
                        // The first tap in multi-slot mode starts a run of one.
                        selectedSlotIndices.add(index)
                        mutableTimeSlots.value?.get(index)?.setChecked(true)
                        mutableSlotRange.postValue(Pair<Int, Int?>(index, index))
                    }
                    if (mutableTimeSlots.value?.get(index)?.price != null) {
                        // Here the slot price is multiplied by the run length and GST is taken on
                        // one slot's price only: price 100, 2 slots, GST 18 gives 200 + 18 = 218.
                        val totalPrice =
                            mutableTimeSlots.value?.get(index)?.price!!.toFloat() * selectedSlotIndices.size +  mutableTimeSlots.value?.get(index)?.price!!.toFloat()*gstPercent*0.01
                        mutablePriceInfo.postValue(Pair<String?, String?>(
                            totalPrice.toString(),
                            gstPercent.toString()
                        ))
                    } else {
                        mutablePriceInfo.postValue(Pair<String?, String?>("0.0", "0.0"))
                    }
                }
            }
            // recalculatePrice then posts its own total over all members and slots.
            recalculatePrice()
            // The additional config is posted after every tap, including taps on an index outside
            // the list.
            mutableAdditionalConfig.postValue(mutableClassDetails.value?.classData?.classAdditionalConfig)
        }
    }

    fun getDateRangeText(): LiveData<String> {
        return dateRange
    }

    fun getAdditionalConfigLiveData(): LiveData<ClassAdditionalConfig> {
        return additionalConfig
    }

    fun getPriceInfoLiveData(): LiveData<Pair<String?, String?>> {
        return priceInfo
    }

    fun getResidentsLiveData(): LiveData<List<SuggestedUser?>?> {
        return residents
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loading
    }

    fun getMessageLiveData(): LiveData<String> {
        return message
    }

    fun getSubscribeResponseLiveData(): LiveData<SubscribeClassResponse?> {
        return subscribeResponse
    }

    fun getEndDate(): Long? {
        return classDetails.value?.classData?.endDate
    }

    fun getSuggestedUserPairsLiveData(): LiveData<Pair<List<SuggestedUser>, List<SuggestedUser?>>> {
        return userPairs
    }

    fun fetchFacilityBooking() {
        viewModelScope.launch(Dispatchers.IO) {
            // Does nothing until subscribeClass has stored a booking id.
            val id = bookingId ?: return@launch
            setLoading(true)
            val resp: Response<FacilityBookingResponse>? = try {
                repository.getBookingById(id)
            } catch (e: Exception) {
                logMessageInBackground("Something went wrong")
                AppLogger.e(e)
                null
            }
            setLoading(false)
            // Only a successful response with data is posted; failures only turn loading off.
            if (resp?.isSuccessful == true && resp.body()?.data != null) {
                mutableBookingWrapper.postValue(resp.body()?.data)
            }
        }
    }

    fun getInstructorsLiveData(): LiveData<List<Instructor>> {
        return instructors
    }

    fun getSlotRangeLiveData(): LiveData<Pair<Int, Int?>> {
        return slotRange
    }

    fun getClassDetailsLiveData(): LiveData<ClassDetails> {
        return classDetails
    }

    fun getBookingWrapper(): LiveData<FacilityBookingWrapper?> {
        return bookingWrapper
    }

    fun getClassDetailsValue(): ClassDetails? {
        return mutableClassDetails.value
    }

    fun getCancelResult(): LiveData<Boolean> {
        return cancelResult
    }

    fun isPaymentRequired(): Boolean {
        return mutableClassDetails.value?.classData?.isPaymentRequired ?: false
    }

    /**
     * Replaces all members with the current user; unlike addUsers it does not recalculate the
     * price.
     */
    fun resetToSelf() {
        synchronized(selectedUsers) {
            selectedUsers.clear()
            val self = SuggestedUser(
                true,
                extractFirstName(),
                AppHelper.getInstance2().getPersonId(DoorAppController.getInstance()),
                null,
                AppHelper.getInstance2().apartment2?.id ?: ""
            )
            selectedUsers.add(self)
        }
        mutableBookingUsers.postValue(selectedUsers)
    }

    private fun setSelectedStartDate(date: String) {
        selectedStartDate = date
    }

    private fun setSelectedEndDate(date: String) {
        selectedEndDate = date
    }

}
