package app.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.PollOptionsItem

/**
 * The answer options of the poll being written: one edit text per option (its text is the
 * option's optionType), editable when the option is, with a remove button on the options the user
 * added. Removing one tells the listener the new count.
 */
class PollOptionCallbacks(
    private val context: Context,
    private val options: ArrayList<PollOptionsItem>,
    private val listener: PollOptionListener
) : RecyclerView.Adapter<PollOptionCallbacks.OptionViewHolder>() {

    interface PollOptionListener {
        fun onOptionCountChanged(count: Int, isRemove: Boolean)
    }

    /** The watcher an option's row carries while bound, so a recycled row stops writing to it. */
    interface EditTextChangeListener : TextWatcher

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val optionText: EditText = view.findViewById(R.id.poll_option_edit_text)!!
        val removeButton: ImageView = view.findViewById(R.id.poll_option_remove)!!
        var watcher: EditTextChangeListener? = null
    }

    fun getOptions(): ArrayList<PollOptionsItem> = options

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poll_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = options[position]
        holder.watcher?.let { holder.optionText.removeTextChangedListener(it) }
        holder.optionText.setText(item.optionType)
        holder.optionText.hint = context.getString(R.string.poll_option_hint, position + 1)
        holder.optionText.isEnabled = item.isEditable
        val watcher = object : EditTextChangeListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                item.optionType = s?.toString() ?: ""
            }
        }
        item.editTextChangeListener = watcher
        holder.watcher = watcher
        holder.optionText.addTextChangedListener(watcher)
        holder.removeButton.visibility = if (item.isDelete) View.VISIBLE else View.GONE
        holder.removeButton.setOnClickListener {
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            options.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, options.size - index)
            listener.onOptionCountChanged(options.size, true)
        }
    }

    override fun getItemCount(): Int = options.size
}
