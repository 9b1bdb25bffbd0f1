/*
 * Each row is inflated from item_pinless_amenity and filled from the model at its position.
 * Tapping "allow me" passes that model to the screen's listener. The adapter reads the list it was
 * given by position, so changes to that list appear only after the adapter is notified.
 */
package com.syvilix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide

/** The nearby amenities found by the pinless scan: icon, name and an "allow me" action per row. */
class BeaconScanListAdapter(
    private val items: List<PinlessAmenityModel>,
    private val listener: BeaconListItemLister
) : RecyclerView.Adapter<BeaconScanListAdapter.AmenityViewHolder>() {

    class AmenityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A layout missing one of these ids fails here, when the holder is built, rather than
         * later during binding.
         */
        val icon: ImageView = view.findViewById(R.id.iv_pinless_amenity_icon)!!
        val name: TextView = view.findViewById(R.id.tv_pinless_amenity_name)!!
        val allowMe: TextView = view.findViewById(R.id.tv_pinless_amenity_allow_me)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder =
        AmenityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pinless_amenity, parent, false))

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        val model = items[position]
        holder.name.text = model.amenityName
        // Rows are recycled, so an amenity with no icon clears any pending Glide load and the old
        // image; otherwise the row could keep showing the previous amenity's icon.
        if (model.amenityIcon.isNotEmpty()) {
            Glide.with(holder.icon.context).load(model.amenityIcon).into(holder.icon)
        } else {
            Glide.with(holder.icon.context).clear(holder.icon)
            holder.icon.setImageDrawable(null)
        }
        // The listener is set again on every bind so it captures the model now bound to this
        // reused row.
        holder.allowMe.setOnClickListener { listener.onItemClickAllowMe(model) }
    }

    override fun getItemCount(): Int = items.size
}
