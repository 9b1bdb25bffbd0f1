/*
 * Shows the feedback reasons as a single-choice list and reports which one is picked. The list
 * passed in is the adapter's own backing list: setItems clears and refills it, and each
 * FeedbackItem's selected flag holds the choice. Checking a row's radio, or focusing the free-text
 * row's input, calls select. Select clears every other flag and redraws all rows.
 * getSelectedReason reads the flag back, and the free-text row answers with the text last typed in
 * its input.
 */
package c8

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import feedback.FeedbackItem

/**
 * The reasons a caller can pick after a poor call, one at a time. The entry named "EditText" is a
 * free-text row: picking it sends what the caller typed.
 */
class AudioReasonAdapter(private val items: ArrayList<FeedbackItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Updated by the free-text row's watcher on every edit. Neither setItems nor select clears it.
     */
    private var typedReason = ""

    fun setItems(reasons: List<FeedbackItem>) {
        items.clear()
        items.addAll(reasons)
        notifyDataSetChanged()
    }

    /**
     * False for an empty list, and false again after setItems until a row is picked.
     */
    fun hasSelection(): Boolean = items.any { it.selected }

    /** The picked reason; for the free-text row, the text typed. */
    fun getSelectedReason(): String {
        // With no flagged item the result is an empty string, the same as an untouched free-text
        // row.
        val item = items.firstOrNull { it.selected } ?: return ""
        return if (item.reason == FREE_TEXT) typedReason else item.reason
    }

    private fun select(position: Int) {
        // One flag ends set for a position inside the list; e.g. position 2 of 4 leaves false,
        // false, true, false.
        items.forEachIndexed { index, item -> item.selected = index == position }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 1 marks the free-text row. Both types inflate the same layout and differ only in what
     * onBindViewHolder shows or hides.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].reason == FREE_TEXT) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_reason, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val radio = holder.itemView.findViewById<RadioButton>(R.id.reasonRadio)!!
        val input = holder.itemView.findViewById<EditText>(R.id.reasonInput)!!
        val freeText = item.reason == FREE_TEXT
        radio.text = if (freeText) "" else item.reason
        // The old listener is dropped before isChecked is restored, so binding a recycled row does
        // not call select and redraw everything again.
        radio.setOnCheckedChangeListener(null)
        radio.isChecked = item.selected
        // The position is read when the check happens, not when the row is bound, so a moved row
        // selects its current position.
        radio.setOnCheckedChangeListener { _, checked -> if (checked) select(holder.bindingAdapterPosition) }
        input.visibility = if (freeText) View.VISIBLE else View.GONE
        if (freeText) {
            input.setOnFocusChangeListener { _, focused -> if (focused && !item.selected) select(holder.bindingAdapterPosition) }
            (input.tag as? TextWatcher)?.let { input.removeTextChangedListener(it) }
            // Rows are recycled, so the newest watcher is kept in the input's tag and removed on
            // the next bind; otherwise watchers would pile up on one input.
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    typedReason = s?.toString().orEmpty()
                }
            }.also { input.tag = it })
        }
    }

    private companion object {
        const val FREE_TEXT = "EditText"
    }
}
