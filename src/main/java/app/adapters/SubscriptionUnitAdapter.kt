/*
 * Shows a facility unit's subscription plans in a RecyclerView from its own copy of the given
 * list, which updateItems replaces wholesale. Each bind fills the row's texts, hides the tag when
 * it is empty and marks the row view selected when the plan's id maps to true in selectedSlotMap.
 * A tap hands the plan to onPlanClick. The map is read at bind time, so a change to it shows only
 * once rows are rebound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel

/**
 * The subscription plans of a facility unit: name, days, price and tag of each. The plan whose id
 * is marked in selectedSlotMap shows as selected; a tap goes to onPlanClick.
 */
class SubscriptionUnitAdapter(
    items: List<SubscriptionModel>,
    private val selectedSlotMap: Map<String, Boolean>,
    private val onPlanClick: (SubscriptionModel) -> Unit
) : RecyclerView.Adapter<SubscriptionUnitAdapter.PlanViewHolder>() {

    /**
     * A copy, so later changes to the caller's list do not reach the rows until updateItems is
     * called.
     */
    private val items = ArrayList(items)

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_subscription_plan_name)!!
        val days: TextView = view.findViewById(R.id.tv_subscription_plan_days)!!
        val price: TextView = view.findViewById(R.id.tv_subscription_plan_price)!!
        val tag: TextView = view.findViewById(R.id.tv_subscription_plan_tag)!!
    }

    fun updateItems(list: List<SubscriptionModel>) {
        items.clear()
        items.addAll(list)
        // Every row is rebound and no single insert or removal is reported, since the whole list
        // may have changed.
        notifyDataSetChanged()
    }

    /**
     * Hashes the plan id, or the position as text when the id is null; for example a null id at
     * position 3 hashes "3".
     */
    override fun getItemId(position: Int): Long = (items[position].id ?: position.toString()).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_plan, parent, false))

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = items[position]
        holder.name.text = plan.name ?: ""
        holder.days.text = plan.dayStr ?: ""
        // A price of 250 shows as ₹250; a null price leaves the text empty.
        holder.price.text = plan.price?.let { "₹$it" } ?: ""
        holder.tag.text = plan.tag ?: ""
        holder.tag.visibility = if (plan.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null id, a missing key or a false value all leave the row unselected; only an explicit
        // true selects it.
        holder.itemView.isSelected = plan.id != null && selectedSlotMap[plan.id] == true
        // Rebound each time, so the click passes the plan now in this row.
        holder.itemView.setOnClickListener { onPlanClick(plan) }
    }

    override fun getItemCount(): Int = items.size
}
