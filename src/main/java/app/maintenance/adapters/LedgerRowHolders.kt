package app.maintenance.adapters

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.R

/** The opening-balance row of the ledger. */
class InvoiceSelector(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val amountText: TextView = itemView.findViewById(R.id.amountText)!!
}

/** The loading footer shown while the next ledger page is fetched. */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The discover tickets carousel row, drawn in Compose. */
class TicketCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val composeView: ComposeView = itemView.findViewById(R.id.composeView)!!
}
