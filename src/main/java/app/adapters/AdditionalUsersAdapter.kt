/*
 * Shows a fixed list of AdditionalUser rows through data binding. RecyclerView asks
 * onCreateViewHolder for a new row holder and onBindViewHolder to fill one by position. The row
 * count is the list's size, and the adapter keeps no other state.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdditionalUserBinding
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser

/**
 * The additional users of a facility booking, one row each (aminity_added_user_item: the user's
 * name and photo, bound from the AdditionalUser).
 */
class AdditionalUsersAdapter(
    private val users: List<AdditionalUser>
) : RecyclerView.Adapter<AdditionalUsersAdapter.ViewHolder>() {

    class ViewHolder(val binding: AdditionalUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The row is inflated without attaching it to the parent, because RecyclerView adds the
         * row itself.
         */
        val binding = DataBindingUtil.inflate<AdditionalUserBinding>(
            LayoutInflater.from(parent.context), R.layout.aminity_added_user_item, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setAdditionalUser(users[position])
        // The binding is applied now instead of on the next frame, so a recycled row never shows
        // the previous user while it is measured.
        holder.binding.executePendingBindings()
    }
}
