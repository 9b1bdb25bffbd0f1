/*
 * Shows a list of options as radio buttons and keeps the choice in the items' own isSelected
 * flags. Each row's checked state is read from its item on bind. Checking a row calls
 * selectOption, which sets that item's flag and clears every other one, then redraws all rows so
 * that only one button is checked.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RadioButtonBinding
import util.AppLogger
import com.app.nobrokerhood.models.AdminRecipientOptionItem

class AdminRecipientAdapter(
    private var context: Context,
    val options: List<AdminRecipientOptionItem>,
) : RecyclerView.Adapter<AdminRecipientAdapter.AdminRecipientViewHolder>() {

    inner class AdminRecipientViewHolder(val binding: RadioButtonBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: AdminRecipientViewHolder, position: Int) {
        try {
            val modal = options[position]
            holder.binding.radioButton.text = modal.title
            // The old listener is cleared before the checked state is set, so a recycled holder's old
            // listener does not fire here for the new row's value.
            holder.binding.radioButton.setOnCheckedChangeListener(null)
            holder.binding.radioButton.isChecked = modal.isSelected

            // The position captured at bind time is the one passed to selectOption. An uncheck
            // event is ignored, so a row only loses its selection when another row is picked.
            holder.binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) return@setOnCheckedChangeListener
                selectOption(position)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminRecipientViewHolder {
        val binding = RadioButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdminRecipientViewHolder(binding)
    }

    /**
     * Sets isSelected true only at the given index and false everywhere else, so an index outside
     * the list leaves nothing selected. Each rebind clears the listener before setting the checked
     * state, so the redraw does not call back into this method.
     */
    fun selectOption(position: Int) {
        options.forEachIndexed { index, optionItem ->
            optionItem.isSelected = index == position
        }
        notifyDataSetChanged()
    }
}
