/*
 * Keeps the ArrayList<Ticket?> generic type at runtime for Gson deserialisation.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.gson.reflect.TypeToken

class TicketListTypeToken : TypeToken<ArrayList<Ticket?>?>()
