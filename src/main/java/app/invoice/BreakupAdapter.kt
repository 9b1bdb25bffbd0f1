package app.invoice

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DualLabelBinding
import com.app.nobrokerhood.R

/**
 * Label/amount rows of an invoice breakup ("GST Amount" -> "₹18.00"). The amounts are drawn in [amountColor]; in
 * [lineItemMode] (one line item's details) the rows are separated by dividers, in the invoice summary they are not.
 */
class BreakupAdapter(
    private val rows: List<Pair<String, String?>?>,
    private val lineItemMode: Boolean,
    private val amountColor: Int
) : RecyclerView.Adapter<BreakupAdapter.RowViewHolder>() {

    class RowViewHolder(val binding: DualLabelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(DualLabelBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.dual_label, parent, false)))

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]
        holder.binding.labelText.text = row?.first ?: ""
        holder.binding.valueText.text = row?.second ?: ""
        holder.binding.valueText.setTextColor(amountColor)
        val last = position == rows.size - 1
        holder.binding.dividerView.visibility = if (lineItemMode && !last) View.VISIBLE else View.GONE
    }
}
