/*
 * Keeps its own copy of the service list and one click callback. setServices replaces the copy and
 * redraws every tile. Each bound tile loads its icon through Glide and reports a tap with the
 * service it shows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.BbpsService
import com.bumptech.glide.Glide

/** Grid of the bill-payment (BBPS) services: each tile shows a service's icon and name. */
class BbpsServiceAdapter : RecyclerView.Adapter<BbpsServiceAdapter.ServiceViewHolder>() {

    private val services = ArrayList<BbpsService>()
    private var onServiceClick: ((BbpsService) -> Unit)? = null

    class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks these ids fail when the holder is created, not later at
         * binding.
         */
        val icon: ImageView = view.findViewById<ImageView>(R.id.bbps_service_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.bbps_service_name)!!
    }

    fun setServices(list: List<BbpsService>) {
        services.clear()
        services.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnServiceClickListener(listener: (BbpsService) -> Unit) {
        onServiceClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder =
        ServiceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bbps_service, parent, false)
        )

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = services[position]
        holder.name.text = service.name
        Glide.with(holder.icon).load(service.icon).into(holder.icon)
        // The callback is read at tap time, so a listener set after binding still receives taps;
        // with none set, taps do nothing.
        holder.itemView.setOnClickListener { onServiceClick?.invoke(service) }
    }

    override fun getItemCount(): Int = services.size
}
