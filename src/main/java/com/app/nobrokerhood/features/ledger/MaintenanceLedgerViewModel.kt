package com.app.nobrokerhood.features.ledger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maintenance.adapters.LedgerListItem
import app.network.EventApi
import app.util.ApiUrls
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.AppLogger

/**
 * State of the maintenance ledger screen: the ledger rows loaded so far (kept across view
 * recreation), the carousel tickets shown above the ledger, and the last ticket click.
 */
class MaintenanceLedgerViewModel : ViewModel() {

    private val tickets = MutableLiveData<List<Ticket>?>()
    private val ticketClick = MutableLiveData<Pair<Ticket?, Int>>(Pair(null, -1))
    private val ledgerItems = ArrayList<LedgerListItem>()

    private val api: EventApi by lazy {
        Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(EventApi::class.java)
    }

    fun getTickets(): LiveData<List<Ticket>?> = tickets

    fun getTicketClick(): LiveData<Pair<Ticket?, Int>> = ticketClick

    /** The source name the ticket analytics carry for this carousel. */
    fun getCarouselSource(): String = CAROUSEL_SOURCE

    /** Fetches the carousel cards of the ledger screen for this user and society. */
    fun loadTickets(userId: String?, societyId: String?) {
        viewModelScope.launch {
            try {
                val url = String.format(
                    "%sapi/v1/card/new?userId=%s&societyId=%s&pageNo=%s&size=%s&mode=%s",
                    ApiUrls.BASE_URL, userId ?: "", societyId ?: "", "1", "20", CAROUSEL_SOURCE
                )
                val response = api.getCards(url)
                if (response != null && response.isSuccessful) {
                    tickets.postValue(response.body()?.data?.tickets ?: ArrayList())
                }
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

    /** A reset replaces the ledger rows (the carousel row stays); otherwise the page is appended. */
    fun setLedgerItems(items: List<LedgerListItem>, reset: Boolean) {
        if (reset) ledgerItems.removeAll { it !is LedgerListItem.Tickets }
        ledgerItems.addAll(items)
    }

    fun getLedgerItems(): List<LedgerListItem> = ArrayList(ledgerItems)

    companion object {
        const val CAROUSEL_SOURCE = "MAINTENANCE_LEDGER"
    }
}
