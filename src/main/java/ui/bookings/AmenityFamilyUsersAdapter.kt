package ui.bookings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.SelectedUserListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/**
 * The flat's family members, each with a tick box, for adding them to a booking. The members in
 * selected start ticked; [getSelectedItems] gives the ticked ones in list order. The host reports
 * the final choice to its listener itself (its listener closes the sheet), so ticking only marks.
 */
class AmenityFamilyUsersAdapter(
    private val familyList: List<SuggestedUser>,
    selected: List<SuggestedUser>,
    private val listener: SelectedUserListener?
) : RecyclerView.Adapter<AmenityFamilyUsersAdapter.FamilyViewHolder>() {

    private val ticked = HashSet<SuggestedUser>(selected)

    class FamilyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_selectable_user_name)!!
        val detail: TextView = view.findViewById(R.id.tv_selectable_user_detail)!!
        val checkBox: CheckBox = view.findViewById(R.id.cb_selectable_user)!!
    }

    fun getSelectedItems(): ArrayList<SuggestedUser> = ArrayList(familyList.filter { ticked.contains(it) })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder =
        FamilyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_user, parent, false))

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
        val user = familyList[position]
        holder.name.text = user.name
        holder.detail.visibility = View.GONE
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = ticked.contains(user)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) ticked.add(user) else ticked.remove(user)
        }
    }

    override fun getItemCount(): Int = familyList.size
}
