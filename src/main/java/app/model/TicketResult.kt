package app.model

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket

/** The discover tickets to show and where they came from. */
data class TicketResult(
    val data: ArrayList<Ticket>,
    val source: TicketSource,
)
