/*
 * Orders tickets by ascending id; compareValues puts any null ids before the rest.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket

class TicketIdOrderComparator : Comparator<Ticket> {
    override fun compare(o1: Ticket, o2: Ticket): Int = compareValues(o1.id, o2.id)
}
