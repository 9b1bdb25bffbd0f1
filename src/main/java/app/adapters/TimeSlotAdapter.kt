/*
 * Lists time slots and reports a tapped slot by its position to onSlotClick. setSlots and
 * clearSlots swap the whole list and redraw every row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimeSlotItemBinding
import com.app.nobrokerhood.models.TimeSlot

class TimeSlotAdapter(
    slots: List<TimeSlot>?,
    private val onSlotClick: ((Int) -> Unit)?
) :
    RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {

    private var slots = slots
    /**
     * A null list counts as empty, so onBindViewHolder is only called while slots is non-null.
     */
    override fun getItemCount(): Int = slots?.size ?: 0
    fun clearSlots() {
        slots = mutableListOf()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(slots?.get(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val binding = TimeSlotItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeSlotViewHolder(binding)
    }

    fun setSlots(slots: List<TimeSlot>?) {
        this.slots = slots
        notifyDataSetChanged()
    }

    inner class TimeSlotViewHolder(private val binding: TimeSlotItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(slot: TimeSlot?, position: Int) {
            binding.timeSlot = slot
            // Rows for unavailable or null slots are disabled. Android does not perform clicks on
            // a disabled view, so onSlotClick fires only for available slots.
            binding.root.isEnabled = slot?.isAvailability == true
            binding.root.setOnClickListener {
                // Uses the position captured at bind. It stays correct because every list change
                // here rebinds all rows.
                onSlotClick?.invoke(position)
            }
        }
    }
}
