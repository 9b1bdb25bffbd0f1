package sim

import android.content.Context
import android.telephony.SubscriptionInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The SIM cards to choose from before an SMS is sent: one row per SIM, its name and number. */
class SimListAdapter(context: Context, sims: List<SubscriptionInfo>) :
    ArrayAdapter<SubscriptionInfo>(context, android.R.layout.simple_list_item_1, sims) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent) as TextView
        val sim = getItem(position) ?: return row
        val number = sim.number
        row.text = if (number.isNullOrEmpty()) "${sim.displayName}" else "${sim.displayName} ($number)"
        return row
    }
}
