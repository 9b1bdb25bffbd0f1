package com.app.nobrokerhood.features.attendance.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ApiUrls
import com.app.nobrokerhood.features.attendance.model.AttendanceHistoryResponse
import com.app.nobrokerhood.features.attendance.model.AttendanceRepository
import com.app.nobrokerhood.features.attendance.model.AttendanceResponse
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The attendance calendar of a staff member (AttendanceFragment) and the day sheet it opens
 * (AttendanceBottomSheetDialog): the month's day statuses, and the entries of the selected day
 * with the previous/next day navigation.
 */
class AttendanceViewModel(private val repository: AttendanceRepository) : ViewModel() {

    internal val _attendanceStatusLiveData = MutableLiveData<Resource<AttendanceResponse>>()

    /** Status code per day of the last month shown (0 present, 1 absent, other: no entry). */
    internal var monthlyStatusMap: HashMap<Date, Int> = hashMapOf()

    private var monthYear: Pair<Int, Int>? = null

    private val attendanceHistoryLiveData = MutableLiveData<Resource<AttendanceHistoryResponse>?>()

    private var tempDate: Date? = null
    private var dateToShow: String? = null
    private var dateToSend: String? = null
    private var previousDay: Boolean? = null

    fun getAttendanceStatusLiveData(): LiveData<Resource<AttendanceResponse>> = _attendanceStatusLiveData

    /** The month (1-based) and year of the last status request. */
    fun getMonthYear(): Pair<Int, Int>? = monthYear

    fun getAttendanceStatus(personId: String, month: Int, year: Int, societyId: String, apartmentId: String) {
        monthYear = Pair(month, year)
        viewModelScope.launch(Dispatchers.Main) {
            repository.getAttendanceStatus(personId, month, year, societyId, apartmentId)
                .catch(AttendanceViewModelGetAttendanceStatusClosure1x2(this@AttendanceViewModel))
                .collect(AttendanceViewModelGetAttendanceStatusClosure1x3(this@AttendanceViewModel))
        }
    }

    fun saveMonthlyAttendanceStatus(typeMap: MutableMap<Date, Int?>) {
        viewModelScope.launch(Dispatchers.Default, block = AttendanceViewModelSaveMonthlyAttendanceStatusClosure(typeMap, this))
    }

    /** The day's status from the month last shown, or -1 (no action) when that day is not in it. */
    fun getAttendanceStatusForDate(date: Date?): Int {
        date ?: return -1
        val format = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        return try {
            monthlyStatusMap[format.parse(format.format(date))!!] ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    fun getAttendanceNewHistoryLiveData(): LiveData<Resource<AttendanceHistoryResponse>?> = attendanceHistoryLiveData

    fun resetAttendanceHistory() {
        attendanceHistoryLiveData.value = null
    }

    fun getTempDate(): Date? = tempDate

    fun getDateToShow(): String? = dateToShow

    fun getDateToSend(): String? = dateToSend

    /** true after moving to the previous day, false after the next day, null for a picked day. */
    fun isPreviousDay(): Boolean? = previousDay

    /**
     * Loads the entries of the day; the date and its texts become the sheet's current day once the
     * answer arrives.
     */
    fun fetchSelectedDayAttendance(
        date: Date?,
        formattedDate: String,
        showingDate: String,
        sendingDate: String?,
        action: Boolean?,
        visitorId: String,
        societyId: String?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            attendanceHistoryLiveData.value = Resource.loading(null)
            try {
                val response = repository.getAttendanceHistory(visitorId, societyId ?: "", formattedDate)
                tempDate = date
                dateToShow = showingDate
                dateToSend = sendingDate
                previousDay = action
                attendanceHistoryLiveData.value = Resource.success(response)
            } catch (e: Exception) {
                attendanceHistoryLiveData.value = Resource.error(null, e.message ?: "Something went wrong")
            }
        }
    }

    fun fetchNextDayAttendance(date: Date, visitorId: String, societyId: String?) {
        fetchDayFrom(date, 1, visitorId, societyId)
    }

    fun fetchPreviousDayAttendance(date: Date, visitorId: String, societyId: String?) {
        fetchDayFrom(date, -1, visitorId, societyId)
    }

    // The day texts follow the sheet's own formats, e.g. "5/3/2024 00:00", "5 Mar 2024, Tue", "5/3/2024".
    private fun fetchDayFrom(date: Date, days: Int, visitorId: String, societyId: String?) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, days)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val dayOfWeek = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        fetchSelectedDayAttendance(
            calendar.time,
            "$day/${month + 1}/$year 00:00",
            "$day ${ApiUrls.monthNames[month]} $year, $dayOfWeek",
            "$day/${month + 1}/$year",
            days < 0,
            visitorId,
            societyId
        )
    }
}
