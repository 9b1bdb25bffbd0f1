/*
 * Shows a list of GuardOutside entries through ListAdapter, so the list is handed in with
 * submitList and DiffUtil works out the changed rows using DIFF. Each row shows a Glide-loaded
 * photo tied to the activity's lifecycle, the name, the area and a call button. The area line and
 * the call button are hidden when their value is null or empty. A tap on the call button opens the
 * dialer with "tel:" plus the number filled in, so the user still has to place the call.
 */
package app.adapters

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.models.GuardOutside
import com.bumptech.glide.Glide

/**
 * The guards posted outside the society (the directory's "outside" tab): photo, name and area of
 * each, with a call button that opens the dialer on the guard's number.
 */
class SectionBindingBase(private val activity: BaseMediaActivity) :
    ListAdapter<GuardOutside, SectionBindingBase.GuardViewHolder>(DIFF) {

    class GuardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a view missing from item_outside_guard fail when the holder is created, not
         * later at bind time.
         */
        val photo: ImageView = view.findViewById(R.id.iv_outside_guard_photo)!!
        val name: TextView = view.findViewById(R.id.tv_outside_guard_name)!!
        val area: TextView = view.findViewById(R.id.tv_outside_guard_area)!!
        val call: ImageView = view.findViewById(R.id.iv_outside_guard_call)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder =
        GuardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_outside_guard, parent, false))

    override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
        val guard = getItem(position)
        holder.name.text = guard.name ?: ""
        holder.area.text = guard.areaName ?: ""
        // Text and visibility are both set on each bind, because a recycled row may still show the
        // previous guard's area.
        holder.area.visibility = if (guard.areaName.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!guard.photo.isNullOrEmpty()) {
            Glide.with(activity).load(guard.photo).into(holder.photo)
        } else {
            Glide.with(activity).clear(holder.photo)
            holder.photo.setImageDrawable(null)
        }
        holder.call.visibility = if (guard.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set again on each bind, so the lambda reads the guard now in this row rather than the
        // one the row first showed.
        holder.call.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + guard.phone)))
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GuardOutside>() {
            // Rows are matched by id; whole-object equality of GuardOutside then decides whether a
            // matched row needs rebinding.
            override fun areItemsTheSame(oldItem: GuardOutside, newItem: GuardOutside): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: GuardOutside, newItem: GuardOutside): Boolean = oldItem == newItem
        }
    }
}
