/*
 * Shows parcels from a fixed list of Item. Each bind fills the text fields and either loads the
 * parcel photo or clears the image. Because of that, a recycled row never keeps the previous
 * parcel's data.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Item
import com.bumptech.glide.Glide
import util.AppHelper

/**
 * The parcels of one courier on its details screen: each row shows the parcel's photo, who it came
 * from, who received it and when.
 */
class ItemAdapter(private val items: List<Item>) : RecyclerView.Adapter<ItemAdapter.ParcelViewHolder>() {

    class ParcelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without one of these ids fail as soon as the holder is created.
         */
        val image: ImageView = view.findViewById(R.id.iv_parcel_image)!!
        val receivedFrom: TextView = view.findViewById(R.id.tv_parcel_received_from)!!
        val receivedBy: TextView = view.findViewById(R.id.tv_parcel_received_by)!!
        val receivedOn: TextView = view.findViewById(R.id.tv_parcel_received_on)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelViewHolder =
        ParcelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_courier_parcel, parent, false))

    override fun onBindViewHolder(holder: ParcelViewHolder, position: Int) {
        val item = items[position]
        // A null sender shows as empty text, but the row stays visible. The receiver's row is
        // hidden instead, as the next lines show.
        holder.receivedFrom.text = item.receivedFrom ?: ""
        holder.receivedBy.text = item.receivedBy ?: ""
        holder.receivedBy.visibility = if (item.receivedBy.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A time of 0 or less counts as unknown and shows nothing.
        holder.receivedOn.text = if (item.receivedOn > 0) AppHelper.getInstance().formatDateTime(item.receivedOn) else ""
        if (!item.imageUrl.isNullOrEmpty()) {
            Glide.with(holder.image.context).load(item.imageUrl).into(holder.image)
        } else {
            // Clearing cancels any load still running for the view, so a late image meant for the
            // parcel this row showed before cannot land here.
            Glide.with(holder.image.context).clear(holder.image)
            holder.image.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int = items.size
}
