package app.approval.composables

import androidx.lifecycle.lifecycleScope
import app.carousel.DiscoverAdapter
import util.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Logs a click or view of a discover card once per event name
internal class TicketEventAction(
  private val adapter: DiscoverAdapter,
  private val position: Int,
  private val itemCount: Int,
  private val isClick: Boolean,
  private val `$fragment`: HomeGridMenuFragment
) : () -> Unit {
  public override fun invoke() {
    // Position is taken modulo the card count because the carousel scrolls endlessly, e.g.
    // position 7 with 5 cards is card 3.
    val ticket = adapter.getTickets()[position % itemCount]
    // Expired cards are never logged.
    if(ticket.getValidUptoInMilli() < System.currentTimeMillis()){
      return
    }
    var eventName = ""
    var eventAction = ""
    val id = ticket.getId()
    if(isClick){
      eventAction = "CLICK"
      eventName = "dnbhc${position % itemCount + 1}_${ticket.getEa()}"
    } else{
      eventAction = "VIEW"
      eventName = "dnbhv${position % itemCount + 1}_${ticket.getEa()}"
    }
    `$fragment`.lifecycleScope.launch(Dispatchers.b()) {
        val flags = `$fragment`.viewModel.getFeatureFlags()

        // The feature flag map acts as a once-per-name guard; a missing or false entry means not
        // yet sent.
        if (flags[eventName] == null || flags[eventName] == false) {
            AppHelper.getInstance2().logEventName(eventName)
            AppHelper.getInstance2().postEventToInsights(
                "CARD" + ticket.getMode(),
                id,
                eventAction,
                eventName,
                "",
                HashMap()
            )
            `$fragment`.viewModel.getFeatureFlags().put(eventName, true)
        }
        // Third-party view tracking is sent on every view, not only the first.
        if (eventAction == "VIEW") {
            if (!ticket.getThirdPartyViewUrl().isNullOrEmpty()) {
                AppHelper.getInstance2()
                    .sendBrandUrlEvent("" + ticket.getThirdPartyViewUrl())
            }
        }
    }
  }
}
