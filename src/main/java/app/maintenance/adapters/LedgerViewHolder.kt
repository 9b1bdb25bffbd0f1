/*
 * Looks up the five views of a ledger row once, when the holder is created, so binding can reuse
 * them; each !! throws at creation if its id is absent from the layout.
 */
package app.maintenance.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class LedgerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val statusIcon: ImageView = itemView.findViewById(R.id.statusIcon)!!
    val dateText: TextView = itemView.findViewById(R.id.dateText)!!
    val narrationText: TextView = itemView.findViewById(R.id.narrationText)!!
    val referenceText: TextView = itemView.findViewById(R.id.referenceText)!!
    val amountText: TextView = itemView.findViewById(R.id.amountText)!!
}
