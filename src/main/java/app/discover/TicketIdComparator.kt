/*
 * Sorts tickets ascending by id with compareValues, which places null ids first.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket

class TicketIdComparator : Comparator<Ticket> {
    override fun compare(o1: Ticket, o2: Ticket): Int = compareValues(o1.id, o2.id)
}
