/*
 * Binds each subscription row from its model and tolerates any missing part: absent names, dates
 * or status drop out of the joined text or leave it empty. On every bind, both the pay button's
 * visibility and its click target come from the same bill id.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel
import util.AppHelper

/**
 * The flat's facility subscriptions: facility, unit, period and status of each. A subscription
 * with a bill shows a pay button, which goes to onPay with the bill's id.
 */
class SubscriptionsAdapter(
    private val items: List<MySubscriptionModel>,
    private val onPay: (String?) -> Unit
) : RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder>() {

    class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val facility: TextView = view.findViewById(R.id.tv_my_subscription_facility)!!
        val period: TextView = view.findViewById(R.id.tv_my_subscription_period)!!
        val status: TextView = view.findViewById(R.id.tv_my_subscription_status)!!
        val pay: TextView = view.findViewById(R.id.tv_my_subscription_pay)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder =
        SubscriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_subscription, parent, false))

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val item = items[position]
        val subscription = item.subscription
        // Facility and unit names are joined with a comma and nulls are skipped, so the row shows
        // "Pool, Unit 2" or just "Pool".
        holder.facility.text = listOfNotNull(item.facility?.name, item.unitDetails?.unitName).joinToString(", ")
        val start = subscription?.startDate?.let { AppHelper.getInstance().formatDateTime(it) }
        val end = subscription?.endDate?.let { AppHelper.getInstance().formatDateTime(it) }
        // With only a start date, the period shows that date alone, without a dash.
        holder.period.text = listOfNotNull(start, end).joinToString(" - ")
        holder.status.text = subscription?.subscriptionStatus ?: ""
        val billId = subscription?.billId
        // The visibility is set both ways because holders are recycled; a button left visible by a
        // billed subscription would otherwise show on a row that has no bill.
        holder.pay.visibility = if (billId.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.pay.setOnClickListener { onPay(billId) }
    }

    override fun getItemCount(): Int = items.size
}
