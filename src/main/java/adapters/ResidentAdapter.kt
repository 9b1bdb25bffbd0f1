package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.ResidentModel
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/**
 * Residents found by the directory search, each with a tick box. A resident who is already among
 * selectedUsers (same person and apartment) is shown ticked and reported through setSelected;
 * ticking or unticking a row goes to onItemSelect with its position.
 */
class ResidentAdapter(
    private val residents: MutableList<ResidentModel>,
    private val onItemSelect: (position: Int, selected: Boolean) -> Unit,
    private val selectedUsers: List<SuggestedUser>,
    private val setSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<ResidentAdapter.ResidentViewHolder>() {

    /** False for the emergency directory's list: no tick boxes, and tapping a row dials the resident. */
    private var selectable = true

    constructor(residents: MutableList<ResidentModel>, activity: android.app.Activity) :
        this(residents, { _, _ -> }, emptyList(), {}) {
        selectable = false
    }

    fun setResidents(list: List<ResidentModel>?) {
        val copy = ArrayList(list ?: emptyList())
        residents.clear()
        residents.addAll(copy)
    }

    fun appendResidents(list: List<ResidentModel>?) {
        residents.addAll(ArrayList(list ?: emptyList()))
    }

    /** Redraws every row (after the call permission is granted, for instance). */
    fun refresh() {
        notifyDataSetChanged()
    }

    class ResidentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_selectable_user_name)!!
        val detail: TextView = view.findViewById(R.id.tv_selectable_user_detail)!!
        val checkBox: CheckBox = view.findViewById(R.id.cb_selectable_user)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResidentViewHolder =
        ResidentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_user, parent, false))

    override fun onBindViewHolder(holder: ResidentViewHolder, position: Int) {
        val resident = residents[position]
        holder.name.text = resident.person?.name ?: ""
        holder.detail.text = resident.apartment?.name ?: ""
        if (!selectable) {
            holder.checkBox.visibility = View.GONE
            holder.itemView.setOnClickListener {
                app.util.DoorUtilities.callNumber(resident.person?.phone, it.context)
            }
            return
        }
        val alreadySelected = selectedUsers.any {
            it.personId == resident.person?.id && it.apartmentId == resident.apartment?.id
        }
        if (alreadySelected) setSelected(position)
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = alreadySelected || resident.selected
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) onItemSelect(index, isChecked)
        }
    }

    override fun getItemCount(): Int = residents.size
}
