/*
 * Binds selectable users to check-box rows. A row is ticked when its user matches an entry of
 * selectedUsers or when the item's own selected flag is set. A change to a check box is reported
 * with the row's position at the moment of the change.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import selection.SelectableUser

/**
 * The users added to earlier bookings, each with a tick box. One who is already among
 * selectedUsers (same person and apartment) is shown ticked and reported through setSelected;
 * ticking or unticking a row goes to onItemSelect with its position.
 */
class PastAddedUsersAdapter(
    private val users: MutableList<SelectableUser>,
    private val onItemSelect: (position: Int, selected: Boolean) -> Unit,
    private val selectedUsers: List<SuggestedUser>,
    private val setSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<PastAddedUsersAdapter.UserViewHolder>() {

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_selectable_user_name)!!
        val detail: TextView = view.findViewById(R.id.tv_selectable_user_detail)!!
        val checkBox: CheckBox = view.findViewById(R.id.cb_selectable_user)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_user, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = users[position]
        holder.name.text = item.user?.name ?: ""
        // In this list the detail line is always hidden.
        holder.detail.visibility = View.GONE
        val alreadySelected = selectedUsers.any {
            it.personId == item.user?.personId && it.apartmentId == item.user?.apartmentId
        }
        // This runs on every bind of a matching row, so the same position can be reported several
        // times as the row scrolls back into view.
        if (alreadySelected) setSelected(position)
        // The old listener is removed before the state is set; otherwise setting isChecked on a
        // recycled holder would fire the previous row's listener and report a change the user
        // never made.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = alreadySelected || item.selected
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) onItemSelect(index, isChecked)
        }
    }

    override fun getItemCount(): Int = users.size
}
