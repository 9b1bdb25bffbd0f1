/*
 * Gson type token that keeps the ticket list's element type at runtime.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket

import com.google.gson.reflect.TypeToken

class TicketListType : TypeToken<ArrayList<Ticket>>() {
}
