/*
 * Shows a month calendar of one employee's attendance, marking each past day with a tick or a
 * cross based on server data. onStart builds a fresh CalendarFragment and fills the header from
 * the user passed in the intent or else the stored user. After a delay, it hooks a layout listener
 * onto the calendar. That listener notices when the shown month or year changes, clears the shared
 * drawables and statuses maps, and calls loadAttendance. The response callback rebuilds both maps
 * for that month and pushes them to the fragment, ignoring replies for a month no longer shown.
 */
package com.app.nobrokerhood.activities

import com.app.nobrokerhood.activities.PromotionBaseActivity
import imaging.ImageRequestOptions
import calendar.CalendarFragment
import network.ResponseListener
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.attendance.model.AttendanceResponse
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.models.User
import com.app.nobrokerhood.models.UserDataWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger
import app.util.UserDataStore

class ActivityAttendanceEmployee : PromotionBaseActivity() {

    private var calendarFragment: CalendarFragment? = null
    /**
     * Per-day marks drawn as cell backgrounds, keyed by midnight dates; cleared on each month
     * change and refilled by loadAttendance.
     */
    private val drawables: HashMap<Date, Drawable> = HashMap()
    /**
     * Raw status sent by the server for each day of the shown month, handed to the fragment as the
     * date types.
     */
    private val statuses: HashMap<Date, Int> = HashMap()

    /**
     * Month and year last loaded, as read from the fragment. Zero means nothing is loaded yet,
     * which forces the first layout pass to load.
     */
    private var month = 0
    private var year = 0

    /**
     * Employee whose attendance is shown; taken from the intent extra, otherwise the stored user.
     */
    private var user: User? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_attendance_employee
    }

    override fun getActivityName(): String = "ActivityAttendanceEmployee"

    override fun getTAG(): String = javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val ivBack = findViewById<ImageView>(R.id.iv_back)!!
        tvTitle.setText("My Attendance")

        ivBack.setOnClickListener { v: View? -> finish() }

        // A new fragment is built on each onStart, so the month is fetched again every time the
        // screen comes back to the front.
        calendarFragment = CalendarFragment()
        // Reset so the layout listener sees a change on its first pass and requests the current
        // month.
        this.month = 0
        this.year = 0

        val currentDate = Calendar.getInstance()
        currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val month = currentDate[Calendar.MONTH] + 1
        val year = currentDate[Calendar.YEAR]
        // Formatting and then parsing with a date-only pattern drops the time of day, giving
        // midnight of today, built the same way as the keys in loadAttendance.
        val fmt = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        val finalDate = fmt.format(currentDate.time)
        var date: Date? = null
        try {
            // On a parse failure, date stays null and the marks below go under a null key.
            date = fmt.parse(finalDate)
        } catch (e: ParseException) {
            AppLogger.logException(e)
        }
        val drawables: HashMap<Date?, Drawable> = HashMap()

        var drawable = resources.getDrawable(R.drawable.redcross)
        drawables.put(date, drawable)
        // Both puts use the same key, so the green tick replaces the red cross and today starts
        // out ticked.
        drawable = resources.getDrawable(R.drawable.greentick)
        drawables.put(date, drawable)
        calendarFragment!!.setBackgroundDrawableForDates(drawables)

        val day = currentDate.time.date
        val mm = currentDate.time.month
        val yy = currentDate.time.year

        val dayOfWeek = SimpleDateFormat("EEEE", Locale.ENGLISH).format(currentDate.time)
        val bundle = Bundle()
        // month is 1-based here because one was added to Calendar.MONTH.
        bundle.putInt("month", month)
        bundle.putInt("year", year)

        calendarFragment!!.setArguments(bundle)
        // commit schedules the transaction instead of running it at once, so the fragment's views
        // do not exist yet at this point; attachLayoutListener waits before touching them.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.holder, calendarFragment!!)
        fragmentTransaction.commit()

        // Fills the header. The user found here is also the one whose person id loadAttendance
        // sends.
        loadUserFromIntent()

        attachLayoutListener()
    }

    private fun attachLayoutListener() {
        // Runs on this thread's looper about one second later. If any call below throws, the catch
        // logs it, no layout listener is attached and no attendance is loaded.
        Handler().postDelayed({
            try {
                calendarFragment!!.getMonthTitleTextView().setTextAppearance(this@ActivityAttendanceEmployee, R.style.BoldNumber)
                calendarFragment!!.refreshView()
                // Fires on every layout of the calendar, including when the user pages to another
                // month. Only a change of month or year triggers a request, so repeated layouts of
                // the same month do not fetch again.
                calendarFragment!!.getCalendarView().addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                    val month = calendarFragment!!.getMonth()
                    val year = calendarFragment!!.getYear()
                    if (this@ActivityAttendanceEmployee.month != month || this@ActivityAttendanceEmployee.year != year) {
                        this@ActivityAttendanceEmployee.month = month
                        this@ActivityAttendanceEmployee.year = year
                        // Cleared before the request so marks from the previous month do not carry
                        // into the new month's map.
                        drawables.clear()
                        statuses.clear()
                        loadAttendance(month, year)
                        AppLogger.debug(getTAG(), "month : " + calendarFragment!!.getMonth() + ", year : " + calendarFragment!!.getYear())
                    }
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }, 1000)
    }

    private val apartments: List<ResidentApartment>?
        get() {
            // Read from storage on every access; null when nothing is stored under user_data or it
            // holds no data.
            val userDataWrapper =
                UserDataStore.instance
                    .read<UserDataWrapper?>(applicationContext, "user_data", UserDataWrapper::class.java)

            return userDataWrapper?.data?.apartments
        }

    private fun loadHeaderDetails() {
        var apartment: ResidentApartment?
        val tvDesignation = findViewById<TextView>(R.id.tv_designation)!!
        val tvName = findViewById<TextView>(R.id.tv_name)!!
        val tvSociety = findViewById<TextView>(R.id.tv_society)!!
        val ivProfile = findViewById<AppCompatImageView>(R.id.iv_profile)!!

        try {
            // The selected apartment supplies the society and flat names. With none, apartment!!
            // below throws, the catch logs it, and the society, designation and name views keep
            // their layout text.
            apartment = AppHelper.getInstance2().getSelectedApartment()

            // A user from the intent wins. The stored user is used only when none was passed, and
            // it is kept in the field for later use.
            if (user == null) {
                user = AppHelper.getInstance2().getUser2(this@ActivityAttendanceEmployee)
            }

            if (user != null) {
                val opt = ImageRequestOptions()
                    .placeholder(R.drawable.user_shape)
                    .error(R.drawable.user_shape)

                // Loads the photo into the profile view, showing user_shape while loading and on
                // failure.
                val request = com.bumptech.glide.Glide.with(this@ActivityAttendanceEmployee).setDefaultRequestOptions(opt)
                request.load(user!!.getPerson().getPhoto()).apply(ImageRequestOptions.transformOptions())
                    .into(ivProfile)

                AppHelper.getInstance2().bindDefaultTapAction(
                    user!!.getPerson().getPhoto(),
                    this@ActivityAttendanceEmployee, ivProfile, true
                )

                // Department comes first, then the society. For example, department "Security "
                // with society "Green Park" gives "Security, Green Park", and an empty department
                // gives just the society name.
                val profile = user!!.getPerson().department ?: ""
                var societyName = profile
                if (apartment!!.getSociety() != null && apartment.getSociety().name != null) {
                    if (societyName.isNotEmpty()) {
                        societyName = societyName.trim { it <= ' ' } + ", "
                    }
                    societyName += apartment.getSociety().name
                }
                tvSociety.text = societyName
                val designation =
                    user!!.getPerson().designation ?: ""

                // TextUtils.isEmpty does not treat spaces as empty, so a designation of only
                // spaces leaves a visible row with blank text.
                if (!TextUtils.isEmpty(designation)) {
                    tvDesignation.visibility = View.VISIBLE
                    tvDesignation.text = designation.trim { it <= ' ' }
                } else {
                    tvDesignation.visibility = View.GONE
                }

                if (user!!.getPerson() != null) {
                    var userName =
                        user!!.getPerson()?.getName()
                    // The flat name is appended only to a non-empty name, for example "Name (B-204
                    // )", keeping the space before the closing bracket as written.
                    if (!TextUtils.isEmpty(userName) && apartment.getApartment() != null && apartment.getApartment().name != null
                    ) {
                        userName += " (" + apartment.getApartment().name + " )"
                    }
                    tvName.text = userName
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    private fun loadUserFromIntent() {
        if (intent != null) {
            // An intent extra replaces any user already held, and the header is then filled from
            // it.
            if (intent.hasExtra("user")) {
                user = intent.getParcelableExtra("user")
            }
        }
        loadHeaderDetails()
    }

    /**
     * Requests statuses for one month, with month 1-based, from the layout listener. The reply
     * arrives later through responseListener and redraws the calendar only if that month is still
     * shown.
     */
    private fun loadAttendance(month: Int, year: Int) {
        try {
            val responseListener: ResponseListener<AttendanceResponse> =
                object : ResponseListener<AttendanceResponse> {
                    override fun onSuccess(
                        response: AttendanceResponse
                    ) {
                        try {
                            // Drops replies for a month the user has already paged away from, so a
                            // slow reply cannot paint marks onto another month.
                            if (month != this@ActivityAttendanceEmployee.month || year != this@ActivityAttendanceEmployee.year) return
                            // Only sts 1 counts as success; any other value leaves the calendar as
                            // it is.
                            if (response.sts == 1) {
                                statuses.clear()
                                if (response.data != null) {
                                    // An empty list leaves the fragment untouched, even though
                                    // statuses was already cleared above.
                                    if (response.data.size > 0) {
                                        val calendar = Calendar.getInstance()
                                        // Calendar.MONTH is 0-based, so 1 is subtracted. DATE 0
                                        // rolls back to the last day of the previous month, so the
                                        // first add in the loop lands on day 1. For example, month
                                        // 3 starts on the last day of February and the first pass
                                        // gives 1 March.
                                        calendar[Calendar.MONTH] = month - 1
                                        calendar[Calendar.YEAR] = year
                                        calendar[Calendar.DATE] = 0

                                        val disabledDays: ArrayList<Date> = ArrayList()
                                        // Entry i-1 is the status for day i. If there are more
                                        // entries than days in the month, add carries the extra
                                        // ones into the next month's dates.
                                        val count = response.data.size
                                        var i = 1
                                        while (i <= count) {
                                            calendar.add(Calendar.DATE, 1)
                                            val fmt = SimpleDateFormat(
                                                "dd MMM yyyy",
                                                Locale.ENGLISH
                                            )
                                            // Same format-and-parse step as in onStart, giving
                                            // midnight keys that match today's key built there.
                                            val finalDate = fmt.format(calendar.time)
                                            val date = fmt.parse(finalDate)
                                            statuses[date] = response.data[i - 1]

                                            // When the shown month is the current month, only days
                                            // up to today get a mark, so future days stay blank.
                                            if (calendar[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH] &&
                                                year == Calendar.getInstance()[Calendar.YEAR]
                                            ) {
                                                AppLogger.debug(
                                                    "Robin",
                                                    ("onSuccess: " + Calendar.getInstance()[Calendar.DAY_OF_MONTH]).toString() + "  " + calendar[Calendar.MONTH]
                                                )
                                                if (calendar[Calendar.DAY_OF_MONTH] <= Calendar.getInstance()[Calendar.DAY_OF_MONTH]) {
                                                    // A null or any nonzero status counts as present and
                                                    // gets the green tick; only 0 gets the red cross.
                                                    if (response.data[i - 1] == null || response.data[i - 1] != 0) {
                                                        drawables[date] =
                                                            resources.getDrawable(R.drawable.greentick)
                                                    } else {
                                                        drawables[date] =
                                                            resources.getDrawable(R.drawable.redcross)
                                                    }
                                                }
                                            } else if (calendar[Calendar.DAY_OF_YEAR] <= Calendar.getInstance()[Calendar.DAY_OF_YEAR] ||
                                                year != Calendar.getInstance()[Calendar.YEAR]
                                            ) {
                                                // For other months, a day is marked when its
                                                // day-of-year is not after today's or the shown year
                                                // differs from the current one, so every day of a
                                                // different year is marked.
                                                if (response.data[i - 1] == null || response.data[i - 1] != 0) {
                                                    drawables[date] =
                                                        resources.getDrawable(R.drawable.greentick)
                                                } else {
                                                    drawables[date] =
                                                        resources.getDrawable(R.drawable.redcross)
                                                }
                                            }
                                            // Today's cell overrides the marks above. A status of
                                            // 1 shows remark_manual and 0 shows
                                            // ic_calendar_monthly. Any other nonzero value keeps
                                            // the green tick. This compares both day-of-year and
                                            // the year.
                                            if (calendar[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR] &&
                                                calendar[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]
                                            ) {
                                                if (response.data[i - 1] == null || response.data[i - 1] != 0) {
                                                    if (response.data[i - 1] != null && response.data[i - 1] == 1) {
                                                        drawables[date] =
                                                            resources.getDrawable(R.drawable.remark_manual)
                                                    }
                                                } else {
                                                    drawables[date] =
                                                        resources.getDrawable(R.drawable.ic_calendar_monthly)
                                                }
                                            }
                                            if (i == count) {
                                                break
                                            }
                                            i++
                                        }
                                        // Hands both maps and an empty disabled-dates list to the
                                        // fragment; refreshView then redraws the calendar with
                                        // them.
                                        calendarFragment!!.setBackgroundDrawableForDates(drawables)
                                        calendarFragment!!.setTypeForDates(statuses)
                                        calendarFragment!!.setDisableDates(disabledDays)
                                        calendarFragment!!.refreshView()
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            AppLogger.logException(e)
                        }
                    }

                    // Failures are only logged, so no new marks are set for the requested month.
                    override fun onError(error: VolleyError) {
                        AppLogger.logException(error)
                    }
                }

            // Get User Attendance Details
            val params: MutableMap<String?, Any?> = HashMap()
            // Throws when no user is passed or stored; the outer catch logs it and no request is sent.
            params["employeePersonId"] = (user ?: AppHelper.getInstance2().getUser2(this@ActivityAttendanceEmployee))!!
                .getPerson()
                .getId()
            // Month and year go as strings in the query, with month 1-based.
            params["month"] = "" + month
            params["year"] = "" + year
            val apartment = app.util.DoorUtilities.findSelectedApartment(this.apartments)
            // This apartment comes from the stored apartment list, not the one used for the
            // header. societyId is left out of the query when it has no society id.
            if (apartment != null && apartment.society != null && apartment.society.id != null) {
                params["societyId"] = apartment.society.id
            }
            val payloadQueryString = AppHelper.getInstance2().toQueryString(params)

            // A GET request with no extra headers. The reply is parsed into AttendanceResponse and
            // handed to responseListener.
            val stringRequest =
                ApiRequest(
                    ApiUrls.ATTENDANCE_URL + payloadQueryString,
                    HashMap<String?, String?>(),
                    com.android.volley.Request.Method.GET,
                    responseListener,
                    AttendanceResponse::class.java
                )
            stringRequest.execute()
        } catch (e: java.lang.Exception) {
            AppLogger.logException(e)
        }
    }
}
