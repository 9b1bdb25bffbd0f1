package calendar

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A month calendar: the month and year between previous and next arrows, the weekday initials and
 * a seven-column grid of the month's days. A date can carry a background drawable and a type (the
 * attendance screens mark present and absent days), and can be disabled; a tap on an enabled date
 * goes to the listener with the date's type. The first month shown comes from the "month"
 * (1-based) and "year" arguments, else the current month. Dates are matched by day, whatever their
 * time of day.
 */
class CalendarFragment : Fragment() {

    private var month = 0
    private var year = 0
    private val drawables = HashMap<String, Drawable>()
    private val types = HashMap<String, Int>()
    private val disabled = HashSet<String>()
    private var listener: ActionEvent? = null
    private var titleView: TextView? = null
    private var gridView: GridView? = null
    private val dayKey = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /** The month shown, 1 to 12. */
    fun getMonth(): Int = month

    fun getYear(): Int = year

    /** The month title; only while the view exists. */
    fun getMonthTitleTextView(): TextView = titleView!!

    /** The grid of days, laid out again whenever the month shown or the marks change; only while the view exists. */
    fun getCalendarView(): View = gridView!!

    fun setListener(listener: ActionEvent?) {
        this.listener = listener
    }

    fun setBackgroundDrawableForDates(map: Map<out Date?, Drawable>) {
        drawables.clear()
        for ((date, drawable) in map) if (date != null) drawables[dayKey.format(date)] = drawable
    }

    fun setTypeForDates(map: Map<out Date?, Int>) {
        types.clear()
        for ((date, type) in map) if (date != null) types[dayKey.format(date)] = type
    }

    fun setDisableDates(dates: List<Date>) {
        disabled.clear()
        for (date in dates) disabled.add(dayKey.format(date))
    }

    /** Shows the marks set since the last refresh. */
    fun refreshView() {
        titleView?.text = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(firstOfMonth().time)
        (gridView?.adapter as? DayAdapter)?.update(daysOfMonth())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val today = Calendar.getInstance()
        month = arguments?.getInt("month", 0)?.takeIf { it in 1..12 } ?: (today[Calendar.MONTH] + 1)
        year = arguments?.getInt("year", 0)?.takeIf { it > 0 } ?: today[Calendar.YEAR]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        val previous = arrow(context, "<") { changeMonth(-1) }
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.setTypeface(null, Typeface.BOLD)
        val next = arrow(context, ">") { changeMonth(1) }
        header.addView(previous, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(next, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(header)
        val weekdays = LinearLayout(context)
        for (name in arrayOf("S", "M", "T", "W", "T", "F", "S")) {
            val label = TextView(context)
            label.text = name
            label.gravity = Gravity.CENTER
            weekdays.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(weekdays)
        val grid = GridView(context)
        grid.numColumns = 7
        grid.adapter = DayAdapter()
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        titleView = title
        gridView = grid
        refreshView()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        gridView = null
    }

    private fun arrow(context: android.content.Context, text: String, onClick: () -> Unit): TextView {
        val view = TextView(context)
        view.text = text
        view.setPadding(32, 16, 32, 16)
        view.setOnClickListener { onClick() }
        return view
    }

    private fun changeMonth(step: Int) {
        val calendar = firstOfMonth()
        calendar.add(Calendar.MONTH, step)
        month = calendar[Calendar.MONTH] + 1
        year = calendar[Calendar.YEAR]
        refreshView()
    }

    private fun firstOfMonth(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar
    }

    /** The grid's cells: blanks before the 1st so that it falls under its weekday, then each day. */
    private fun daysOfMonth(): List<Date?> {
        val calendar = firstOfMonth()
        val days = ArrayList<Date?>()
        repeat(calendar[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY) { days.add(null) }
        val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..count) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
            days.add(calendar.time)
        }
        return days
    }

    private inner class DayAdapter : BaseAdapter() {
        private var days: List<Date?> = emptyList()

        fun update(days: List<Date?>) {
            this.days = days
            notifyDataSetChanged()
        }

        override fun getCount(): Int = days.size

        override fun getItem(position: Int): Date? = days[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val cell = (convertView as? TextView) ?: TextView(parent!!.context).apply {
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
            }
            val date = days[position]
            if (date == null) {
                cell.text = ""
                cell.background = null
                cell.setOnClickListener(null)
                return cell
            }
            val key = dayKey.format(date)
            cell.text = SimpleDateFormat("d", Locale.ENGLISH).format(date)
            cell.background = drawables[key]?.constantState?.newDrawable()
            val enabled = !disabled.contains(key)
            cell.alpha = if (enabled) 1f else 0.4f
            if (enabled) {
                cell.setOnClickListener { listener?.onSelectDate(date, cell, types[key] ?: 0) }
            } else {
                cell.setOnClickListener(null)
            }
            return cell
        }
    }
}
