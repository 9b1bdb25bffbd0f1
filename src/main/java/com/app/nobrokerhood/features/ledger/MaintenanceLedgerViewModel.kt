package com.app.nobrokerhood.features.ledger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maintenance.adapters.LedgerListItem
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import forum.discover.ForumDiscoverBannerRepository
import kotlinx.coroutines.launch
import util.AppHelper
import util.AppLogger

/**
 * State of the maintenance ledger screen: the ledger rows loaded so far (kept across view
 * recreation), the carousel tickets shown above the ledger, and the last ticket click.
 */
class MaintenanceLedgerViewModel(
    private val repository: ForumDiscoverBannerRepository
) : ViewModel() {

    private val tickets = MutableLiveData<List<Ticket>?>()
    private val ticketClick = MutableLiveData<Pair<Ticket?, Int>>(Pair(null, -1))
    private val ledgerItems = ArrayList<LedgerListItem>()
    private var newItems: List<LedgerListItem> = emptyList()

    fun getTickets(): LiveData<List<Ticket>?> = tickets

    fun getTicketClick(): LiveData<Pair<Ticket?, Int>> = ticketClick

    /** The source name the ticket analytics carry for this carousel. */
    fun getCarouselSource(): String = CAROUSEL_SOURCE

    /** Fetches the ledger page's banner cards for this user and society. */
    fun loadTickets(userId: String?, societyId: String?) {
        viewModelScope.launch {
            try {
                repository.getBanners(userId, societyId, CAROUSEL_SOURCE)?.let { tickets.postValue(it) }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /** Keeps the shown tickets as a carousel row at the top of the ledger rows. */
    fun setTickets(list: List<Ticket>) {
        ledgerItems.removeAll { it is LedgerListItem.Tickets }
        ledgerItems.add(0, LedgerListItem.Tickets(list, this))
    }

    fun setTicketClick(ticket: Ticket?, position: Int) {
        ticketClick.value = Pair(ticket, position)
    }

    /**
     * A carousel tile's deeplink: a tap hands the tile on to the ticket click, which the screen
     * opens; a tile the carousel slides to by itself (isAutoSlide) is only logged as seen.
     */
    fun launchDeeplink(deeplink: String, isAutoSlide: Boolean = false) {
        if (isAutoSlide) {
            AppHelper.getInstance2().logEventWithParams("ledger_carousel_seen", hashMapOf("deeplink" to deeplink))
            return
        }
        val list = tickets.value ?: return
        val index = list.indexOfFirst { it.link == deeplink }
        if (index >= 0) {
            setTicketClick(list[index], index)
        }
    }

    fun analyticsMaintainceLedger(screen: String, status: String, eventName: String, deeplink: String) {
        AppHelper.getInstance2().logEventWithParams(
            "maintenance_ledger_carousel",
            hashMapOf("screen" to screen, "status" to status, "event" to eventName, "deeplink" to deeplink)
        )
    }

    /**
     * A reset starts the rows again (the carousel row, if any, stays on top); otherwise the page
     * is appended. getLedgerItems then answers the rows the adapter has not had yet: all of them
     * after a reset (the fragment has cleared the adapter), the new page otherwise.
     */
    fun setLedgerItems(items: List<LedgerListItem>, reset: Boolean) {
        if (reset) {
            ledgerItems.removeAll { it !is LedgerListItem.Tickets }
            ledgerItems.addAll(items)
            newItems = ArrayList(ledgerItems)
        } else {
            ledgerItems.addAll(items)
            newItems = ArrayList(items)
        }
    }

    fun getLedgerItems(): List<LedgerListItem> = newItems

    companion object {
        const val CAROUSEL_SOURCE = "MAINTENANCE_LEDGER_BANNER"
    }
}
