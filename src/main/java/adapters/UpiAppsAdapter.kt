package adapters

import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R

/**
 * The installed UPI apps a payment can be made with: icon and name of each; a tap goes to the
 * click listener with the app's resolve info. The host fills [items] and refreshes the list.
 */
class UpiAppsAdapter : RecyclerView.Adapter<UpiAppsAdapter.UpiAppViewHolder>() {

    val items = ArrayList<ResolveInfo>()
    private var onAppClickListener: ((ResolveInfo) -> Unit)? = null

    class UpiAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_upi_app_icon)!!
        val name: TextView = view.findViewById(R.id.tv_upi_app_name)!!
    }

    fun setOnAppClickListener(listener: (ResolveInfo) -> Unit) {
        onAppClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpiAppViewHolder =
        UpiAppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upi_app, parent, false))

    override fun onBindViewHolder(holder: UpiAppViewHolder, position: Int) {
        val info = items[position]
        val pm = holder.itemView.context.packageManager
        holder.icon.setImageDrawable(info.loadIcon(pm))
        holder.name.text = info.loadLabel(pm)
        holder.itemView.setOnClickListener { onAppClickListener?.invoke(info) }
    }

    override fun getItemCount(): Int = items.size
}
