/*
 * Keeps its own copy of the profiles in items. Each row is bound to one Person and to the shared
 * MultiProfileViewModel, which receives the tap as the layout's profile listener.
 */
package base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PersonItemBinding
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Person
import viewmodel.MultiProfileViewModel

/** One row per profile (multiprofile_layout_child): the person's name and flat; a tap picks the profile. */
class ProfileAdapter(private val viewModel: MultiProfileViewModel) :
    RecyclerView.Adapter<ProfileAdapter.ProfileHolder>() {

    private val items = ArrayList<Person>()

    /**
     * Replaces the whole list, and a null list just clears it. notifyDataSetChanged then redraws
     * every row, since no per-item diff is made.
     */
    fun setItems(list: List<Person>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    class ProfileHolder(val binding: PersonItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileHolder =
        ProfileHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.multiprofile_layout_child, parent, false))

    override fun onBindViewHolder(holder: ProfileHolder, position: Int) {
        holder.binding.setPerson(items[position])
        holder.binding.setProfileListener(viewModel)
        /**
         * Applies the bindings now rather than on the next frame, so a recycled row does not
         * briefly show the previous person.
         */
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size
}
