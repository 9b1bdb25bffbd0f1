package app.discover

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.bumptech.glide.RequestManager

/**
 * The home screen's discover cards: one image card per ticket, 304 dp wide in "FULL_WIDTH_CARD"
 * mode, else 160 dp, and 152 dp high. With more than one ticket the list is shown twice and then
 * its first ticket once more, so that InfiniteScrollHelper can wrap the scroll around; position p
 * shows ticket p modulo the number of tickets. A ticket's cached image is shown when there is one,
 * else its url is loaded.
 */
class DiscoverAdapter(private val requestManager: RequestManager) :
    RecyclerView.Adapter<DiscoverAdapter.TicketHolder>() {

    var items: List<Ticket> = emptyList()
        private set

    private var onTicketClick: ((Ticket?, Int) -> Unit)? = null

    fun getTickets(): List<Ticket> = items

    /** Replaces the tickets; the caller tells the list to redraw. */
    fun setTickets(tickets: List<Ticket>?) {
        items = tickets ?: emptyList()
    }

    fun submitList(tickets: List<Ticket>?) {
        setTickets(tickets)
        notifyDataSetChanged()
    }

    fun setOnTicketClickListener(listener: (Ticket?, Int) -> Unit) {
        onTicketClick = listener
    }

    fun getTicket(position: Int): Ticket? = if (items.isEmpty()) null else items[position % items.size]

    override fun getItemCount(): Int = if (items.size > 1) items.size * 2 + 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHolder {
        val context = parent.context
        val margin = DoorUtilities.dpToPx(6).toInt()
        val card = CardView(context).apply {
            radius = DoorUtilities.dpToPx(12)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DoorUtilities.dpToPx(152).toInt()
            ).apply { setMargins(margin, margin, margin, margin) }
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        card.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return TicketHolder(card, image)
    }

    override fun onBindViewHolder(holder: TicketHolder, position: Int) {
        val ticket = getTicket(position) ?: return
        val width = DoorUtilities.dpToPx(if (ticket.mode == "FULL_WIDTH_CARD") 304 else 160).toInt()
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { this.width = width }
        (holder.itemView as CardView).setCardBackgroundColor(
            Color.parseColor(DoorUtilities.colorOrDefault(ticket.bgColor, "#ffffff"))
        )
        val cached = ticket.cached_image ?: ticket.bitmap
        if (cached != null) {
            requestManager.load(cached).into(holder.image)
        } else {
            requestManager.load(ticket.url).into(holder.image)
        }
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onTicketClick?.invoke(getTicket(current), current)
        }
    }

    class TicketHolder(card: CardView, val image: ImageView) : RecyclerView.ViewHolder(card)
}
