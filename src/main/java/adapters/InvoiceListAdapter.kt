package adapters

import android.content.Context
import android.text.Editable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AmountFormatter
import com.app.nobrokerhood.models.Invoice

/**
 * Partial payment by invoice: one row per invoice with its due amount and the amount to pay. An
 * edit is reported under the id of the invoice's first line item, the row the payment records.
 */
class InvoiceListAdapter(
    private val invoices: List<Invoice>,
    private val context: Context,
    private val editedValueListener: (String?, Editable?) -> Unit
) : RecyclerView.Adapter<AmountRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountRowHolder =
        AmountRowHolder.create(context)

    override fun onBindViewHolder(holder: AmountRowHolder, position: Int) {
        val invoice = invoices[position]
        holder.bind(
            invoice.title ?: invoice.invoiceNumber ?: "",
            AmountFormatter.format(invoice.amount, true),
            invoice.amount.toString(),
            invoice.lineItems?.firstOrNull()?.itemId,
            editedValueListener
        )
    }

    override fun getItemCount(): Int = invoices.size
}
