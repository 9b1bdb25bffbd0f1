/*
 * Shows ledger rows, a balance header, ticket carousels and a loading footer from one mutable
 * list. getItemViewType maps each LedgerListItem kind to a number from 0 to 3, and
 * onCreateViewHolder maps those numbers back to layouts and holders. addItems and clearItems
 * change the list without notifying the RecyclerView, so the caller must notify afterwards, while
 * the footer methods notify themselves. Tapping a ledger row passes its LedgerDetails to
 * onDetailsClickListener.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.util.AmountFormatter
import com.app.nobrokerhood.models.LedgerDetails
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import forum.discover.ComposeViewBanner
import java.text.SimpleDateFormat
import java.util.Locale

class MaintenanceLedgerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<LedgerListItem>()

    var onDetailsClickListener: ((LedgerDetails) -> Unit)? = null

    /**
     * Shared by all instances; they turn tran_date from year-month-day into day, short English
     * month name and year.
     */
    companion object DateFormats{
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val displayDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is LedgerListItem.Balance -> 0
            is LedgerListItem.Entry -> 1
            is LedgerListItem.Loading -> 2
            is LedgerListItem.Tickets ->3
        }
    }

    fun addItems(items: List<LedgerListItem>) {
        this.items.addAll(items)
    }

    fun addLoadingFooter() {
        items.add(LedgerListItem.Loading)
        notifyDataSetChanged()
    }

    fun removeLoadingFooter() {
        // Removes whatever item is last, so it must follow addLoadingFooter with nothing appended
        // after; on an empty list removeAt throws.
        items.removeAt(items.size - 1)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is LedgerListItem.Entry -> {
                val ledger = item.details
                if (holder is LedgerViewHolder) {
                    // tran_date must match yyyy-MM-dd, otherwise parse throws.
                    val date = isoDateFormat.parse(ledger.tran_date)
                    holder.dateText.text = displayDateFormat.format(date!!)

                    holder.narrationText.text = ledger.small_narration ?: ""
                    holder.referenceText.text = ledger.reference_no
                    // amount must hold a number, since toFloat throws on anything else.
                    holder.amountText.text = AmountFormatter.format(ledger.amount.toFloat(), true)

                    // Only a dc of "C" or "c" gets the red cross; every other value gets the tick.
                    if (ledger.dc.equals("C", ignoreCase = true)) {
                        holder.statusIcon.setImageResource(R.drawable.ic_cross_red_background_ico)
                    } else {
                        holder.statusIcon.setImageResource(R.drawable.completed_tick)
                    }
                    holder.itemView.setOnClickListener {
                        onDetailsClickListener?.invoke(ledger)
                    }
                }
            }
            is LedgerListItem.Balance -> {
                val amount = item.amount
                // Each branch checks the holder type and skips binding when it does not match the
                // item.
                if (holder is InvoiceSelector) {
                    holder.amountText.text = AmountFormatter.format(amount.toFloat(), true)
                }
            }
            is LedgerListItem.Loading -> {
                // The loading footer has nothing to bind.
            }
            is LedgerListItem.Tickets->{
                val tickets = item.tickets
                if(holder is TicketCarouselViewHolder){
                    // Each bind replaces the compose content with a banner built from this item's
                    // tickets and banner.
                    holder.composeView.setContent {
                        ComposeViewBanner(tickets,item.banner)
                    }

                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {

                val view = inflater.inflate(R.layout.fine_balance_glimpse_layout, parent, false)
                InvoiceSelector(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_ledger, parent, false)
                LedgerViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_loading, parent, false)
                 LoadingViewHolder(view)
            }
            3->{
                val view = inflater.inflate(R.layout.layout_ticket_carousel_view_holder, parent, false)
                 TicketCarouselViewHolder(view)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_ledger, parent, false)
                LedgerViewHolder(itemView)
            }
        }
    }


}
