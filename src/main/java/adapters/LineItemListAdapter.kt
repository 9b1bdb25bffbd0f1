/*
 * Feeds invoice line items to AmountRowHolder rows. Each bind looks up the item at its position
 * and passes the row its label, the formatted amount, the plain amount text, the item id and the
 * one edit listener that all rows share.
 */
package adapters

import android.text.Editable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AmountFormatter
import com.app.nobrokerhood.models.InvoiceLineItem

/** Partial payment by line item: one row per item; an edit is reported under the item's id. */
class LineItemListAdapter(
    private val items: MutableList<InvoiceLineItem>,
    private val editedValueListener: (String?, Editable?) -> Unit
) : RecyclerView.Adapter<AmountRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountRowHolder =
        AmountRowHolder.create(parent.context)

    override fun onBindViewHolder(holder: AmountRowHolder, position: Int) {
        val item = items[position]
        // The label is the item name, else the description, else empty text.
        holder.bind(
            item.itemName ?: item.description ?: "",
            AmountFormatter.format(item.amount, true),
            item.amount.toString(),
            item.itemId,
            editedValueListener
        )
    }

    override fun getItemCount(): Int = items.size
}
