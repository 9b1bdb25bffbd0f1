/*
 * Renders a mixed list in which each element's class picks its row: a Guard gets a guard card and
 * anything else gets an area heading. submitGuards replaces the whole list and redraws it. The
 * guard callback is read only when a call icon is tapped. Headings accept either of two Area model
 * classes.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.models.Area
import com.app.nobrokerhood.models.Guard
import com.bumptech.glide.Glide

/**
 * The society's own guards, each gate area as a heading followed by the guards posted there (the list the view model
 * flattens: Area, Guard, Guard, Area, ...). Tapping a guard's call icon hands the guard to the click listener.
 */
class InsideGuardsListAdapter(private val activity: BaseMediaActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Any> = mutableListOf()
    private var onGuardClick: ((Guard?) -> Unit)? = null

    class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tv_guard_area_name)!!
    }

    class GuardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById<ImageView>(R.id.iv_inside_guard_photo)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_inside_guard_name)!!
        val status: TextView = view.findViewById<TextView>(R.id.tv_inside_guard_status)!!
        val call: ImageView = view.findViewById<ImageView>(R.id.iv_inside_guard_call)!!
    }

    fun submitGuards(guards: List<Any>) {
        items.clear()
        items.addAll(guards)
        notifyDataSetChanged()
    }

    fun setOnGuardClickListener(listener: (Guard?) -> Unit) {
        onGuardClick = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every element that is not a Guard, including an unexpected type, is given the heading type,
     * so this never fails on an unknown element. Such an element shows an empty heading.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is Guard) TYPE_GUARD else TYPE_AREA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_GUARD) GuardViewHolder(inflater.inflate(R.layout.item_inside_guard, parent, false))
        else AreaViewHolder(inflater.inflate(R.layout.item_guard_area, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder and the element are checked, so a guard card is bound only with a Guard;
        // the smart cast then allows the guard's fields to be read.
        if (holder is GuardViewHolder && item is Guard) {
            holder.name.text = item.person.name ?: ""
            // The status label shows only for loggedIn true; false and null both hide it.
            holder.status.visibility = if (item.loggedIn == true) View.VISIBLE else View.GONE
            if (!item.person.photo.isNullOrEmpty()) {
                Glide.with(activity).load(item.person.photo).into(holder.photo)
            } else {
                // Without a photo the default picture is set explicitly, so a recycled card does
                // not keep the previous guard's photo.
                holder.photo.setImageResource(R.drawable.default_profile)
            }
            holder.call.setOnClickListener { onGuardClick?.invoke(item) }
        } else if (holder is AreaViewHolder) {
            holder.name.text = when (item) {
                is Area -> item.name ?: ""
                is com.syvilix.classresponse.Area -> item.name ?: ""
                else -> ""
            }
        }
    }

    companion object {
        private const val TYPE_AREA = 0
        private const val TYPE_GUARD = 1
    }
}
