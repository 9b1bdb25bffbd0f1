package com.app.nobrokerhood.features.attendance.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileDetailsBinding
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.attendance.model.AttendanceDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The entries of one day in the attendance sheet: per entry its in and out time, the gate and the
 * status (row layout attendance_adapter_lyt). A time on another day than the sheet's date shows
 * that day too.
 */
class AttendanceAdapter(
    private val dialog: AttendanceBottomSheetDialog,
    private val list: ArrayList<AttendanceDetails>,
    private val date: Date
) : RecyclerView.Adapter<AttendanceAdapter.ViewHolder>() {

    class ViewHolder(val binding: ProfileDetailsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ProfileDetailsBinding>(
            LayoutInflater.from(dialog.context ?: parent.context), R.layout.attendance_adapter_lyt, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.labelOne.text = formatTime(item.inTime)
        holder.binding.labelTwo.text = formatTime(item.outTime)
        holder.binding.labelThree.text = item.gateName ?: ""
        holder.binding.labelFour.text = item.status ?: ""
    }

    private fun formatTime(time: Long?): String {
        if (time == null || time <= 0L) return ""
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val sheetDay = Calendar.getInstance().apply { this.time = date }
        val sameDay = day.get(Calendar.YEAR) == sheetDay.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == sheetDay.get(Calendar.DAY_OF_YEAR)
        val pattern = if (sameDay) "hh:mm a" else "d MMM, hh:mm a"
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(time))
    }
}
