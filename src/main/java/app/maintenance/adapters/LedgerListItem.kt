package app.maintenance.adapters

import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.models.LedgerDetails
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket

/**
 * One row of the maintenance ledger list: the opening balance, a ledger entry, the loading footer,
 * or the discover tickets carousel (with the view model its banner reports to).
 */
sealed class LedgerListItem {
    data class Balance(val amount: String) : LedgerListItem()
    data class Entry(val details: LedgerDetails) : LedgerListItem()
    object Loading : LedgerListItem()
    data class Tickets(val tickets: List<Ticket>, val banner: ViewModel) : LedgerListItem()
}
