package app.approval.composables

import androidx.lifecycle.lifecycleScope
import app.discover.DiscoverAdapter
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
    // The position is wrapped by itemCount so an endless carousel position maps onto the real
    // list; position 7 with 5 tickets reads ticket 2.
    val ticket = adapter.getTickets()[position % itemCount]
    if(ticket.validUptoInMilli < System.currentTimeMillis()){
      return
    }
    var eventName = ""
    var eventAction = ""
    val id = ticket.id
    if(isClick){
      eventAction = "CLICK"
      // Names are 1-based: position 7 of 5 tickets with ea X gives dnbhc3_X for a click.
      eventName = "dnbhc${position % itemCount + 1}_${ticket.ea}"
    } else{
      eventAction = "VIEW"
      eventName = "dnbhv${position % itemCount + 1}_${ticket.ea}"
    }
    `$fragment`.lifecycleScope.launch(Dispatchers.IO) {
        val flags = `$fragment`.viewModel.tileFeatureFlags

        // Locking the flag map makes the check and the put one step, so two of these launches for
        // the same name cannot both log it.
        synchronized(flags) {
        if (flags[eventName] == null || flags[eventName] == false) {
            AppHelper.getInstance2().logEventName(eventName)
            AppHelper.getInstance2().postEventToInsights(
                "CARD" + ticket.mode,
                id,
                eventAction,
                eventName,
                "",
                HashMap()
            )
            `$fragment`.viewModel.tileFeatureFlags.put(eventName, true)
        }
        }
        // Third-party view URLs are sent on every view, outside the once-per-name check.
        if (eventAction == "VIEW") {
            if (!ticket.thirdPartyViewUrl.isNullOrEmpty()) {
                AppHelper.getInstance2()
                    .sendBrandUrlEvent("" + ticket.thirdPartyViewUrl)
            }
        }
    }
  }
}
