package base

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.models.ResidentApartment
import viewmodel.MultiProfileViewModel

/** One row per profile: the society's name over the flat's name; a tap picks the profile. */
class ProfileAdapter(private val viewModel: MultiProfileViewModel) :
    RecyclerView.Adapter<ProfileAdapter.ProfileHolder>() {

    private val items = ArrayList<ResidentApartment>()

    fun setItems(list: List<ResidentApartment>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    class ProfileHolder(val row: LinearLayout, val title: TextView, val subtitle: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val title = TextView(context).apply { textSize = 16f }
        val subtitle = TextView(context).apply { textSize = 14f }
        row.addView(title)
        row.addView(subtitle)
        return ProfileHolder(row, title, subtitle)
    }

    override fun onBindViewHolder(holder: ProfileHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.society?.name ?: ""
        holder.subtitle.text = item.apartment?.name ?: ""
        holder.row.setOnClickListener { viewModel.onProfileClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
