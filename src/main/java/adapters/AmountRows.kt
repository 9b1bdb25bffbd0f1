/*
 * Builds the rows of the amount-entry lists in code, without a layout file. create lays out one
 * vertical row holding a title, a due text and a decimal-number field. bind fills that row and
 * attaches a fresh watcher that forwards each edit, with the row's id, to the caller's listener.
 */
package adapters

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One editable amount row (a title, its due amount, and the amount to pay) of the pay-bills lists. */
class AmountRowHolder(
    val row: LinearLayout,
    val title: TextView,
    val due: TextView,
    val amount: EditText
) : RecyclerView.ViewHolder(row) {
    /**
     * The watcher that bind attached last, kept so that a recycled row can detach it before it is
     * bound to another entry.
     */
    var watcher: TextWatcher? = null

    /** Shows the row and reports every edit of the amount under the row's id. */
    fun bind(titleText: String, dueText: String, initial: String, id: String?, listener: (String?, Editable?) -> Unit) {
        title.text = titleText
        due.text = dueText
        // The old watcher is removed before setText and the new one is added after it. This way
        // the initial value is not reported as an edit, and later edits are not also reported
        // under a previous row's id.
        watcher?.let { amount.removeTextChangedListener(it) }
        amount.setText(initial)
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener(id, s)
            }
        }
        amount.addTextChangedListener(watcher)
    }

    companion object {
        fun create(context: Context): AmountRowHolder {
            // 12 dp converted to pixels: on a density of 3.0 this gives 36 px of padding on every
            // side.
            val padding = (12 * context.resources.displayMetrics.density).toInt()
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val title = TextView(context).apply { textSize = 14f }
            val due = TextView(context).apply { textSize = 12f }
            val amount = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            row.addView(title)
            row.addView(due)
            row.addView(amount)
            return AmountRowHolder(row, title, due, amount)
        }
    }
}
